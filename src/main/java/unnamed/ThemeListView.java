package unnamed;

import java.util.ArrayList;

/**
 * The themes screen: the themes, with the one in use (themeId) marked in themeColor.
 */
public interface ThemeListView extends BaseView {
    /**
     * themeId is a Theme id, matched against each SetupState's id.
     */
    void showThemes(ArrayList<SetupState> themes, int themeId, int themeColor);

    void showThemeApplied(int themeId);
}
