/*
 * Robolectric tests drive the setup screen through its pattern and PIN pages, its language dialog
 * and its back-press confirmation, and check what ends up in the "appTheme" shared preferences.
 * Each test starts the activity through start(), which idles the main looper so posted work has
 * run before any view is touched. page() then reaches a page's fragment through the pager's
 * adapter, and saved() reads a stored value back as a string. Input is fed through LockViewsTest's
 * draw and type helpers, and a finished setup shows as isFinishing() turning true.
 */
package com.app.base.ui.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.base.themes.custom.LockViewsTest;
import com.app.base.themes.custom.pattern.PatternView;
import com.app.base.ui.setup.view.fragment.setuppassword.view.fragment.BaseSetupPasswordFragment;
import com.app.base.ui.setup.view.fragment.setuppassword.view.fragment.PasscodeSetupFragment;
import com.app.base.ui.setup.view.fragment.setuppassword.view.fragment.PatternSetupFragment;
import com.applock.fingerprint.protector.R;
import com.blankj.utilcode.util.Utils;
import com.google.android.utils.language.LocaleManager;
import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ActivityCommand;
import unnamed.GridPoint;
import unnamed.SetupPasswordPagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

    /**
     * Application context used by saved() and the string lookups; Robolectric gives each test a
     * fresh application, so each test starts with empty preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Hands the utilcode library the application before any activity is built.
        Utils.init(RuntimeEnvironment.getApplication());
    }

    private static SetupActivity start() {
        SetupActivity activity = Robolectric.setupActivity(SetupActivity.class);
        // Runs everything queued on the main looper, so work the activity posts while being
        // created has happened before the test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static BaseSetupPasswordFragment page(SetupActivity activity, int type) {
        // Index 0 is the pattern page and 1 the PIN page, matching getSelectedType() after the PIN
        // button is clicked; the cast expects the adapter to be a SetupPasswordPagerAdapter.
        return ((SetupPasswordPagerAdapter) activity.setupFragment.viewPager.getAdapter()).fragments.get(type);
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null when there is none;
     * used to reach the list inside the language dialog's window.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    private String saved(String key) {
        // A key that was never stored makes get() return null and toString() throw, so a missing
        // save fails the test instead of comparing quietly; any stored type comes back through
        // toString(), so the theme style compares as "0" or "1".
        return context.getSharedPreferences("appTheme", Context.MODE_PRIVATE).getAll().get(key).toString();
    }

    @Test
    public void aPatternDrawnTwiceIsSaved() {
        SetupActivity activity = start();
        PatternSetupFragment page = (PatternSetupFragment) page(activity, 0);
        PatternView pattern = page.patternView.mPatternView;

        // Coordinates come in pairs, here (0,0), (1,1), (2,2), (2,1); the first drawing only asks
        // for confirmation, so the activity must still be running.
        LockViewsTest.draw(pattern, 0, 0, 1, 1, 2, 2, 2, 1);
        assertEquals(context.getString(R.string.setup_draw_pattern_again), page.tvMessage.getText().toString());
        assertFalse(activity.isFinishing());
        LockViewsTest.draw(pattern, 0, 0, 1, 1, 2, 2, 2, 1);

        assertTrue(activity.isFinishing());
        // The pattern is stored as the Gson JSON of its GridPoint list in drawing order, and style
        // 0 marks a pattern.
        assertEquals(new Gson().toJson(Arrays.asList(new GridPoint(0, 0), new GridPoint(1, 1), new GridPoint(2, 2), new GridPoint(2, 1))),
                saved("UNLOCK_PASSWORD"));
        assertEquals("0", saved("CURRENT_THEME_STYLE"));
    }

    @Test
    public void aPinTypedTwiceIsSavedAfterAMismatchIsAskedAgain() {
        SetupActivity activity = start();
        // Switches to the PIN page; selected type 1 is also the adapter index that page() uses.
        activity.findViewById(R.id.btn_pin).performClick();
        assertEquals(1, activity.setupFragment.getSelectedType());
        PasscodeSetupFragment page = (PasscodeSetupFragment) page(activity, 1);

        LockViewsTest.type(page.passcodeView, "1234");
        assertEquals(context.getString(R.string.setup_enter_pin_again), page.tvMessage.getText().toString());
        // A mismatched second entry shows the mismatch message and does not finish; the following
        // "1234" is checked against the first PIN, which is still kept, and completes the setup.
        LockViewsTest.type(page.passcodeView, "1243");
        assertEquals(context.getString(R.string.setup_password_mismatch), page.tvMessage.getText().toString());
        assertFalse(activity.isFinishing());
        LockViewsTest.type(page.passcodeView, "1234");

        assertTrue(activity.isFinishing());
        assertEquals("1234", saved("UNLOCK_PASSWORD"));
        assertEquals("1", saved("CURRENT_THEME_STYLE"));
        // With a password saved, the setup opens on the kind of the saved one.
        assertEquals(1, start().setupFragment.getSelectedType());
    }

    @Test
    public void theLanguageButtonRefusesAStarredLanguageAndSavesVietnamese() {
        SetupActivity activity = start();
        activity.btnLanguage.performClick();
        // The dialog is expected to be an ActivityCommand, whose getButton gives the positive
        // button.
        ActivityCommand languages = (ActivityCommand) ShadowDialog.getLatestDialog();
        ListView list = findList(languages.getWindow().getDecorView());
        // Picks the first entry whose label ends with "*"; confirming it must show the premium
        // message while the saved language stays "en-US".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().endsWith("*")) {
                list.performItemClick(list, i, i);
                break;
            }
        }
        languages.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView premium = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(context.getString(R.string.abc_premium_message), premium.getText().toString());
        assertEquals("en-US", LocaleManager.getSavedLanguage(context));

        // The entry at position 2, clicked with id 2, is expected to be saved as "vi" and followed
        // by a restart notice.
        list.performItemClick(list, 2, 2);
        languages.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("vi", LocaleManager.getSavedLanguage(context));
        TextView notice = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(context.getString(R.string.abc_msg_restart_to_change_config), notice.getText().toString());
    }

    @Test
    public void leavingTheSetupAsksFirst() {
        SetupActivity activity = start();
        // Back press opens a confirmation instead of finishing; the activity finishes only after
        // the positive button is clicked and the looper has run.
        activity.onBackPressed();
        ActivityCommand confirm = (ActivityCommand) ShadowDialog.getLatestDialog();
        TextView message = confirm.findViewById(android.R.id.message);
        assertEquals(context.getString(R.string.comfirm_exit_setup_pass), message.getText().toString());
        assertFalse(activity.isFinishing());

        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
