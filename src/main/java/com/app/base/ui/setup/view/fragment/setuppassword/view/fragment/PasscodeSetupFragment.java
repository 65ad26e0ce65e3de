/*
 * The PIN page of the password setup: it supplies its layout and prompts, passes the passcode
 * view's input to the shared base flow, and clears the view between entries.
 */
package com.app.base.ui.setup.view.fragment.setuppassword.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.app.base.themes.custom.passcode.PasscodeView;
import com.applock.fingerprint.protector.R;

import unnamed.PasscodeTheme;
import unnamed.Theme;

/**
 * The setup page that takes a PIN.
 */
public class PasscodeSetupFragment extends BaseSetupPasswordFragment {
    public PasscodeView passcodeView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_setup_passcode;
    }

    @Override
    public int getMessage(boolean again) {
        return again ? R.string.setup_enter_pin_again : R.string.setup_enter_pin;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        passcodeView = view.findViewById(R.id.passcode_view);
        // Input arrives through the base class's PasswordListener methods, which pass each entry
        // to its presenter.
        passcodeView.setOnPasswordListener(this);
    }

    @Override
    public void resetInput() {
        passcodeView.reset();
    }

    @Override
    public void applyTheme(Theme theme) {
        // Only a PasscodeTheme is applied; any other theme leaves the view as it is.
        if (theme instanceof PasscodeTheme) passcodeView.setTheme((PasscodeTheme) theme);
    }
}
