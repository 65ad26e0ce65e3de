/*
 * Wraps a Resources object and hands each non-null drawable it loads to ResourceManager's
 * cacheDrawable along with the context. The context is held weakly; once it is collected,
 * drawables are still returned but no longer cached.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

public class CachingResources extends ResourcesBase {
    public final WeakReference<Context> contextRef;

    public CachingResources(Context context, Resources resources) {
        super(resources);
        contextRef = new WeakReference<>(context);
    }

    @Override
    public Drawable getDrawable(int id) throws Resources.NotFoundException {
        Drawable drawable = super.getDrawable(id);
        Context context = contextRef.get();
        if (drawable != null && context != null) {
            ResourceManager.getInstance().cacheDrawable(context, id, drawable);
        }
        return drawable;
    }
}
