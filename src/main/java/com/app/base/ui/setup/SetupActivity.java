package com.app.base.ui.setup;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.app.base.ui.main.MainActivity;
import com.app.base.ui.setup.view.fragment.setuppassword.SetupPasswordFragment;
import com.applock.fingerprint.protector.R;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.utils.base.LBaseSupportActivity;
import com.google.android.utils.language.LocaleManager;

import java.util.Locale;

import unnamed.AppLockPreferences;
import unnamed.SetupStateHolder;

/**
 * Sets the unlock password: a pattern or a PIN, each entered twice, then saved. The language
 * button opens the language dialog; leaving asks first.
 */
public class SetupActivity extends LBaseSupportActivity {
    public View btnLanguage;
    public SetupPasswordFragment setupFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setup;
    }

    @Override
    public void initAfterCreate(Bundle savedInstanceState) {
        btnLanguage = findViewById(R.id.btn_language);
        // The dialog is given the country code of the default locale.
        btnLanguage.setOnClickListener(v -> LocaleManager.showLanguageDialog(this, Locale.getDefault().getCountry()));
        setupFragment = (SetupPasswordFragment) getSupportFragmentManager().findFragmentById(R.id.setup_password_frm);
    }

    public SetupStateHolder getThemeManager() {
        return SetupStateHolder.getInstance();
    }

    public void applyThemeBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen itself. The presenter answers OPTION_EXIT, and exitSetup
        // is what finishes.
        setupFragment.presenter.onOptionSelected(SetupPasswordFragment.OPTION_EXIT);
    }

    /**
     * The password is saved: the app lock is on, and the main screen opens.
     */
    public void onSetupFinished() {
        ToastUtils.showShort(R.string.setup_successful);
        // The lock is turned on before the main screen opens.
        AppLockPreferences.getInstance().setAppLockEnabled(true);
        startActivity(new Intent(this, MainActivity.class));
        // The result is set before finish so the caller can receive RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
