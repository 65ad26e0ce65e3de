package unnamed;

import java.util.List;

/**
 * Told of the installed apps each time AppListManager has them; cached is true when they come from
 * the last load kept on disk.
 */
public interface OnAppsLoadedListener {
    /**
     * When cached is true, the list may be older than what is installed now.
     */
    void onAppsLoaded(List<AppInfo> apps, boolean cached);
}
