/*
 * Foreground service that checks the app in front every 200 ms and starts or stops LockViewService
 * for apps on the lock list in AppLockPreferences. A Timer task reloads that list and asks
 * checkCurrentApp which package is on top, using usage events, or running tasks before Lollipop.
 * It then acts on three result codes: a lock result shows the popup once per matched package, and
 * a no-lock result stops the lock view and forgets the last locked package. Receivers restart the
 * service when the clock changes, accept show and stop commands, and track screen and call state
 * for auto-lock and the call lock.
 */
package com.app.base.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.app.base.ui.unlock_app.AuthFingerPrintActivity;
import com.app.base.ui.unlock_app.StartupActivity;
import com.applock.fingerprint.protector.R;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.google.android.utils.MyUtils;
import com.google.android.utils.language.LBaseService;

import io.paperdb.Paper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ThemeSettings;
import unnamed.BackgroundHelper;
import unnamed.LogUtils;
import unnamed.LockSession;
import unnamed.DeviceSecurity;
import unnamed.AppLockPreferences;

public class AppCheckServices extends LBaseService {
    // Results of checkCurrentApp()
    private static final int RESULT_EMPTY = 90;
    /**
     * checkTask acts on RESULT_LOCK and RESULT_NO_LOCK only. RESULT_EMPTY, which is also returned
     * when checking throws, leaves any lock view exactly as it is.
     */
    private static final int RESULT_LOCK = 91;
    private static final int RESULT_NO_LOCK = 92;

    public Timer timer;
    public ActivityManager activityManager;
    /**
     * Package seen on the previous tick. When the front package differs from it while the current
     * app is marked unlocked, LockSession.onAppChanged is told about the package being left.
     */
    public String lastPackage;
    public Context context = null;
    /**
     * Reloaded from AppLockPreferences.getExcludedApps() on every tick. A foreground package found
     * in this list is treated as locked.
     */
    public List<String> lockedPackages;
    /**
     * Written by isLockedPackage with the list entry that matched. showLockPopup reads it, and
     * checkTask compares it with the previously locked package.
     */
    public String matchedPackage = "";
    public ScreenStateReceiver screenStateReceiver;

    /**
     * Static, so the inflated popups outlive one service instance and can be preloaded. They are
     * inflated from the application context and dropped in onDestroy.
     */
    @SuppressLint("StaticFieldLeak")
    public static View lockView;
    @SuppressLint("StaticFieldLeak")
    public static View lockViewLandscape;

