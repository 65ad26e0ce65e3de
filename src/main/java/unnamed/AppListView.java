package unnamed;

import java.util.List;

/**
 * The screen that lists the installed apps and locks them, as PalettePresenterHost drives it.
 */
public interface AppListView extends BaseView {
    /**
     * cached marks a list from the last load that a new load may replace.
     */
    void showApps(List<AppInfo> apps, boolean cached);

    /**
     * Asks the user for usage access, without which the lock can't see the app in front.
     */
    void requestPermission();

    /**
     * Asks before the app's lock state changes.
     */
    void confirmToggle(AppInfo app);

    void onItemChanged(AppInfo app);
}
