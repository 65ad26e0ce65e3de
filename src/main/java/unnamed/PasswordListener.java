package unnamed;

/**
 * Hears a password being entered on a lock view: the first input, the input's length after each
 * step, and the whole password.
 */
public interface PasswordListener {
    void onInputStarted();

    /**
     * Called after each step with the input's length at that point.
     */
    void onInputChanged(int length);

    void onPasswordEntered(String password);
}