    /**
     * A wall-clock or time-zone change sets a restart alarm one second out and stops this
     * instance.
     */
    public BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction()) || Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
                scheduleRestart();
                stopSelf();
            }
        }
    };

    /**
     * Inflates one view per orientation on first use, then returns that same instance until
     * releaseViews clears it.
     */
    public static View getPopupView(Context context, boolean isPortrait) {
        if (isPortrait) {
            if (lockView == null)
                lockView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.popup_unlock, null);
            return lockView;
        } else {
            if (lockViewLandscape == null)
                lockViewLandscape = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.popup_unlock_lanscape, null);
            return lockViewLandscape;
        }
    }


    public static boolean isServiceRunning() {
        return ServiceUtils.isServiceRunning(AppCheckServices.class);
    }

    public BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS")) {
                stopLockView();
            } else if (TextUtils.equals(intent.getAction(), "INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP")) {
                showLockPopup();
            }
        }
    };

    /**
     * Runs on the Timer's own thread, not the main thread. Nothing happens when AppLockPreferences
     * has no instance or app lock is disabled.
     */
    public TimerTask checkTask = new TimerTask() {
        @Override
        public void run() {
            if (AppLockPreferences.getInstance() != null && AppLockPreferences.getInstance().isAppLockEnabled()) {
                lockedPackages = AppLockPreferences.getInstance().getExcludedApps();
                int checkResult = checkCurrentAppSafe();
                switch (checkResult) {
                    case RESULT_LOCK:
                        // The popup starts only when the matched package differs from the last one
                        // locked, so staying inside a locked app does not restart the lock view on
                        // every tick.
                        if (!matchedPackage.matches(AppLockPreferences.getInstance().getPreviousAppLocked())) {
                            showLockPopup();
                            AppLockPreferences.getInstance().setPreviousAppLocked(matchedPackage);
                        }
                        break;
                    case RESULT_NO_LOCK:
                        stopLockView();
                        // Forgetting the last locked package lets the next visit to any locked app
                        // show the popup again.
                        AppLockPreferences.getInstance().setPreviousAppLocked("");
                        break;
                }
            }
        }
    };

    /**
     * Inflates both orientations in advance. onStartCommand calls this on every start so the
     * popups exist before a lock is needed.
     */
    public static void preloadViews(Context context) {
        if (lockView == null)
            lockView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.popup_unlock, null);

        if (lockViewLandscape == null)
            lockViewLandscape = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.popup_unlock_lanscape, null);
    }

    public static void releaseViews() {
        lockView = null;
        lockViewLandscape = null;
    }

    /**
     * The flag is stored in AppLockPreferences, where handleSettingsPackage reads it to pause
     * checking while Settings is in front.
     */
    public static void setDeviceAdminScreenShowing(Context context, boolean showing) {
        AppLockPreferences.getInstance().setDeviceAdminScreenShowing(showing);
    }

    /**
     * Returns at once in legacy mode. Otherwise it starts the service in the foreground, adding
     * the start action on Android O and later or when BackgroundHelper.isFeatureOn() is true, so
     * that onStartCommand checks again whether app lock is enabled.
     */
    public static void startCheckService(Context context) {
        if (BackgroundHelper.isLegacyMode()) {
            return;
        }

        Intent intent = new Intent(context, AppCheckServices.class);
        if (BackgroundHelper.isFeatureOn() || android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
            intent.setAction("ACTION_START_FOREGROUND_SERVICE");

        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * Checks first, so the no-lock branch can call this on every tick without sending stop
     * requests for a service that isn't running.
     */
    public void stopLockView() {
        if (ServiceUtils.isServiceRunning(LockViewService.class)) {
            stopService(new Intent(context, LockViewService.class));
        }
    }

    @SuppressWarnings("deprecation")
    public String getForegroundPackage(Context context, ActivityManager activityManager) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty()) {
                return tasks.get(0).topActivity.getPackageName();
            }
        } else {
            //We get usage stats for the last 10 seconds
            UsageStatsManager statsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long endTime = System.currentTimeMillis();
            UsageEvents.Event event = new UsageEvents.Event();
            // The window covers the last 10 × 1000 ms: with endTime 100000, events from 90000 to
            // 100000 are read. If no foreground event falls in it, "" comes back and the tick
            // becomes RESULT_EMPTY.
            UsageEvents statEvents = statsManager.queryEvents(endTime - 1000 * 10, endTime);
            String topActivity = "";

            while (statEvents.hasNextEvent()) {
                statEvents.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND
                        && !event.getClassName().endsWith(AuthFingerPrintActivity.class.getSimpleName())) {
                    topActivity = event.getPackageName();
                }
            }
            if (!TextUtils.isEmpty(topActivity)) {
                return topActivity;
            }
        }
        return "";
    }

    /**
     * Turns any exception from checking into RESULT_EMPTY. An exception escaping a TimerTask would
     * end the Timer thread and stop all further checks.
     */
    public int checkCurrentAppSafe() {
        try {
            return checkCurrentApp();
        } catch (Exception ignored) {
        }
        return RESULT_EMPTY;
    }

    /**
     * Order matters here. Empty and Settings cases return before lastPackage changes, and the
     * app's own package returns RESULT_NO_LOCK so its own screens hide the lock view. The package
     * installer only records a time, then falls through to the normal check. Example: moving from
     * unlocked app A to B calls LockSession.onAppChanged(A), sets lastPackage to B, then checks B.
     */
    public final int checkCurrentApp() {
        String foregroundPackage = getForegroundPackage(this, activityManager);
        if (foregroundPackage.isEmpty()) {
            if (AppLockPreferences.getInstance().isCurrentAppUnlocked()) {
                LockSession.onAppChanged(lastPackage);
            }
            return RESULT_EMPTY;
        } else if (handleSettingsPackage(foregroundPackage)) {
            return RESULT_EMPTY;
        } else if ("com.applock.fingerprint.protector".equals(foregroundPackage)) {
            return RESULT_NO_LOCK;
        } else if ("com.google.android.packageinstaller".equals(foregroundPackage)) {
            AppLockPreferences.getInstance().setPackageInstallerTime();
        }
        if (!foregroundPackage.equals(lastPackage)) {
            if (AppLockPreferences.getInstance().isCurrentAppUnlocked()) {
                LockSession.onAppChanged(lastPackage);
            }
        }
        lastPackage = foregroundPackage;
        if (isLockedPackage(foregroundPackage)) {
            return RESULT_LOCK;
        }
        return RESULT_NO_LOCK;
    }

    /**
     * Returns true, pausing the lock check, only while Settings is in front and the device-admin
     * screen flag is set. Any other package clears that flag, so leaving Settings ends the pause.
     */
    public final boolean handleSettingsPackage(String foregroundPackage) {
        if ("com.android.settings".equals(foregroundPackage) && AppLockPreferences.getInstance().isDeviceAdminScreenShowing()) {
            return true;
        } else {
            setDeviceAdminScreenShowing(context, false);
            return false;
        }
    }

    /**
     * A package already unlocked in LockSession, or absent from lockedPackages, is not locked. A
     * null list locks nothing. For an unlocked result, the current app is marked unlocked and
     * LockSession.onAppChanged receives the package.
     */
    public final boolean isLockedPackage(String foregroundPackage) {
        boolean isLocked = false;
        if (!LockSession.isUnlocked(foregroundPackage) && lockedPackages != null) {
            for (int i = 0; i < lockedPackages.size(); i++) {
                if (foregroundPackage.equals(lockedPackages.get(i))) {
                    matchedPackage = lockedPackages.get(i);
                    isLocked = true;
                    break;
                }
            }
        }

        if (!isLocked) {
            AppLockPreferences.getInstance().setCurrentAppUnlocked(true);
            LockSession.onAppChanged(foregroundPackage);
        }
        return isLocked;
    }

    public final void registerTimeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(timeChangeReceiver, intentFilter);
    }
    public final void registerResetReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS");
        intentFilter.addAction("INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP");
        // From Android 13 an export flag can be passed. RECEIVER_NOT_EXPORTED restricts these
        // custom actions to senders within this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(commandReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(commandReceiver, intentFilter);
        }
    }

    /**
     * Screen on and off broadcasts reach only receivers registered at runtime, so this receiver
     * works only while the service is alive.
     */
    public final void registerScreenReceiver() {
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenStateReceiver = new ScreenStateReceiver();
        registerReceiver(screenStateReceiver, screenFilter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        // Cleared at start, so the first locked app seen after a restart always gets the popup.
        AppLockPreferences.getInstance().setPreviousAppLocked("");

        timer = new Timer("AppCheckServices");
        // A 200 ms initial delay and period gives about five checks per second. A TimerTask can be
        // scheduled only once, which holds because onCreate runs once per instance and checkTask
        // is a per-instance field.
        timer.schedule(checkTask, 200, 200);

        registerResetReceiver();
        registerScreenReceiver();
        registerTimeReceiver();
        // Posting the notification during creation makes sure startForeground follows a
        // startForegroundService request in time.
        startCheckingNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, though a tick that is already running still finishes.
        timer.cancel();
        timer = null;
        unregisterReceiver(commandReceiver);
        // The other two receivers are field initialisers and always exist. This one is created
        // only in registerScreenReceiver.
        if (screenStateReceiver != null) {
            unregisterReceiver(screenStateReceiver);
        }
        unregisterReceiver(timeChangeReceiver);

        stopLockView();

        // Drops the static view references. The next start inflates them again.
        releaseViews();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From O on, the notification is posted on every start before the action is looked at,
        // because startForegroundService must be followed by startForeground even when the service
        // then stops itself.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startCheckingNotification();
        }
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            switch (action) {
                case "ACTION_START_FOREGROUND_SERVICE":
                    if (AppLockPreferences.getInstance().isAppLockEnabled()) {
                        startCheckingNotification();
                    } else {
                        stopChecking();
                    }
                    break;
                case "ACTION_STOP_FOREGROUND_SERVICE":
                    stopChecking();
                    break;
            }

        } else {
            // A null intent or one without an action (a sticky restart, or a start from the alarm
            // or a receiver) is decided from the current enabled flag alone.
            if (AppLockPreferences.getInstance().isAppLockEnabled()) {
                if (BackgroundHelper.isFeatureOn() || android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    startCheckingNotification();
                }
            } else {
                stopChecking();
            }
        }

        // update popup
        preloadViews(this);
        // START_STICKY makes the system recreate the service after it is killed, passing a null
        // intent, which the branch above handles.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Sets a restart alarm one second out before the default task-removed handling runs.
        scheduleRestart();
        super.onTaskRemoved(rootIntent);
    }

    public void scheduleRestart() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP fires 1000 ms from now even if the device sleeps. FLAG_ONE_SHOT
        // makes the PendingIntent single-use, and FLAG_IMMUTABLE is required on Android 12 and
        // later.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000,
                PendingIntent.getService(getApplicationContext(), 1001,
                        new Intent(getApplicationContext(), AppCheckServices.class),
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * Marks the current app as locked, records matchedPackage as the app to unlock, and restarts
     * LockViewService. Without overlay permission no view is started, but the preference flags are
     * still written.
     */
    public void showLockPopup() {
        AppLockPreferences.getInstance().setCurrentAppUnlocked(false);
        AppLockPreferences.getInstance().setAppIdNeedLock(matchedPackage);
        stopLockView();
        if (MyUtils.canDrawOverlays()) {
            Intent i = new Intent(context, LockViewService.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ContextCompat.startForegroundService(context, i);
        }
    }

    @SuppressWarnings("deprecation")
    public final void startCheckingNotification() {
        // Custom notification layout with a tinted icon, scaled by 1.5, that opens StartupActivity
        // when tapped. The notification's own content intent wraps an empty Intent.
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.item_notification_foreground);
        Bitmap icon = DeviceSecurity.getTintedBitmap(context, R.drawable.ic_open_my_app, ContextCompat.getColor(context, R.color.blue_dark));

        contentView.setImageViewBitmap(R.id.open_app, DeviceSecurity.scaleBitmap(icon, 1.5f));
        contentView.setOnClickPendingIntent(R.id.open_app,
                PendingIntent.getActivity(this, 0, new Intent(this, StartupActivity.class), PendingIntent.FLAG_IMMUTABLE));

        Notification.Builder builder = new Notification.Builder(this)
                .setSound(null)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE))
                .setContent(contentView);

        // Android OREO required
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating a channel with an existing id does not reset the user's channel
            // settings, so repeating this on every start only registers it again.
            NotificationChannel channel = new NotificationChannel(
                    "app_lock_checking",
                    "AppLock Checking Service",
                    NotificationManager.IMPORTANCE_DEFAULT);

            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);


            builder.setChannelId(channel.getId());
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }
        // Notification id 142 stays fixed, so repeated calls replace the same notification instead
        // of adding new ones.
        startForeground(142, builder.build());
    }

    public final void stopChecking() {

        // Removes the notification, then stops the service. Used when app lock is disabled or a
        // stop action arrives.
        stopForeground(true);
        stopSelf();
    }

    /**
     * The call-state flags persist across broadcasts. They are refreshed only when
     * READ_PHONE_STATE is granted; otherwise they keep their last values, which start as false.
     */
    public class ScreenStateReceiver extends BroadcastReceiver {

        public volatile boolean inCall = false;
        public volatile boolean ringing = false;

        /**
         * Auto lock when turn on screen
         */
        public final void autoLockIfNeeded() {
            // With the timeout at -1, the stored unlocked flag is cleared and LockSession is
            // cleared and disabled. Any other value, including the default 0, skips that step.
            int autoLockTimeout = Paper.book().read("KEY_AUTO_LOCK_TIME_OUT ", 0);
            if (autoLockTimeout == -1) {
                // Lock now
                ThemeSettings.getInstance().putBoolean("KEY_APP_IS_UNLOCKED", false);
                LockSession.clear();
                LockSession.setEnabled(false);
            }

            // Runs for every timeout value, so after the screen comes on, the next locked app in
            // front shows the popup again even if it was the last one locked.
            AppLockPreferences.getInstance().setPreviousAppLocked("");
        }

        /**
         * Work here when receive intent: screen on/off
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            LogUtils.log(action);
            if (!TextUtils.isEmpty(action)) {
                if (PermissionUtils.isGranted(android.Manifest.permission.READ_PHONE_STATE)) {
                    TelephonyManager telephony = (TelephonyManager)
                            context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephony != null) {
                        switch (telephony.getCallState()) {
                            case TelephonyManager.CALL_STATE_RINGING:
                                ringing = true;
                                break;
                            case TelephonyManager.CALL_STATE_OFFHOOK:
                                inCall = true;
                                ringing = false;
                                break;
                            case TelephonyManager.CALL_STATE_IDLE:
                                // It signifies no call activity.
                                inCall = false;
                                ringing = false;
                                break;
                        }
                    }
                }
                if (action.equals(Intent.ACTION_SCREEN_ON) || action.equals(Intent.ACTION_BOOT_COMPLETED)) {
                    // Auto-lock runs only when the call state read just above is idle. While
                    // ringing or during a call it is skipped.
                    if (!inCall && !ringing) {
                        autoLockIfNeeded();
                    }
                }

                // Handle call lock screen
                if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_USER_PRESENT.equals(action)) {
                    // Screen on or user unlock marks the screen as on and lets CallReceiver show
                    // its call lock if a call is active. Screen off only marks it, after which
                    // showCallLockIfNeeded stops the call lock instead.
                    CallReceiver.screenOff = false;
                    CallReceiver.showCallLockIfNeeded(context);
                }
                if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    CallReceiver.screenOff = true;
                }
            }
        }
    }

}
