package unnamed;

import java.util.ArrayList;

public class ThemeListPresenter extends BasePresenter<ThemeListView> {
    public SetupStateHolder themeRepo;
    public ArrayList<SetupState> themes;

    public void onThemeApplied(int i) {
        getView().showThemeApplied(i);
    }

    /**
     * The list is always fetched and kept. The view is updated only when one is attached, with the
     * session's theme id and color marking the current choice.
     */
    public void loadThemes(int i) {
        this.themeRepo = SetupStateHolder.getInstance();
        this.themes = this.themeRepo.getStates(i);
        if (hasTarget()) {
            getView().showThemes(this.themes, getSession().getThemeId(), getSession().getThemeColor());
        }
    }
}
