/*
 * Tests the main screen, which lists the launchable apps. A tapped row opens an action dialog that
 * locks, unlocks or opens the app, and a lock sends the user to grant usage access when that
 * access is off. Apps are installed into Robolectric's package manager with a launcher activity so
 * they appear in the list; a row counts as locked when its check box is ticked, and the lock
 * itself is checked through AppLockPreferences' excluded list. AsyncTask work runs inline, and
 * idle advances the main looper by 500 ms so loads and delayed posts settle before assertions. The
 * usage-access guide service, double back to exit and the themes menu are covered too.
 */
package com.app.base.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;

import com.app.base.service.GuideEnableUsageAccessService;
import com.app.base.ui.change_theme.ThemeListActivity;
import com.app.base.ui.custom.ClickAppActionDialog;
import com.applock.fingerprint.protector.R;
import com.bumptech.glide.Glide;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppLockPreferences;
import unnamed.CompositeDisposable;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // AsyncTask work runs on the calling thread, so loads the screen starts finish within the
        // idle calls.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Usage access is granted by default; one test revokes it.
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // The password setup, which leads to the main screen, has turned the lock on.
        AppLockPreferences.getInstance().setAppLockEnabled(true);
    }

    @After
    public void tearDown() {
        // Releases Glide's singleton after each test so image loads started here do not carry into
        // the next.
        Glide.tearDown();
    }

    private void setUsageAccess(int mode) {
        // Sets the get-usage-stats app-op for this app's uid and package; with MODE_IGNORED a lock
        // asks for usage access, as one test shows.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /** Installs an app that the launcher shows. */
    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Registers a main activity with a MAIN and LAUNCHER filter so the package resolves as
        // launchable.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    private static void idle() {
        // Advances the main looper by 500 ms, running delayed posts as well as pending ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static MainActivity start() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        return main;
    }

    private static View row(MainActivity main, int position) {
        // Reads the row through its view holder; a position that has no bound holder yields null
        // here.
        return main.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the app's row and returns the action dialog that opens. */
    private static ClickAppActionDialog tap(MainActivity main, int position) {
        row(main, position).performClick();
        idle();
        // The dialog is a fragment, found by its tag app_actions after the row's click adds it.
        return (ClickAppActionDialog) main.getSupportFragmentManager().findFragmentByTag("app_actions");
    }

    private static boolean locked(String packageName) {
        // Membership in getExcludedApps is what these tests treat as locked.
        return AppLockPreferences.getInstance().getExcludedApps().contains(packageName);
    }

    private static List<String> names(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < main.adapter.getItemCount(); i++) {
            // Builds entries such as Settings locked from each row's title and check box, so one
            // list comparison checks both order and lock state.
            names.add(((TextView) row(main, i).findViewById(R.id.title)).getText().toString()
                    + (((CheckBox) row(main, i).findViewById(R.id.checkbox)).isChecked() ? " locked" : ""));
        }
        return names;
    }

    @Test
    public void theLaunchableAppsAreListedByRankWithTheirLockStateOrTheEmptyView() {
        // With no apps installed the list is hidden and the empty view shows.
        MainActivity empty = start();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, empty.recyclerView.getVisibility());

        install("org.example.notes", "Notes");
        install("com.whatsapp", "WhatsApp");
        install("net.alpha", "Alpha");
        install("com.android.chrome", "Chrome");
        install("com.android.settings", "Settings");
        // A new screen after the installs, because the first one loaded an empty list.
        MainActivity main = start();
        // The lock's default apps in their order (settings is locked on the first start), then
        // the phone's own, then the rest by name; this app itself is not listed.
        assertEquals(Arrays.asList("Settings locked", "WhatsApp", "Chrome", "Alpha", "Notes"), names(main));
        assertEquals(View.GONE, main.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void theActionDialogLocksUnlocksAndOpensTheApp() throws InterruptedException {
        install("com.whatsapp", "WhatsApp");
        shadowOf(app.getPackageManager()).setApplicationIcon("com.whatsapp", new ColorDrawable(Color.GREEN));
        MainActivity main = start();

        ClickAppActionDialog dialog = tap(main, 0);
        assertEquals(app.getString(R.string.action_lock), dialog.btnLockUnlock.getText().toString());
        // The icon comes from Glide's threads, in its own time.
        for (int i = 0; i < 100 && !(dialog.imvApp.getDrawable() instanceof ColorDrawable); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(Color.GREEN, ((ColorDrawable) dialog.imvApp.getDrawable()).getColor());
        // The same dialog button toggles: Lock adds the package to the excluded list and the row
        // then shows it ticked, and the next tap shows Unlock.
        dialog.btnLockUnlock.performClick();
        idle();
        assertTrue(locked("com.whatsapp"));
        assertEquals(Arrays.asList("WhatsApp locked"), names(main));

        dialog = tap(main, 0);
        assertEquals(app.getString(R.string.action_unlock), dialog.btnLockUnlock.getText().toString());
        dialog.btnLockUnlock.performClick();
        idle();
        assertFalse(locked("com.whatsapp"));
        assertEquals(Arrays.asList("WhatsApp"), names(main));

        tap(main, 0).getView().findViewById(R.id.btn_open).performClick();
        idle();
        // Open starts the app's own activity through the application.
        assertEquals("com.whatsapp", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void theActionDialogShowsAgainOnceClosedAndKeepsWhatItSubscribes() {
        install("com.whatsapp", "WhatsApp");
        MainActivity main = start();
        ClickAppActionDialog dialog = tap(main, 0);
        // Dismisses and reshows the same dialog instance to check that it shows again with its
        // view rebuilt.
        dialog.dismiss();
        idle();

        dialog.show(main.getSupportFragmentManager(), "app_actions");
        idle();
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(app.getString(R.string.action_lock), dialog.btnLockUnlock.getText().toString());
        CompositeDisposable subscription = new CompositeDisposable();
        // A subscription added after the reshow is not disposed at once.
        dialog.disposables.add(subscription);
        assertFalse(subscription.isDisposed());
    }

    @Test
    public void aResultTheScreenDoesNotTakeReachesTheLauncherThatAskedForIt() {
        MainActivity main = start();
        Intent[] got = new Intent[1];
        // Registers a result callback on the screen's registry; the test expects a result the
        // screen itself does not handle to reach this callback.
        main.getActivityResultRegistry().register("pick", new ActivityResultContracts.StartActivityForResult(), result -> got[0] = result.getData())
                .launch(new Intent(Intent.ACTION_PICK));
        // The result is matched to the launched intent and delivered to the callback, which stores
        // the data intent.
        shadowOf(main).receiveResult(new Intent(Intent.ACTION_PICK), Activity.RESULT_OK, new Intent("picked"));
        assertEquals("picked", got[0].getAction());
    }

    @Test
    public void withoutUsageAccessALockAsksForItAndGoesThroughOnceItIsGranted() {
        install("com.whatsapp", "WhatsApp");
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        // Built through a controller so the test can pause and resume the same screen after access
        // is granted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = controller.get();
        // Clears services started during setup so the next started service is the guide.
        shadowOf(app).clearStartedServices();

        // Without access, the lock opens the usage access settings and starts the guide service,
        // and the app stays unlocked.
        tap(main, 0).btnLockUnlock.performClick();
        idle();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(GuideEnableUsageAccessService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertFalse(locked("com.whatsapp"));

        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        // Resuming with access granted completes the pending lock.
        controller.pause().resume();
        assertTrue(locked("com.whatsapp"));
    }

    @Test
    public void theUsageAccessGuideClosesOnATapOrAfterItsDelay() {
        GuideEnableUsageAccessService tapped = Robolectric.buildService(GuideEnableUsageAccessService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A tap on the guide's root view stops the service.
        tapped.guideView.findViewById(R.id.view_root).performClick();
        assertTrue(shadowOf(tapped).isStoppedBySelf());

        GuideEnableUsageAccessService waited = Robolectric.buildService(GuideEnableUsageAccessService.class).create().get();
        // Left alone, the guide is still running at 4 s and has stopped itself by 6 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(shadowOf(waited).isStoppedBySelf());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(waited).isStoppedBySelf());
    }

    @Test
    public void backOnceWarnsAndBackAgainWithinTwoSecondsClosesAfterTheExitAd() {
        MainActivity main = start();
        // Moves the last press 3 s into the past so the next press falls outside the 2 s window
        // and only warns.
        main.lastBackPressTime -= 3000;
        main.onBackPressed();
        idle();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.abc_back_to_close_app), toast.getText().toString());
        assertFalse(main.isFinishing());

        // A second press within the window finishes the screen once the looper runs.
        main.onBackPressed();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theMenuLeadsToTheThemes() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.menu_themes);
        assertEquals(ThemeListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
