/*
 * Collects a password in two entries, where the second confirms the first, and then saves it as
 * the primary or secondary password together with the chosen items' paths.
 */
package unnamed;

import android.content.Intent;

import com.google.gson.Gson;

import java.util.ArrayList;

public class PasswordSetupPresenter extends BasePresenter<PasswordSetupView> {
    public Intent intent;
    public String password;
    /**
     * 1 while waiting for the first entry and 2 for the confirmation. It stays 2 after either
     * outcome, so later entries are checked against the first one.
     */
    public int step = 1;

    /**
     * setIntent must have been called first. The session's current state id is saved along with
     * the type.
     */
    public void sendPasswords(ArrayList<MediaItem> mediaItems, int type) {
        ArrayList paths = new ArrayList();
        for (MediaItem item : mediaItems) {
            paths.add(item.getPath());
        }
        SetupState state = getSession().getCurrentState();
        PasswordSaver saver = new PasswordSaver();
        Gson gson = new Gson();
        // Saved as a JSON array of each item's getPath() value, in list order.
        String json = gson.toJson(paths);
        // Without the secondary-password extra, the values are stored as the primary ones.
        if (!this.intent.hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            saver.setPrimaryType(type, state.getId());
            saver.setPrimaryPassword(this.password);
            saver.setPrimaryData(json);
            return;
        }
        saver.setSecondaryType(type, state.getId());
        saver.setSecondaryPassword(this.password);
        saver.setSecondaryData(json);
    }

    public final boolean matchesPassword(String entered) {
        return this.password.equals(entered);
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void onPasswordEntered(String entered) {
        if (this.step == 1) {
            this.password = entered;
            getView().showConfirmStep();
            this.step = 2;
        } else if (this.step == 2) {
            if (matchesPassword(entered)) {
                getView().onPasswordConfirmed(entered);
            } else {
                getView().showPasswordMismatch();
            }
        }
    }
}
