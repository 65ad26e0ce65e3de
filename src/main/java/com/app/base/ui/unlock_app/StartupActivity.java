/*
 * Runs the launcher screen: it starts loading the app list, lets the splash base class run, and
 * when the splash hands over it either opens the password setup or builds a lock view in place of
 * the splash. The lock view is the PIN pad when the saved style is 1 and the pattern otherwise,
 * themed from the saved theme. This activity listens to that view and opens the main screen on the
 * right password.
 */
package com.app.base.ui.unlock_app;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.base.BaseApplication;
import com.app.base.themes.custom.passcode.PasscodeView;
import com.app.base.themes.custom.pattern.PatternViewWithIndicator;
import com.app.base.ui.main.MainActivity;
import com.app.base.ui.setup.SetupActivity;
import com.applock.fingerprint.protector.R;
import com.google.android.utils.base.LSplashActivity;

import unnamed.DeviceSecurity;
import unnamed.PasscodeTheme;
import unnamed.PasswordListener;
import unnamed.PatternTheme;
import unnamed.SetupStateHolder;
import unnamed.Theme;
import unnamed.ThemeSettings;

/**
 * The launcher screen: the splash, while the app list loads, then the opening ad. Without a
 * password it hands over to the password setup; with one, the saved lock view (pattern or PIN)
 * asks for it, and the right one opens the main screen.
 */
public class StartupActivity extends LSplashActivity implements PasswordListener {
    public TextView tvMessage;
    public PatternViewWithIndicator patternView;
    public PasscodeView passcodeView;

    @Override
    public void initAfterCreate(Bundle savedInstanceState) {
        // The app list starts loading before the base splash setup runs.
        BaseApplication.getInstance().loadApps();
        super.initAfterCreate(savedInstanceState);
    }

    /**
     * Runs once: the ad's end and the splash's own timeout may both hand over.
     */
    @Override
    public void onSplashFinished() {
        // tvMessage is set only once the lock view is built, so it marks a finished handover; a
        // second call returns here.
        if (isFinishing() || tvMessage != null) return;
        if (!DeviceSecurity.isPasswordSet()) {
            startActivity(new Intent(this, SetupActivity.class));
            finish();
            return;
        }
        Theme theme = SetupStateHolder.getInstance().getSavedTheme();
        // Style 1 selects the PIN pad, and any other value falls back to the pattern. The saved
        // theme is cast to the kind of view chosen.
        if (ThemeSettings.getInstance().getCurrentThemeStyle() == 1) {
            setContentView(R.layout.fragment_setup_passcode);
            passcodeView = findViewById(R.id.passcode_view);
            passcodeView.setTheme((PasscodeTheme) theme);
            passcodeView.setOnPasswordListener(this);
        } else {
            setContentView(R.layout.fragment_setup_pattern);
            patternView = findViewById(R.id.pattern_view);
            patternView.setAlwaysHideIconAndBtnForgotPass(true);
            patternView.setTheme((PatternTheme) theme);
            patternView.setOnPasswordListener(this);
        }
        findViewById(android.R.id.content).setBackgroundResource(theme.getBackgroundResId());
        tvMessage = findViewById(R.id.tv_message);
        tvMessage.setTextColor(ContextCompat.getColor(this, theme.getTextColor()));
        // The prompt follows the view that was built: passcodeView is non-null only on the PIN
        // path.
        tvMessage.setText(passcodeView != null ? R.string.unlock_enter_pin : R.string.unlock_draw_pattern);
    }

    /**
     * Only the finished password matters here; the start and the length of the input are ignored.
     */
    @Override
    public void onInputStarted() {
    }

    @Override
    public void onInputChanged(int length) {
    }

    @Override
    public void onPasswordEntered(String password) {
        if (DeviceSecurity.isPasswordCorrect(password)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        // A wrong password shows the error, and the input is cleared so the next try starts empty.
        tvMessage.setText(R.string.unlock_wrong_password);
        if (passcodeView != null) {
            passcodeView.reset();
        } else {
            patternView.resetPattern();
        }
    }
}
