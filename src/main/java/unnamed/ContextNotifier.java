/*
 * Holds a context and notifies registered listeners when one is attached. A listener added while a
 * context is present is called immediately and also kept for later attaches. The copy-on-write set
 * tolerates additions during notification and ignores duplicates.
 */
package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ContextNotifier {
    public final Set<OnContextAvailableListener> listeners = new CopyOnWriteArraySet<>();

    public volatile Context context;

    public void addListener(OnContextAvailableListener listener) {
        if (context != null) {
            listener.onContextAvailable(context);
        }
        listeners.add(listener);
    }

    public void releaseContext() {
        this.context = null;
    }

    public void attachContext(Context context) {
        this.context = context;

        for (OnContextAvailableListener listener :
                listeners) {
            listener.onContextAvailable(context);
        }
    }
}
