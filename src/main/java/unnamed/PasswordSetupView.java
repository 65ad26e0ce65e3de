package unnamed;

/**
 * A page that takes a password twice.
 */
public interface PasswordSetupView extends BaseView {
    void showConfirmStep();

    void showPasswordMismatch();

    void onPasswordConfirmed(String password);
}
