package unnamed;

import java.io.Serializable;

/**
 * A set of lock themes of one password kind (lockType: 0 pattern, 1 PIN) from one source:
 * appId is the package that holds them. It is handed to the screen that applies a theme of it.
 */
public class ThemeSubject implements Serializable {
    public String appId;
    /**
     * Passed as the kind to SetupStateHolder.getTheme, so it picks which themes an index counts
     * among.
     */
    public int lockType;

    public ThemeSubject(String appId, int lockType) {
        this.appId = appId;
        this.lockType = lockType;
    }

    public String getAppId() {
        return appId;
    }

    public int getLockType() {
        return lockType;
    }
}
