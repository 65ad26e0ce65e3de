/*
 * Drives the theme change flow through Robolectric. The themes list starts the change screen for a
 * picked theme, and the user types a PIN twice on its passcode pad. The tests then read the
 * ThemeSettings and SetupStateHolder singletons to see which password and theme were stored, under
 * the primary keys or the secondary ones. The open helper reproduces the list's click so each test
 * starts from the same intent, and pad digs the PIN view out of the setup pager. The back test
 * checks that leaving before confirming drops the previewed theme.
 */
package com.app.base.ui.change_theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.base.themes.custom.LockViewsTest;
import com.app.base.themes.custom.passcode.PasscodeView;
import com.app.base.ui.setup.view.fragment.setuppassword.view.fragment.PasscodeSetupFragment;
import com.applock.fingerprint.protector.R;
import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ActivityCommand;
import unnamed.SetupPasswordPagerAdapter;
import unnamed.SetupStateHolder;
import unnamed.ThemeSettings;

@RunWith(RobolectricTestRunner.class)
public class ChangeThemeTest {

    /**
     * Robolectric's application, used here only to resolve the accent colour in an assertion.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Singleton read after each flow to see what the change screen stored.
     */
    private final ThemeSettings settings = ThemeSettings.getInstance();

    @Before
    public void setUp() {
        // Registers the application with utilcode before each test, ahead of creating any screen.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds the row view for a position straight from the adapter, without any layout, and reads
     * its title; the current theme is marked by a trailing check mark in this text.
     */
    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title)).getText().toString();
    }

    /** Opens the change screen as the themes list does for its position 3, the second PIN theme. */
    private static ChangePassThemeActivity open(boolean secondary) {
        ThemeListActivity themes = Robolectric.setupActivity(ThemeListActivity.class);
        ListView list = themes.findViewById(R.id.list_themes);
        // Position and id 3 pick the fourth row, which the first test shows is titled PIN 2; the
        // click makes the list start the change screen, and the next line takes that intent.
        list.performItemClick(list, 3, 3);
        Intent intent = shadowOf(themes).getNextStartedActivity();
        // The extra asks the change screen to save as the secondary password, which the second
        // test checks.
        if (secondary) intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
        ChangePassThemeActivity activity = Robolectric.buildActivity(ChangePassThemeActivity.class, intent).setup().get();
        // Runs posted main-looper work so the screen finishes its deferred setup before the test
        // inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static PasscodeView pad(ChangePassThemeActivity activity) {
        // Page 1 of the setup pager holds the passcode setup fragment, whose passcodeView is the
        // pad the digits are typed into.
        return ((PasscodeSetupFragment) ((SetupPasswordPagerAdapter) activity.passwordFragment.viewPager.getAdapter()).fragments.get(1)).passcodeView;
    }

    @Test
    public void aPickedThemeIsPreviewedTakesANewPasswordAndIsSaved() {
        ThemeListActivity themes = Robolectric.setupActivity(ThemeListActivity.class);
        ListView list = themes.findViewById(R.id.list_themes);
        // Four themes are listed, and before any change row 0 carries the check mark as the
        // current theme.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("Pattern 1 \u2713", title(list, 0));
        assertEquals("PIN 2", title(list, 3));

        ChangePassThemeActivity activity = open(false);
        // For the fourth row the screen expects lock type 1 and theme index 1, while the holder's
        // current theme id is 3, the row's position.
        assertEquals(1, activity.themeSubject.getLockType());
        assertEquals(1, activity.themeIndex);
        assertEquals(3, SetupStateHolder.getInstance().getCurrentTheme().getId());
        // The preview shows the theme's background drawable, hides the fragment's toolbar, selects
        // type 1 and colours the pad's dots with the accent colour.
        assertEquals(R.drawable.bg11, shadowOf(activity.findViewById(R.id.activity_change_pass_theme).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, activity.passwordFragment.toolbar.getVisibility());
        assertEquals(1, activity.passwordFragment.getSelectedType());
        assertEquals(context.getColor(R.color.colorAccent), pad(activity).indicator.dots.getCurrentTextColor());

        // Typing 2580 twice enters and then confirms the PIN; the matching second entry finishes
        // the screen with RESULT_OK.
        LockViewsTest.type(pad(activity), "2580");
        LockViewsTest.type(pad(activity), "2580");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("2580", settings.getUnlockPassword());
        assertEquals(1, settings.getCurrentThemeStyle());
        assertEquals(1, settings.getThemeIndexSelected());
        // After saving, the pending theme id is empty again, although the back test shows it is
        // set while the preview is open.
        assertEquals("", settings.getAppThemeIdMaybeSelectInFuture());

        // Feeds the change screen's result back to the list, which then moves the check mark from
        // row 0 to row 3.
        shadowOf(themes).receiveResult(new Intent(themes, ChangePassThemeActivity.class), Activity.RESULT_OK, null);
        assertEquals("Pattern 1", title(list, 0));
        assertEquals("PIN 2 \u2713", title(list, 3));
    }

    @Test
    public void withTheSecondaryExtraTheThemeAndPasswordAreSavedAsSecondary() {
        ChangePassThemeActivity activity = open(true);
        LockViewsTest.type(pad(activity), "2580");
        LockViewsTest.type(pad(activity), "2580");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("2580", settings.getPassword2nd());
        assertEquals(1, settings.getThemeIndexSelected2nd());
        assertEquals(1, settings.getCurrentThemeStyle2nd());
        // The primary password and index keep their empty defaults, so the secondary flow writes
        // only the 2nd keys.
        assertEquals("", settings.getUnlockPassword());
        assertEquals(0, settings.getThemeIndexSelected());
    }

    @Test
    public void backAsksAndThenDropsThePreview() {
        ChangePassThemeActivity activity = open(false);
        activity.onBackPressed();
        // Back does not leave at once: it shows an ActivityCommand confirm dialog, and the
        // previewed theme stays pending.
        ActivityCommand confirm = (ActivityCommand) ShadowDialog.getLatestDialog();
        assertFalse(activity.isFinishing());
        assertEquals("com.applock.fingerprint.protector", settings.getAppThemeIdMaybeSelectInFuture());

        // Confirming and running the looper finishes the screen, clears the pending id and resets
        // the holder's theme to id 0.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals("", settings.getAppThemeIdMaybeSelectInFuture());
        assertEquals(0, SetupStateHolder.getInstance().getCurrentTheme().getId());
    }
}
