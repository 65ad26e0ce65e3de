package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The app's event bus. Objects register to hear posts, on the main thread: a post without an event
 * reaches each registered object's public onEvent() and onMessageEvent(), and a post with an event
 * reaches those of them that take one argument the event fits. The tag names the event. Objects are
 * held weakly, so one that is never unregistered is not kept alive.
 */
public final class EventBusHelper {
    /**
     * Weak keys let a subscriber be collected once nothing else holds it; it then drops out.
     */
    private static final Set<Object> subscribers = Collections.newSetFromMap(new WeakHashMap<>());

    private EventBusHelper() {
    }

    public static synchronized void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public static synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public static void post(String tag) {
        post(tag, null);
    }

    public static void post(String tag, Object event) {
        // On the main thread, delivery finishes before post returns. From other threads, it is
        // queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) deliver(event);
        else new Handler(Looper.getMainLooper()).post(() -> deliver(event));
    }

    private static void deliver(Object event) {
        List<Object> targets;
        synchronized (EventBusHelper.class) {
            // A copy, so subscribers can register or unregister while the loop runs, and methods
            // run outside the lock.
            targets = new ArrayList<>(subscribers);
        }
        for (Object target : targets) {
            // getMethods lists only public methods, inherited ones included, so a non-public
            // onEvent is never called.
            for (Method method : target.getClass().getMethods()) {
                if (!method.getName().equals("onEvent") && !method.getName().equals("onMessageEvent")) continue;
                Class<?>[] parameters = method.getParameterTypes();
                try {
                    // A null event reaches only no-argument methods; an event reaches only
                    // one-argument methods whose type it fits.
                    if (event == null && parameters.length == 0) method.invoke(target);
                    else if (event != null && parameters.length == 1 && parameters[0].isInstance(event)) method.invoke(target, event);
                } catch (ReflectiveOperationException e) {
                    // A subscriber's own exception is rethrown, which stops delivery to the
                    // subscribers after it.
                    throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
                }
            }
        }
    }
}
