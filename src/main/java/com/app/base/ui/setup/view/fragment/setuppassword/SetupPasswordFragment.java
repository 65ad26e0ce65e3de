/*
 * Hosts the two password setup pages in a pager, with the pattern page at index 0 and the PIN page
 * at index 1, and lets the toolbar buttons switch between them. A page that gets the same password
 * twice calls onPasswordConfirmed, which hands it to the presenter. The presenter answers through
 * this view, either finishing the setup through SetupActivity or leaving it. The customTheme flag
 * set here is read by the pages when they resume.
 */
package com.app.base.ui.setup.view.fragment.setuppassword;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.base.ui.setup.SetupActivity;
import com.app.base.ui.setup.view.fragment.setuppassword.view.fragment.BaseSetupPasswordFragment;
import com.app.base.ui.setup.view.fragment.setuppassword.view.fragment.PasscodeSetupFragment;
import com.app.base.ui.setup.view.fragment.setuppassword.view.fragment.PatternSetupFragment;
import com.applock.fingerprint.protector.R;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.SetupPasswordPagerAdapter;
import unnamed.SetupPasswordPresenter;
import unnamed.SetupState;
import unnamed.SetupPasswordView;

/**
 * The password setup: a page for a pattern and one for a PIN, chosen in its toolbar. A password
 * confirmed on a page is saved, and the screen is told.
 */
public class SetupPasswordFragment extends Fragment implements SetupPasswordView {
    /**
     * The option that the presenter answers by asking to leave.
     */
    public static final int OPTION_EXIT = 2;

    /**
     * Holds this fragment as its target only between onViewCreated and onDestroyView.
     */
    public SetupPasswordPresenter<SetupState> presenter = new SetupPasswordPresenter<>();
    public View toolbar;
    public ViewPager viewPager;
    public boolean customTheme;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setup_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.setup_toolbar);
        view.findViewById(R.id.btn_pattern).setOnClickListener(v -> showDefaultInput());
        view.findViewById(R.id.btn_pin).setOnClickListener(v -> showAlternateInput());
        viewPager = view.findViewById(R.id.view_pager);
        // The list order fixes the page indices that showDefaultInput, showAlternateInput and
        // getSelectedType rely on.
        viewPager.setAdapter(new SetupPasswordPagerAdapter(getChildFragmentManager(), new ArrayList<BaseSetupPasswordFragment>(
                Arrays.asList(new PatternSetupFragment(), new PasscodeSetupFragment()))));
        // The target and the intent are set before checkSetupState, so the check runs with both in
        // place.
        presenter.setTarget(this);
        presenter.setIntent(requireActivity().getIntent());
        presenter.checkSetupState();
    }

    @Override
    public void setCustomTheme(boolean customTheme) {
        this.customTheme = customTheme;
    }

    /**
     * GONE, not INVISIBLE, so a hidden toolbar gives its space to the pager.
     */
    public void setToolbarVisible(boolean visible) {
        toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDefaultInput() {
        viewPager.setCurrentItem(0);
    }

    @Override
    public void showAlternateInput() {
        viewPager.setCurrentItem(1);
    }

    @Override
    public int getSelectedType() {
        // 0 means the pattern page and 1 the PIN page, following the adapter's list.
        return viewPager.getCurrentItem();
    }

    /**
     * A page took the same password twice.
     */
    public void onPasswordConfirmed(String password) {
        presenter.submitPassword(password);
    }

    /**
     * The host must be a SetupActivity; it shows the success message, turns the lock on and opens
     * the main screen.
     */
    @Override
    public void closeScreen() {
        ((SetupActivity) requireActivity()).onSetupFinished();
    }

    @Override
    public void exitSetup() {
        requireActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the target once the views are gone keeps the presenter from calling into a
        // destroyed view.
        presenter.clearTarget();
    }
}
