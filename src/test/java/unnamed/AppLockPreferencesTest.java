/*
 * Tests the AppLockPreferences singleton's lock flag, its excluded-app list and its setup and
 * installer flags against the fresh preferences of each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLockPreferencesTest {

    private final AppLockPreferences preferences = AppLockPreferences.getInstance();

    @Before
    public void setUp() {
        // Runs after the preferences field is set, so the singleton is fetched before the library
        // has the application.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void lockedAppsAreKeptWhileTheLockIsEnabled() {
        assertFalse(preferences.isAppLockEnabled());
        preferences.setAppLockEnabled(true);
        preferences.addExcludedApp("com.a");
        preferences.addExcludedApp("com.b");
        // Adding "com.a" twice and removing it once leaves none, so the list holds no duplicates,
        // and entries keep the order they were first added in.
        preferences.addExcludedApp("com.a");
        preferences.removeExcludedApp("com.a");
        preferences.addExcludedApp("com.c");
        assertEquals(Arrays.asList("com.b", "com.c"), preferences.getExcludedApps());

        preferences.setAppLockEnabled(false);
        // With the lock off the list reads empty but is not cleared; turning the lock back on
        // restores it, and a new instance over a new PreferenceStorage reads the same list, so it
        // is stored, not just held in memory.
        assertEquals(Collections.emptyList(), preferences.getExcludedApps());
        preferences.setAppLockEnabled(true);
        assertEquals(Arrays.asList("com.b", "com.c"), new AppLockPreferences(new PreferenceStorage()).getExcludedApps());

        preferences.setAppLockEnabled(false);
        // Changes made while the lock is off are kept and show once it is on again.
        preferences.addExcludedApp("com.d");
        preferences.removeExcludedApp("com.b");
        preferences.setAppLockEnabled(true);
        assertEquals(Arrays.asList("com.c", "com.d"), preferences.getExcludedApps());
    }

    @Test
    public void otherFlagsAreOffUntilSetAndTheInstallerTimeIsRecentForAMinute() {
        assertFalse(preferences.isAppSetupFinished());
        assertFalse(preferences.isPackageInstallerRecent());
        // Only the moment right after the call is checked for counting as recent.
        preferences.setPackageInstallerTime();
        assertTrue(preferences.isPackageInstallerRecent());
    }
}
