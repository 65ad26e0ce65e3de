package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Resources that load from the wrapped Resources, so that a subclass changes only the calls it
 * overrides.
 */
public class ResourcesBase extends Resources {
    public final Resources wrapped;

    public ResourcesBase(Resources wrapped) {
        // The super constructor needs these. Calls not overridden use them, not the wrapped
        // object.
        super(wrapped.getAssets(), wrapped.getDisplayMetrics(), wrapped.getConfiguration());
        this.wrapped = wrapped;
    }

    @Override
    public Drawable getDrawable(int id) throws NotFoundException {
        return wrapped.getDrawable(id);
    }
}
