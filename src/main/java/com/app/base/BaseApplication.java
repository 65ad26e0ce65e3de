/*
 * Application subclass that publishes itself as a static singleton in onCreate and initialises
 * UtilLib, Paper storage and DeviceSecurity. It also holds three app lists that are rebuilt
 * whenever AppListManager finishes a load. loadApps creates a single loader on first use, and that
 * loader's callback routes the results into onAppsLoaded, which sorts each AppInfo into a locked,
 * pending or external bucket.
 */
package com.app.base;

import com.blankj.utilcode.util.CollectionUtils;
import com.google.android.utils.UtilLib;
import com.google.android.utils.language.LBaseApplication;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;
import unnamed.AppListManager;
import unnamed.OnAppsLoadedListener;
import unnamed.DeviceSecurity;

public class BaseApplication extends LBaseApplication {

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    public static BaseApplication instance;
    public List<AppInfo> lockedApps = new ArrayList<>();
    public List<AppInfo> externalApps = new ArrayList<>();
    public List<AppInfo> pendingApps = new ArrayList<>();
    public AppListManager loader;

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Later calls reuse the same loader and listener. The listener's update flag is ignored.
     */
    public void loadApps() {
        if (loader == null)
            loader = new AppListManager(this, new OnAppsLoadedListener() {
                @Override
                public void onAppsLoaded(List<AppInfo> apps, boolean update) {
                    BaseApplication.this.onAppsLoaded(apps);
                }
            });
        loader.loadApps();
    }

    public boolean hasApps() {
        return !CollectionUtils.isEmpty(lockedApps) || !CollectionUtils.isEmpty(pendingApps) || !CollectionUtils.isEmpty(externalApps);
    }

    /**
     * A null list leaves the previous contents untouched. Apps with a lock count above zero go to
     * lockedApps first, and non-external apps go to pendingApps. External apps go to externalApps
     * only when their package name does not start with "com.", so an external app named "com.x"
     * with no locks ends up in no list.
     */
    public void onAppsLoaded(List<AppInfo> apps) {
        if (apps != null) {
            lockedApps.clear();
            pendingApps.clear();
            externalApps.clear();

            for (AppInfo app : apps) {
                if (app.getLockCount() > 0) {
                    lockedApps.add(app);
                } else if (app.getType() != AppInfo.TYPE_EXTERNAL)
                    pendingApps.add(app);
                else if (!app.getPackageName().startsWith("com."))
                    externalApps.add(app);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UtilLib.init(this);
        instance = this;

        // Init DB
        Paper.init(this);
        DeviceSecurity.init(this);
    }
}
