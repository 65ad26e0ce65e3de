package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app list of the last load, kept as JSON in a preference file, so that the list shows before
 * a new load ends.
 */
public class AppListCache {
    public static AppListCache instance;
    public PreferenceStore store = PreferenceStore.of("appList");

    public static AppListCache getInstance(Context context) {
        if (instance == null) {
            instance = new AppListCache();
        }
        return instance;
    }

    public void saveApps(List<AppInfo> apps) {
        // The whole list is written as one JSON string under APP_LIST, replacing the one before.
        store.putString("APP_LIST", GsonUtils.toJson(apps));
    }

    /**
     * Hands over the kept list, empty before the first load.
     */
    public void loadApps(ResultCallback<List<AppInfo>> callback) {
        // An empty string means nothing has been saved yet, so the callback gets a new empty list
        // instead of a parse.
        String json = store.getString("APP_LIST", "");
        callback.onResult(json.isEmpty() ? new ArrayList<>() : GsonUtils.<List<AppInfo>>fromJson(json, GsonUtils.getListType(AppInfo.class)));
    }
}
