/*
 * Runs off the main thread, asking the package manager for the activities that answer the launcher
 * intent. It turns each new package into an AppInfo with its label and a storage type. The
 * finished list goes to the Callback on the main thread.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Loads the apps that the launcher shows, but this one, from the package manager in the
 * background; a cancelled load reports nothing.
 */
public class AppListLoader extends AsyncTask<Void, Void, ArrayList<AppInfo>> {
    public Context context;
    public Callback callback;

    public AppListLoader(Context context, Callback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    public ArrayList<AppInfo> doInBackground(Void... params) {
        PackageManager packageManager = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<AppInfo> apps = new ArrayList<>();
        HashSet<String> seen = new HashSet<>();
        // Seeding the set with this app's own package makes the add check below skip it.
        seen.add(context.getPackageName());
        for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            // add returns false for a package already seen, so an app with several launcher
            // activities gives one entry, in the order first met.
            if (seen.add(app.packageName)) {
                // The type is TYPE_EXTERNAL when the app is installed on external storage, else 0.
                apps.add(new AppInfo(app.packageName, app.loadLabel(packageManager).toString(),
                        (app.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0 ? AppInfo.TYPE_EXTERNAL : 0));
            }
        }
        return apps;
    }

    @Override
    public void onPostExecute(ArrayList<AppInfo> apps) {
        callback.onLoaded(apps);
    }

    public interface Callback {
        void onLoaded(ArrayList<AppInfo> apps);
    }
}
