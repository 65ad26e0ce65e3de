package com.app.base.ui.setup.view.fragment.setuppassword.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.base.ui.setup.view.fragment.setuppassword.SetupPasswordFragment;
import com.applock.fingerprint.protector.R;

import unnamed.PasswordListener;
import unnamed.PasswordSetupPresenter;
import unnamed.PasswordSetupView;
import unnamed.SetupStateHolder;
import unnamed.Theme;

/**
 * A page of the password setup: its lock view takes a password, then the same one again; a
 * different second one is refused and asked for again. The confirmed one goes to the setup.
 */
public abstract class BaseSetupPasswordFragment extends Fragment implements PasswordSetupView, PasswordListener {
    public PasswordSetupPresenter presenter = new PasswordSetupPresenter();
    public TextView tvMessage;

    public abstract int getLayoutResId();

    /**
     * The text that asks for the password, or for it again.
     */
    public abstract int getMessage(boolean again);

    public abstract void resetInput();

    /**
     * Shows the lock view in the theme, when the theme is of its kind.
     */
    public abstract void applyTheme(Theme theme);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each page supplies its own layout, and every one must hold R.id.tv_message.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tvMessage = view.findViewById(R.id.tv_message);
        // The page starts on the first prompt; showConfirmStep switches it to the "again" text.
        tvMessage.setText(getMessage(false));
        // The target is set before the intent, so the presenter can answer as soon as it has both.
        presenter.setTarget(this);
        presenter.setIntent(requireActivity().getIntent());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page must be a child of SetupPasswordFragment; any other parent fails this cast.
        // Running in onResume means the theme is applied again each time the page comes back.
        if (((SetupPasswordFragment) getParentFragment()).customTheme) {
            Theme theme = SetupStateHolder.getInstance().getCurrentTheme();
            tvMessage.setTextColor(ContextCompat.getColor(requireContext(), theme.getTextColor()));
            applyTheme(theme);
        }
    }

    @Override
    public void showConfirmStep() {
        tvMessage.setText(getMessage(true));
        // The input is cleared so the confirming entry starts empty.
        resetInput();
    }

    @Override
    public void showPasswordMismatch() {
        tvMessage.setText(R.string.setup_password_mismatch);
        // After a mismatch the input is cleared for a new first entry.
        resetInput();
    }

    @Override
    public void onPasswordConfirmed(String password) {
        ((SetupPasswordFragment) getParentFragment()).onPasswordConfirmed(password);
    }

    /**
     * Nothing happens while the password is being drawn or typed; only the finished entry counts.
     */
    @Override
    public void onInputStarted() {
    }

    @Override
    public void onInputChanged(int length) {
    }

    @Override
    public void onPasswordEntered(String password) {
        // Both the first and the second entry go to the presenter, which compares them.
        presenter.onPasswordEntered(password);
    }
}
