package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import java.util.WeakHashMap;

/**
 * Caches, for each context and resource id, the state of the drawables loaded through
 * CachingResources. A context that is gone takes its cache with it.
 */
public final class ResourceManager {
    public static final ResourceManager INSTANCE = new ResourceManager();

    /**
     * The keys are weak, so a collected context drops its map. A value holding its context
     * strongly would keep that context alive.
     */
    public final WeakHashMap<Context, SparseArray<Drawable.ConstantState>> caches = new WeakHashMap<>();

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    /**
     * A drawable without a constant state can't be copied later, so it is not kept.
     */
    public synchronized void cacheDrawable(Context context, int id, Drawable drawable) {
        Drawable.ConstantState state = drawable.getConstantState();
        if (state == null) {
            return;
        }
        // Neither map is thread-safe; both are touched only under this object's lock.
        SparseArray<Drawable.ConstantState> cache = caches.get(context);
        if (cache == null) {
            cache = new SparseArray<>();
            caches.put(context, cache);
        }
        // A later drawable with the same id replaces the kept state.
        cache.put(id, state);
    }
}
