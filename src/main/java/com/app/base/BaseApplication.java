package com.app.base;

import com.google.android.utils.UtilLib;
import com.google.android.utils.language.LBaseApplication;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;
import unnamed.AppListManager;
import unnamed.OnAppsLoadedListener;
import unnamed.ListUtils;
import unnamed.DeviceSecurity;

public class BaseApplication extends LBaseApplication {

    public static BaseApplication instance;
    public List<AppInfo> lockedApps = new ArrayList<>();
    public List<AppInfo> externalApps = new ArrayList<>();
    public List<AppInfo> pendingApps = new ArrayList<>();
    public AppListManager loader;

    public static BaseApplication getInstance() {
        return instance;
    }

    public void loadApps() {
        if (loader == null)
            loader = new AppListManager(this, new OnAppsLoadedListener() {
                @Override
                public void onAppsLoaded(List<AppInfo> apps, boolean update) {
                    BaseApplication.this.onAppsLoaded(apps);
                }
            });
        loader.load();
    }

    public boolean hasApps() {
        return !ListUtils.isEmpty(lockedApps) || !ListUtils.isEmpty(pendingApps) || !ListUtils.isEmpty(externalApps);
    }

    public void onAppsLoaded(List<AppInfo> apps) {
        if (apps != null) {
            lockedApps.clear();
            pendingApps.clear();
            externalApps.clear();

            for (AppInfo app : apps) {
                if (app.getLockCount() > 0) {
                    lockedApps.add(app);
                } else if (app.getType() != 2)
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
