/*
 * Presenter for a list of apps whose lock state can be toggled. An AppListManager loads the apps
 * and calls back into onAppsLoaded. A click made without usage access is parked in items, and the
 * view is asked to request the permission. applySelected later replays the parked clicks once
 * access is granted. The presenter registers with EventBusHelper on construction and unregisters
 * in clearTarget, and each call to the view casts the target to AppListView.
 */
package unnamed;

import android.content.Context;

import com.google.android.utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class PalettePresenterHost extends BasePresenter implements OnAppsLoadedListener {

    public AppListManager manager;
    public List<AppInfo> items;
    public Context context;

    public PalettePresenterHost(Context context) {
        this.context = context;
        manager = new AppListManager(context, this);
        EventBusHelper.register(this);
    }

    public void handleItemClick(final AppInfo item) {
        if (!MyUtils.hasUsageAccess(context)) {

            addItem(item);

            //keep the item until the check passes and let the view ask for the permission
            ((AppListView) getTarget()).requestPermission();
            return;
        }
        // An item about to be locked goes to the view for confirmation instead of being toggled
        // here. This happens when the icon is hidden and exactly one app is excluded.
        if (!item.isLocked() && AppLockPreferences.getInstance().isAppIconHided() && AppLockPreferences.getInstance().getExcludedApps().size() == 1) {
            ((AppListView) getTarget()).confirmToggle(item);
            return;
        }
        toggleItem(item);
    }

    public void toggleItem(AppInfo item) {
        //1) toggle lock state
        item.setLocked(!item.isLocked());
        //2) pass the new state to the manager
        manager.toggleApp(item);
        //3) notify the change to the view
        ((AppListView) getTarget()).onItemChanged(item);
    }

    public void reload() {
        manager.addSettingAppToLockDefault();
    }

    public void resetPaths(){
        PathUtils.reset();
    }

    public void loadApps(){
        if(manager!= null)
            manager.loadApps();
    }

    /**
     * Replays parked clicks only when usage access is now granted. The list is cleared either way,
     * so parked clicks are dropped if access is still missing.
     */
    public void applySelected(){
        if (items != null && !items.isEmpty()) {
            if(MyUtils.hasUsageAccess(context)) {
                for (AppInfo item : items) {
                    // handleItemClick checks again, so a replayed item may still be sent to
                    // confirmToggle instead of being toggled.
                    handleItemClick(item);
                }
            }
            items.clear();
        }
    }

    public void clearSelected(){
        if (items != null && !items.isEmpty()) {
            items.clear();
        }
    }

    @Override
    public void onAppsLoaded(List<AppInfo> list, boolean isFirstTime) {
        ((AppListView) getTarget()).showApps(list, isFirstTime);
    }

    public void onEvent() {
        if(manager!= null)
            manager.loadApps();
    }

    @Override
    public void clearTarget() {
        super.clearTarget();
        EventBusHelper.unregister(this);
    }

    /**
     * Skips an item that is already parked, judged by AppInfo.equals.
     */
    public final void addItem(AppInfo item){
        if(items== null){
            items = new ArrayList<>();
        }
        if(!items.contains(item)){
            items.add(item);
        }
    }

    public void cancelLoad(){
        if(manager!= null)
            manager.cancelLoad();
    }
}
