/*
 * Shows installed apps with a lock checkbox each, filled from PalettePresenterHost through
 * showApps and updated row by row through onItemChanged. A row tap opens ClickAppActionDialog,
 * whose callbacks come back here: open the app's launch intent, or pass the app to the presenter
 * to change its lock. Start-up wires the list, loads the apps and starts AppCheckServices.
 * onResume asks the presenter to apply any pending selection, and onDestroy undoes the receiver
 * and presenter wiring.
 */
package com.app.base.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.base.service.AppCheckServices;
import com.app.base.service.GuideEnableUsageAccessService;
import com.app.base.ui.change_theme.ThemeListActivity;
import com.app.base.ui.clear_data.MyClearDataAndCacheActivity;
import com.app.base.ui.custom.ClickAppActionDialog;
import com.app.base.ui.custom.EmptyRecyclerView;
import com.app.base.ui.media.intruder.IntruderManagerActivity;
import com.applock.fingerprint.protector.R;
import com.google.android.utils.base.LMainActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;
import unnamed.AppListView;
import unnamed.DialogHelper;
import unnamed.ImageLoader;
import unnamed.PalettePresenterHost;

/**
 * The main screen: the installed apps with their lock state. Tapping one opens its action dialog,
 * which locks, unlocks or opens it. The menu leads to the app's other screens.
 */
public class MainActivity extends LMainActivity implements AppListView, ClickAppActionDialog.ActionListener {
    public PalettePresenterHost presenter;
    public ArrayList<AppInfo> apps = new ArrayList<>();
    public EmptyRecyclerView recyclerView;
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    /**
     * Closes this screen when the clear-data screen has removed the app's data.
     */
    public final BroadcastReceiver killReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initAfterCreate(Bundle savedInstanceState) {
        super.initAfterCreate(savedInstanceState);
        // Listens through LocalBroadcastManager only, so just broadcasts sent that way within this
        // process close the screen; it is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(killReceiver,
                new IntentFilter("com.applock.fingerprint.protector.KILL_ALL_ACTIVITY"));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                AppInfo app = apps.get(position);
                ((TextView) holder.itemView.findViewById(R.id.title)).setText(app.getName());
                ((CheckBox) holder.itemView.findViewById(R.id.checkbox)).setChecked(app.isLocked());
                // The icon is requested by a URI with the app-icon scheme and the package name as
                // its scheme-specific part.
                ImageLoader.with(MainActivity.this).load(Uri.fromParts("app-icon", app.getPackageName(), null))
                        .placeholder(R.drawable.app_icon).into((ImageView) holder.itemView.findViewById(R.id.icon));
                // The click captures the AppInfo bound now, so a recycled row acts on the app it
                // currently shows.
                holder.itemView.setOnClickListener(v -> showActions(app));
            }

            @Override
            public int getItemCount() {
                return apps.size();
            }
        };
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setEmptyView(findViewById(R.id.empty_view));
        recyclerView.setAdapter(adapter);

        // The target is set before any load starts, so the presenter has a screen to report to.
        presenter = new PalettePresenterHost(this);
        presenter.setTarget(this);
        presenter.reload();
        presenter.manager.loadInstalledApps();
        presenter.loadApps();
        // The background check service is started on every creation of this screen.
        AppCheckServices.startCheckService(this);
    }

    public void showActions(AppInfo app) {
        ClickAppActionDialog dialog = ClickAppActionDialog.newInstance(app.getPackageName(), app.isLocked());
        dialog.setListener(this);
        dialog.show(getSupportFragmentManager(), "app_actions");
    }

    @Override
    public void showApps(List<AppInfo> list, boolean cached) {
        // Replaces the whole list each time; the cached flag does not change what is shown.
        apps.clear();
        apps.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestPermission() {
        // Opens the usage access settings and starts a guide service alongside them.
        startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        startService(new Intent(this, GuideEnableUsageAccessService.class));
    }

    @Override
    public void confirmToggle(AppInfo app) {
        // The toggle happens only from the confirm dialog's callback.
        DialogHelper.showConfirmDialog(this, R.string.confirm_lock_app, (command, button) -> presenter.toggleItem(app), null);
    }

    @Override
    public void onItemChanged(AppInfo app) {
        // The row is found by equals on AppInfo and rebound from the same list entry.
        adapter.notifyItemChanged(apps.indexOf(app));
    }

    @Override
    public void onOpenApp(String appId) {
        Intent launch = getPackageManager().getLaunchIntentForPackage(appId);
        // A package with no launcher entry gives a null intent, and then nothing opens.
        if (launch != null) startActivity(launch);
    }

    /**
     * The dialog's lock or unlock button: the app's lock state changes.
     */
    @Override
    public void onUnlockApp(String appId) {
        // Matches on package name and acts on the first match only; an unknown package does
        // nothing.
        for (AppInfo app : apps) {
            if (app.getPackageName().equals(appId)) {
                presenter.handleItemClick(app);
                break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu id opens one screen; other items go to the base class.
        if (item.getItemId() == R.id.menu_themes) {
            startActivity(new Intent(this, ThemeListActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.menu_intruder) {
            startActivity(new Intent(this, IntruderManagerActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.menu_clear_data) {
            startActivity(new Intent(this, MyClearDataAndCacheActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A lock that waited for usage access goes through once it is granted.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the screen, including a return from the usage access settings.
        presenter.applySelected();
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered first, then the load is cancelled and the presenter
        // detached, so neither a broadcast nor a late result reaches a finishing screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(killReceiver);
        presenter.cancelLoad();
        presenter.clearTarget();
        super.onDestroy();
    }
}
