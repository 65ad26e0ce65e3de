package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The locked apps opened with the password: one stays open while it is the app in front, and is
 * locked again once another app comes to the front. AppCheckServices's timer and the lock screen
 * share it from their threads.
 */
public class LockSession {
    public static final Set<String> unlockedApps = Collections.synchronizedSet(new HashSet<>());
    public static volatile boolean enabled = true;

    /**
     * The right password (or finger) opened the app.
     */
    public static void unlock(String packageName) {
        // Unlocking turns the session back on, so an app opened after setEnabled(false) counts as
        // unlocked again.
        enabled = true;
        unlockedApps.add(packageName);
    }

    public static boolean isUnlocked(String packageName) {
        // While the session is off, no app counts as unlocked, even those still in the set.
        return enabled && unlockedApps.contains(packageName);
    }

    /**
     * The app in front is now this one: the other apps opened are locked again.
     */
    public static void onAppChanged(String packageName) {
        // retainAll keeps the front app only if it was already unlocked and never adds it; every
        // other app is dropped, so going back to one asks for the password again.
        unlockedApps.retainAll(Collections.singleton(packageName));
    }

    public static void clear() {
        unlockedApps.clear();
    }

    public static void setEnabled(boolean enabled) {
        LockSession.enabled = enabled;
    }
}
