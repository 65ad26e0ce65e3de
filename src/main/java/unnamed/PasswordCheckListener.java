package unnamed;

/**
 * Hears the forgot-password button of a lock view.
 */
public interface PasswordCheckListener {
    /**
     * Called when the forgot-password button is tapped instead of a password being entered.
     */
    void onForgotPassword();
}
