/*
 * Loads the setup states for a type from the SetupStateHolder singleton and, when a view is
 * attached, shows them with the session's theme id and color.
 */
package unnamed;

import java.util.ArrayList;

public class ThemeListPresenter extends BasePresenter<ThemeListView> {
    public SetupStateHolder themeRepo;
    public ArrayList<SetupState> themes;

    public void onThemeApplied(int themeId) {
        getView().showThemeApplied(themeId);
    }

    public void loadThemes(int type) {
        this.themeRepo = SetupStateHolder.getInstance();
        this.themes = this.themeRepo.getStates(type);
        if (hasTarget()) {
            getView().showThemes(this.themes, getSession().getThemeId(), getSession().getThemeColor());
        }
    }
}
