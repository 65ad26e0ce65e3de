package unnamed;

import android.content.Intent;

import com.app.base.ui.setup.view.fragment.setuppassword.SetupPasswordFragment;
import com.applock.fingerprint.protector.R;

public class SetupPasswordPresenter<T extends SetupState> extends BasePresenter<SetupPasswordView> {

    public Intent intent;

    /**
     * Without a saved password, always shows the pattern input, whatever the stored state.
     */
    public void checkSetupState() {
        if (DeviceSecurity.isPasswordSet()) {
            SetupState setupState = SetupStateHolder.getInstance().getCurrentState();
            // The custom theme is shown only when the stored setup type is 1.
            getView().setCustomTheme(setupState.getType() == 1);
            // A nonzero step (the saved password is not a pattern) opens the PIN input.
            if (setupState.getStep() != 0) {
                getView().showAlternateInput();
                return;
            }
        }
        getView().showDefaultInput();
    }

    public void submitPassword(String password) {
        PasswordSaver passwordSaver = new PasswordSaver();
        int chooseBackgroundIndex = BackgroundHelper.chooseBackgroundIndex();
        // A null intent counts as primary-password setup, not secondary.
        if (this.intent == null || !this.intent.hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            // The stored background index is used only with a saved password; otherwise the freshly
            // chosen index applies.
            passwordSaver.prepare(DeviceSecurity.isPasswordSet() ? getModel().getBackgroundIndex() : chooseBackgroundIndex, getView().getSelectedType());
            passwordSaver.setPrimaryPassword(password);
        } else {
            passwordSaver.setSecondaryPassword(password);
        }
        finishSetup();
    }

    /**
     * The saved setup.
     */
    @SuppressWarnings("unchecked")
    public T getModel() {
        return (T) getSession().getCurrentState();
    }

    public final void finishSetup() {
        getView().closeScreen();
    }

    public boolean onOptionSelected(int optionId) {
        // Only OPTION_EXIT is handled here; other ids return false so the caller can handle them.
        if (optionId != SetupPasswordFragment.OPTION_EXIT) {
            return false;
        }
        DialogHelper.showConfirmDialog(getView().getContext(), R.string.comfirm_exit_setup_pass, (activityCommand, dialogResult) -> onExitConfirmed(activityCommand, dialogResult), null);
        return true;
    }

    private void onExitConfirmed(ActivityCommand activityCommand, DialogAction dialogResult) {
        // Exits whatever dialog result is passed.
        getView().exitSetup();
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
