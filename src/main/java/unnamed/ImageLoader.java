/*
 * with puts the app-icon loader at the front of the Glide registry whenever the Glide instance
 * differs from the last one it registered with, so app-icon URIs reach it before the default Uri
 * loaders. It then returns the usual request manager. The loader is its own factory. For each
 * app-icon URI it builds a fetcher, keyed by the URI, that asks the package manager for the icon
 * of the named package.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Glide, which also loads an installed app's icon from an app-icon URI
 * ({@code Uri.fromParts("app-icon", packageName, null)}).
 */
public class ImageLoader {
    /**
     * The Glide that the app-icon loader was given to.
     */
    public static Glide registered;

    public static RequestManager with(Context context) {
        Glide glide = Glide.get(context);
        // Checking against the last registered instance means repeated calls don't prepend the
        // loader again; a new Glide gets it once.
        if (glide != registered) {
            glide.getRegistry().prepend(Uri.class, Drawable.class, new AppIconLoader(context.getPackageManager()));
            registered = glide;
        }
        return Glide.with(context);
    }

    /**
     * Loads the icon of the app that an app-icon URI names from the package manager; an app that
     * is gone fails the load.
     */
    public static class AppIconLoader implements ModelLoader<Uri, Drawable>, ModelLoaderFactory<Uri, Drawable> {
        public final PackageManager packageManager;

        public AppIconLoader(PackageManager packageManager) {
            this.packageManager = packageManager;
        }

        @Override
        public boolean handles(Uri uri) {
            return "app-icon".equals(uri.getScheme());
        }

        @Override
        public LoadData<Drawable> buildLoadData(final Uri uri, int width, int height, Options options) {
            // Keying by the URI caches each package's icon under its own key.
            return new LoadData<>(new ObjectKey(uri), new DataFetcher<Drawable>() {
                @Override
                public void loadData(Priority priority, DataCallback<? super Drawable> callback) {
                    try {
                        // The scheme-specific part is the package name passed to Uri.fromParts;
                        // the icon is delivered synchronously on the fetch thread.
                        callback.onDataReady(packageManager.getApplicationIcon(uri.getSchemeSpecificPart()));
                    } catch (PackageManager.NameNotFoundException e) {
                        callback.onLoadFailed(e);
                    }
                }

                // There is nothing to release, since the fetch holds no stream or connection.
                @Override
                public void cleanup() {
                }

                // Cancelling has no effect, because the single package manager call can't be
                // interrupted.
                @Override
                public void cancel() {
                }

                @Override
                public Class<Drawable> getDataClass() {
                    return Drawable.class;
                }

                @Override
                public DataSource getDataSource() {
                    return DataSource.LOCAL;
                }
            });
        }

        @Override
        public ModelLoader<Uri, Drawable> build(MultiModelLoaderFactory factory) {
            // Returning this makes one loader, with its package manager, serve every model
            // request.
            return this;
        }

        @Override
        public void teardown() {
        }
    }
}
