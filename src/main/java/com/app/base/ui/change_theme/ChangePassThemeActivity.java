/*
 * Runs the password setup flow on top of a theme preview. It reads the theme and its index from
 * the launching intent, shows the password fragment in the input mode that matches the theme's
 * lock type, and saves the theme when setup finishes. The preview starts in onResume. The same
 * setActiveTheme("") call is made on pause, on destroy, on confirmed exit and when setup finishes,
 * so the preview is restarted each time the screen returns to the front.
 */
package com.app.base.ui.change_theme;

import android.os.Bundle;
import android.view.View;

import com.app.base.ui.setup.SetupActivity;
import com.app.base.ui.setup.view.fragment.setuppassword.SetupPasswordFragment;
import com.applock.fingerprint.protector.R;

import unnamed.ActivityCommand;
import unnamed.DialogAction;
import unnamed.DialogHelper;
import unnamed.ThemeSubject;
import com.blankj.utilcode.util.ToastUtils;

public class ChangePassThemeActivity extends SetupActivity {
    public int themeIndex;
    public ThemeSubject themeSubject;
    public SetupPasswordFragment passwordFragment;

    /**
     * Positive action of the exit confirmation; its command and button arguments are not used.
     */
    private void onExitConfirmed(ActivityCommand command, DialogAction button) {
        getThemeManager().setActiveTheme("");
        finish();
    }

    public void initFragment() {
        applyThemeBackground(findViewById(R.id.activity_change_pass_theme), getThemeManager().getThemeBackground(this, themeSubject, themeIndex));
        passwordFragment.setCustomTheme(true);
        passwordFragment.setToolbarVisible(false);
    }

    @Override
    public void onBackPressed() {
        DialogHelper.showConfirmDialog(this, R.string.comfirm_exit_setup_pass,
                (command, button) -> ChangePassThemeActivity.this.onExitConfirmed(command, button), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass_theme);
        btnLanguage.setVisibility(View.GONE);
        // The fragment is declared in the layout, so this lookup must come after setContentView.
        passwordFragment = (SetupPasswordFragment) getSupportFragmentManager().findFragmentById(R.id.change_password_frm);
        // Must run before themeSubject is read on the next line; the intent is expected to carry
        // THEME_SUBJECT.
        readIntentExtras();
        // Lock type 0 selects the default input; any other value selects the alternate input.
        if (themeSubject.getLockType() == 0) {
            passwordFragment.showDefaultInput();
        } else {
            passwordFragment.showAlternateInput();
        }
        initFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getThemeManager().setActiveTheme("");
    }

    @Override
    public void onPause() {
        super.onPause();
        getThemeManager().setActiveTheme("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarted on every resume because onPause has already made the setActiveTheme("") call.
        getThemeManager().startPreview(themeSubject, themeIndex);
    }

    @Override
    public void onSetupFinished() {
        getThemeManager().setActiveTheme("");
        // If EXTRA_SETUP_SECONDARY_PASSWORD is present, the theme is saved as the secondary theme
        // with no toast. Otherwise it is saved as the main theme and a success toast is shown.
        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            getThemeManager().saveSecondaryTheme(themeSubject, themeIndex);
        } else {
            ToastUtils.showShort(R.string.setup_successful);
            getThemeManager().saveTheme(themeSubject, themeIndex);
        }
        setResult(RESULT_OK);
        finish();
    }

    public void readIntentExtras() {
        // Falls back to index 0 when the extra is absent.
        themeIndex = getIntent().getIntExtra("INDEX_THEME", 0);
        themeSubject = (ThemeSubject) getIntent().getSerializableExtra("THEME_SUBJECT");
    }
}
