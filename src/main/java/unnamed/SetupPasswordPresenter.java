package unnamed;

import android.content.Intent;

import com.applock.fingerprint.protector.R;

public class SetupPasswordPresenter<T extends SetupState> extends BasePresenter<SetupPasswordView> {

    public Intent intent;

    /**
     * Without device security, always shows the first step, whatever the stored state.
     */
    public void checkSetupState() {
        if (DeviceSecurity.isAvailable()) {
            SetupState setupState = SetupStateHolder.getInstance().getCurrentState();
            // The option is enabled only when the stored setup type is 1.
            getView().setOptionEnabled(setupState.getType() == 1);
            // A nonzero step resumes setup at the next step instead of starting over.
            if (setupState.getStep() != 0) {
                getView().showNextStep();
                return;
            }
        }
        getView().showFirstStep();
    }

    public void submitPassword(String password) {
        PasswordSaver passwordSaver = new PasswordSaver();
        int chooseBackgroundIndex = BackgroundHelper.chooseBackgroundIndex();
        // A null intent counts as primary-password setup, not secondary.
        if (this.intent == null || !this.intent.hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            // The stored background index is used only with device security; otherwise the freshly
            // chosen index applies.
            passwordSaver.prepare(DeviceSecurity.isAvailable() ? getModel().getBackgroundIndex() : chooseBackgroundIndex, getView().getSelectedType());
            passwordSaver.savePassword(password);
        } else {
            passwordSaver.saveSecondaryPassword(password);
        }
        finishSetup();
    }

    public final void finishSetup() {
        getView().closeScreen();
    }

    public boolean onOptionSelected(int i) {
        // Only option id 2 is handled here; other ids return false so the caller can handle them.
        if (i != 2) {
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
