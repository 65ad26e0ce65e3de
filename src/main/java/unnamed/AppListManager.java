/*
 * Builds the list of apps offered for locking and keeps each app's locked flag in line with the
 * excluded-app set in AppLockPreferences. loadApps runs a fresh AppListLoader on the thread pool,
 * and onAppsLoaded ranks, sorts, marks and caches its result. loadInstalledApps instead reads
 * AppListCache and drops apps hidden by the hide-locked preference. Both refill the shared apps
 * list before calling view.onAppsLoaded, with false after a fresh load and true after a cached
 * one.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class AppListManager {
    public Context context;
    public ArrayList<AppInfo> apps = new ArrayList<>();
    /**
     * When null, both load methods do nothing.
     */
    public OnAppsLoadedListener view;
    public AppListLoader loadTask;

    public AppListManager(Context context, OnAppsLoadedListener view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Unlocking the settings app while prevent-uninstall is on posts OFF_PREVENT_UNINSTALL_APP.
     */
    public final void turnOffPreventUninstallIfSettings(String packageName) {
        if (packageName.equals("com.android.settings") && DeviceSecurity.isPreventUninstallEnabled()) {
            EventBusHelper.post("OFF_PREVENT_UNINSTALL_APP");
        }
    }

    /**
     * Runs once: the stored flag stops the settings package from being added again after it has
     * been removed from the set.
     */
    public void addSettingAppToLockDefault() {
        if (!AppLockPreferences.getInstance().isAddedSettingAppToLockDefault()) {
            AppLockPreferences.getInstance().addExcludedApp("com.android.settings");
            AppLockPreferences.getInstance().setAddedSettingAppToLockDefault();
        }
    }

    public void loadApps() {
        if (view != null) {
            // Cancelling first keeps at most one loader referenced by loadTask.
            cancelLoad();
            loadTask = new AppListLoader(context, new AppListLoader.Callback() {
                @Override
                public void onLoaded(ArrayList<AppInfo> apps) {
                    onAppsLoaded(apps);
                }
            });
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public void loadInstalledApps() {
        if (view != null) {
            AppListCache.getInstance(context).loadApps(new ResultCallback<List<AppInfo>>() {
                @Override
                public void onResult(List<AppInfo> installedApps) {
                    apps.clear();

                    for (AppInfo app : installedApps) {
                        if (isVisible(app.getPackageName())) {
                            apps.add(app);
                        }
                    }

                    markLockedApps();
                    view.onAppsLoaded(apps, true);
                }
            });
        }
    }

    public void toggleApp(AppInfo app) {
        // An app whose isLocked() is true is added to the excluded set. Otherwise it is removed,
        // and removing the settings package may also post the prevent-uninstall event.
        if (app.isLocked()) {
            AppLockPreferences.getInstance().addExcludedApp(app.getPackageName());
        } else {
            AppLockPreferences.getInstance().removeExcludedApp(app.getPackageName());
            turnOffPreventUninstallIfSettings(app.getPackageName());
        }
    }

    public boolean isVisible(String packageName) {
        // An app is hidden only when the hide-already-locked preference is on and its package is
        // in the excluded set.
        return !AppLockPreferences.getInstance().isHideAppAlreadyLocked() || !containsApp(packageName);
    }

    public final boolean containsApp(String packageName) {
        for (String locked : AppLockPreferences.getInstance().getExcludedApps()) {
            // Matching here ignores case, while markLockedApps compares package names exactly.
            if (packageName.equalsIgnoreCase(locked)) {
                return true;
            }
        }
        return false;
    }

    public void onAppsLoaded(List<AppInfo> apps) {
        this.apps.clear();
        for (AppInfo app : apps) {
            // Apps not on the priority list get -1 first; the loop below then overrides that for
            // any default-excluded app.
            if (!PackageUtils.isPriorityApp(app.getPackageName())) {
                app.setPriority(-1);
            }
            for (int i = 0; i < AppLockPreferences.getInstance().getDefaultExcludedApps().size(); i++) {
                if (AppLockPreferences.getInstance().getDefaultExcludedApps().get(i).equals(app.getPackageName())) {
                    // Earlier entries in the default list get higher values. With three default
                    // packages, the one at index 0 gets 3 and the one at index 2 gets 1.
                    app.setPriority(AppLockPreferences.getInstance().getDefaultExcludedApps().size() - i);
                    break;
                }
            }
            this.apps.add(app);
        }
        // Sorted by AppInfo's own ordering and then marked, so the view and the cache both receive
        // the ranked, marked list.
        Collections.sort(this.apps);
        markLockedApps();
        view.onAppsLoaded(this.apps, false);
        AppListCache.getInstance(context).saveApps(this.apps);
    }

    public void cancelLoad() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Sets locked to true on the first app that exactly matches each excluded package. It never
     * clears a flag, so apps already marked stay marked.
     */
    public void markLockedApps() {
        for (String packageName : AppLockPreferences.getInstance().getExcludedApps()) {
            Iterator<AppInfo> it = apps.iterator();
            while (it.hasNext()) {
                AppInfo app = it.next();
                if (packageName.equals(app.getPackageName())) {
                    app.setLocked(true);
                    break;
                }
            }
        }
    }
}
