/*
 * Robolectric tests follow StartupActivity from launch. With nothing stored it finishes and starts
 * SetupActivity; with a saved PIN or pattern it asks for it and starts MainActivity only on a
 * match; its splash hands over once the settings are loaded. next() pops the next intent the
 * application was asked to start, so each call consumes one, and tests compare its target class
 * name. Saved credentials are written through ThemeSettings before start() builds the screen.
 */
package com.app.base.ui.unlock_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.ActionBar;

import com.app.base.themes.custom.LockViewsTest;
import com.app.base.ui.main.MainActivity;
import com.app.base.ui.setup.SetupActivity;
import com.app.base.ui.setup.view.fragment.setuppassword.view.fragment.PasscodeSetupFragment;
import com.applock.fingerprint.protector.R;
import com.blankj.utilcode.util.BarUtils;
import com.google.android.utils.server.MySetting;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppLockPreferences;
import unnamed.EventBusHelper;
import unnamed.GridPoint;
import unnamed.SetupPasswordPagerAdapter;
import unnamed.ThemeSettings;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static StartupActivity start() {
        StartupActivity startup = Robolectric.setupActivity(StartupActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return startup;
    }

    /**
     * Returns null when no activity has been started since the last call, which the wrong-password
     * check depends on.
     */
    private String next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void aFreshInstallSetsAPasswordAndThenTheLockIsOnAndTheMainScreenOpens() {
        assertFalse(AppLockPreferences.getInstance().isAppLockEnabled());
        // With no password saved, the start screen finishes at once and queues the setup screen.
        assertTrue(start().isFinishing());
        assertEquals(SetupActivity.class.getName(), next());

        SetupActivity setup = Robolectric.setupActivity(SetupActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        setup.findViewById(R.id.btn_pin).performClick();
        // Index 1 of the pager adapter's fragments is the PIN page selected by the PIN button.
        PasscodeSetupFragment pin = (PasscodeSetupFragment) ((SetupPasswordPagerAdapter) setup.setupFragment.viewPager.getAdapter()).fragments.get(1);
        LockViewsTest.type(pin.passcodeView, "2580");
        LockViewsTest.type(pin.passcodeView, "2580");

        assertEquals(MainActivity.class.getName(), next());
        assertTrue(AppLockPreferences.getInstance().isAppLockEnabled());
        // After setup has turned the lock on, an excluded package must be stored and read back as
        // the only entry.
        AppLockPreferences.getInstance().addExcludedApp("com.whatsapp");
        assertEquals(Collections.singletonList("com.whatsapp"), AppLockPreferences.getInstance().getExcludedApps());
    }

    @Test
    public void aSavedPinIsAskedForAndOnlyTheRightOneOpensTheMainScreen() {
        ThemeSettings.getInstance().setUnlockPassword("1234");
        ThemeSettings.getInstance().setCurrentThemeStyle(1);
        StartupActivity startup = start();
        // Receives the on-screen x and y of the message view; index 1 must lie below the status
        // bar and, when one is showing, below the action bar too.
        int[] message = new int[2];
        startup.tvMessage.getLocationOnScreen(message);
        ActionBar bar = startup.getSupportActionBar();
        assertTrue(message[1] >= BarUtils.getStatusBarHeight() + (bar != null && bar.isShowing() ? bar.getHeight() : 0));

        LockViewsTest.type(startup.passcodeView, "4321");
        assertEquals(app.getString(R.string.unlock_wrong_password), startup.tvMessage.getText().toString());
        // A wrong PIN shows the error, starts nothing and keeps the screen open.
        assertNull(next());
        assertFalse(startup.isFinishing());

        LockViewsTest.type(startup.passcodeView, "1234");
        assertEquals(MainActivity.class.getName(), next());
        assertTrue(startup.isFinishing());
    }

    @Test
    public void aSavedPatternIsAskedForByThePatternView() {
        // The pattern is saved as Gson JSON of GridPoints, and style 0 selects the pattern view,
        // so the PIN view is expected to stay null.
        ThemeSettings.getInstance().setUnlockPassword(new Gson().toJson(Arrays.asList(new GridPoint(0, 0), new GridPoint(1, 1), new GridPoint(2, 2))));
        ThemeSettings.getInstance().setCurrentThemeStyle(0);
        StartupActivity startup = start();
        assertNull(startup.passcodeView);

        LockViewsTest.draw(startup.patternView.mPatternView, 0, 0, 1, 1, 2, 2);
        assertEquals(MainActivity.class.getName(), next());
    }

    /** The start screen, counting its hand-overs. */
    public static class CountedStartup extends StartupActivity {
        /**
         * Counts calls of onSplashFinished, so the test can tell whether the hand-over happened
         * and how many times.
         */
        int handedOver;

        @Override
        public void onSplashFinished() {
            handedOver++;
            super.onSplashFinished();
        }
    }

    @Test
    public void theSplashWaitsForTheSettingsAndHandsOverOnceOnTheirEvent() {
        MySetting settings = MySetting.getInstance();
        // The singleton's value is kept so finally can put it back; null stands for settings not
        // yet loaded, under which no hand-over is expected.
        Long loaded = settings.loaded;
        settings.loaded = null;
        try {
            CountedStartup startup = Robolectric.setupActivity(CountedStartup.class);
            // An event posted before the settings are loaded must not hand over.
            EventBusHelper.post("OFF_PREVENT_UNINSTALL_APP");
            assertEquals(0, startup.handedOver);

            settings.loaded = loaded;
            // Once loaded is restored and settings_loaded is posted, the following event gives
            // exactly one hand-over, which starts SetupActivity because no password is saved.
            EventBusHelper.post("settings_loaded");
            EventBusHelper.post("OFF_PREVENT_UNINSTALL_APP");
            assertEquals(1, startup.handedOver);
            assertEquals(SetupActivity.class.getName(), next());
        } finally {
            // Restores the value even when an assertion fails, so later tests see the settings as
            // loaded.
            settings.loaded = loaded;
        }
    }
}
