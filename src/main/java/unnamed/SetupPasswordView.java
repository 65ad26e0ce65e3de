package unnamed;

import android.content.Context;

/**
 * The password setup screen: a page for each kind of password (0 pattern, 1 PIN).
 */
public interface SetupPasswordView extends BaseView {
    Context getContext();

    /**
     * With the custom theme the pages show the current theme, else the default look.
     */
    void setCustomTheme(boolean customTheme);

    void showDefaultInput();

    void showAlternateInput();

    /**
     * The page in sight, by kind of password: 0 pattern, 1 PIN.
     */
    int getSelectedType();

    /**
     * The password is saved.
     */
    void closeScreen();

    /**
     * The user leaves without a new password.
     */
    void exitSetup();
}
