/*
 * The pattern page of the password setup: it supplies its layout and prompts, passes the pattern
 * view's input to the shared base flow, and clears the drawing between entries.
 */
package com.app.base.ui.setup.view.fragment.setuppassword.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.app.base.themes.custom.pattern.PatternViewWithIndicator;
import com.applock.fingerprint.protector.R;

import unnamed.PatternTheme;
import unnamed.Theme;

/**
 * The setup page that takes a pattern.
 */
public class PatternSetupFragment extends BaseSetupPasswordFragment {
    public PatternViewWithIndicator patternView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_setup_pattern;
    }

    @Override
    public int getMessage(boolean again) {
        return again ? R.string.setup_draw_pattern_again : R.string.setup_draw_pattern;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        patternView = view.findViewById(R.id.pattern_view);
        // During setup the view shows neither its icon nor its forgot-password button, and no
        // finger guide.
        patternView.setAlwaysHideIconAndBtnForgotPass(true);
        patternView.setFingerGuideVisible(false);
        patternView.setOnPasswordListener(this);
    }

    @Override
    public void resetInput() {
        patternView.resetPattern();
    }

    @Override
    public void applyTheme(Theme theme) {
        // Only a PatternTheme is applied; any other theme leaves the view as it is.
        if (theme instanceof PatternTheme) patternView.setTheme((PatternTheme) theme);
    }
}
