/*
 * Robolectric tests that drive the lock services and receivers through the system shadows. setUp
 * sets the PIN "1234" and PIN style, turns locking on and puts one package on the list the
 * watching service reads as locked. Usage events fed into the usage stats shadow stand for an app
 * coming to the front. The services a test starts are read back from the application shadow's
 * started and stopped queues. Each service started through start is destroyed after the test, and
 * the views are released.
 */
package com.app.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;

import com.app.base.themes.custom.LockViewsTest;
import com.app.base.ui.main.MainActivity;
import com.app.base.ui.unlock_app.AuthFingerPrintActivity;
import com.app.base.ui.unlock_app.StartupActivity;
import com.applock.fingerprint.protector.R;

import io.paperdb.Paper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

import unnamed.AppLockPreferences;
import unnamed.LockSession;
import unnamed.ThemeSettings;

@RunWith(RobolectricTestRunner.class)
public class LockServicesTest {
    /**
     * The package every test treats as locked.
     */
    private static final String LOCKED = "com.whatsapp";
    // checkCurrentApp's answers
    private static final int EMPTY = 90, LOCK = 91, NO_LOCK = 92;

    /**
     * Every service made by start, kept so tearDown can destroy each one.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ServiceController<?>> services = new ArrayList<>();
    /**
     * Timestamp of the last usage event added, so that events stay in order.
     */
    private long lastEventTime;

    /**
     * Runs before each test. Overlays are allowed so the lock can show over other apps, and PIN
     * style 1 makes the lock screen show the passcode pad. LockSession is cleared so that each
     * test starts with no app unlocked.
     */
    @Before
    public void setUp() {
        ShadowSettings.setCanDrawOverlays(true);
        ThemeSettings.getInstance().setUnlockPassword("1234");
        ThemeSettings.getInstance().setCurrentThemeStyle(1);
        AppLockPreferences.getInstance().setAppLockEnabled(true);
        AppLockPreferences.getInstance().addExcludedApp(LOCKED);
        LockSession.clear();
    }

    @After
    public void tearDown() {
        // Destroys the services the test left running, then releases the views the watching
        // service holds.
        for (ServiceController<?> service : services) service.destroy();
        AppCheckServices.releaseViews();
    }

    private <T extends Service> T start(Class<T> type, Intent intent) {
        // Creates the service and delivers one start command with flags 0 and start id 1. The
        // controller is kept so the service can be destroyed later.
        ServiceController<T> controller = Robolectric.buildService(type, intent).create().startCommand(0, 1);
        services.add(controller);
        return controller.get();
    }

    /** The watching service with its timer stopped, so that a test asks it itself. */
    private AppCheckServices watch() {
        AppCheckServices watch = start(AppCheckServices.class, null);
        // Cancelling the timer right after start stops background checks from running alongside
        // the test's own calls. lockedPackages is set from the list that setUp filled, so LOCKED
        // counts as locked.
        watch.timer.cancel();
        watch.lockedPackages = AppLockPreferences.getInstance().getExcludedApps();
        return watch;
    }

    private static void idle() {
        // Runs everything queued on the main looper, such as broadcast deliveries and posted work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A usage event: the app's screen came to the front. */
    private void front(String packageName, String className) {
        // Keeps timestamps strictly rising and within a second of now. Example: starting from 0 at
        // now 10000, the first event gets max(1, 9000) = 9000, and a second in the same
        // millisecond gets max(9001, 9000) = 9001.
        lastEventTime = Math.max(lastEventTime + 1, System.currentTimeMillis() - 1000);
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(packageName).setClass(className).setTimeStamp(lastEventTime)
                .setEventType(UsageEvents.Event.ACTIVITY_RESUMED).build());
    }

    private String nextStarted() {
        // Takes the intent off the queue, so each call sees the next start only once. It gives
        // null when no start is left.
        Intent intent = shadowOf(app).getNextStartedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private String nextStopped() {
        Intent intent = shadowOf(app).getNextStoppedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Waits up to two seconds, in real time, for the watching service's timer to bring this about. */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        // 40 checks 50 ms apart make the two seconds. It returns as soon as the condition holds,
        // and false only after the last check fails.
        for (int i = 0; i < 40; i++) {
            if (condition.getAsBoolean()) return true;
            TimeUnit.MILLISECONDS.sleep(50);
        }
        return false;
    }

    private boolean lockScreenStarted() {
        // Consumes the next started service, so a start seen here is not seen again.
        return LockViewService.class.getName().equals(nextStarted());
    }

    /** What the system reports running, as ServiceUtils asks it. */
    private void running(Class<?> type) {
        // Replaces the reported list with this one service, so a service reported before no longer
        // is.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, type);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Arrays.asList(info));
    }

    private void phoneState(String state, String number) {
        // Broadcasts the phone state, then idles so the receivers get it before the test goes on.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        idle();
    }

    private void outgoingCall(String number) {
        // An outgoing call is its number broadcast followed by the off-hook state.
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number));
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
    }

    @Test
    public void theMainScreenStartsTheWatchInTheForegroundAndItsNotificationButtonOpensTheApp() {
        // The main screen queues the watching service's start; that intent is then used to run the
        // service for real.
        Robolectric.setupActivity(MainActivity.class);
        AppCheckServices watch = start(AppCheckServices.class, shadowOf(app).getNextStartedService());

        assertEquals(142, shadowOf(watch).getLastForegroundNotificationId());
        Notification notification = shadowOf(watch).getLastForegroundNotification();
        // The notification's custom view is inflated so its open-app button can be clicked, which
        // fires its pending intent.
        notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.open_app).performClick();
        assertEquals(StartupActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLockedAppInFrontIsCoveredByTheLockUntilTheRightPinAndLockedAgainOnceItLeaves() throws InterruptedException {
        // The timer stays on here: the lock is started by the service's own checks, which await
        // waits for.
        AppCheckServices watch = start(AppCheckServices.class, null);
        front(LOCKED, LOCKED + ".Main");
        assertTrue(await(this::lockScreenStarted));
        LockViewService lock = start(LockViewService.class, null);
        View popup = lock.popupView;
        assertNotNull(popup.getParent());
        assertEquals(View.VISIBLE, lock.passcodeView.getVisibility());

        // A wrong PIN shows the error message, and the lock keeps running.
        LockViewsTest.type(lock.passcodeView, "4321");
        assertEquals(app.getString(R.string.unlock_wrong_password), lock.tvMessage.getText().toString());
        assertFalse(shadowOf(lock).isStoppedBySelf());
        LockViewsTest.type(lock.passcodeView, "1234");
        assertTrue(shadowOf(lock).isStoppedBySelf());
        // Destroying the lock service here is what detaches its popup. Removing it from services
        // keeps tearDown from destroying it a second time.
        services.remove(services.size() - 1).destroy();
        assertNull(popup.getParent());

        // The watch has seen it open in front (and forgets the lock shown), then another app.
        assertTrue(await(() -> AppLockPreferences.getInstance().getPreviousAppLocked().isEmpty()));
        // Another app in front neither starts the lock nor is taken for the locked one. Bringing
        // LOCKED back locks it again.
        front("org.example.notes", "org.example.notes.Main");
        assertTrue(await(() -> "org.example.notes".equals(watch.lastPackage)));
        assertFalse(lockScreenStarted());
        front(LOCKED, LOCKED + ".Main");
        assertTrue(await(this::lockScreenStarted));
    }

    @Test
    public void checkCurrentAppAnswersByTheAppInFront() {
        // Each step below changes only the app in front or the unlock state, then asks
        // checkCurrentApp.
        AppCheckServices watch = watch();
        assertEquals(EMPTY, watch.checkCurrentApp());

        // The device admin settings screen is answered EMPTY only while the flag says it is
        // showing.
        front("com.android.settings", "com.android.settings.DeviceAdminAdd");
        AppCheckServices.setDeviceAdminScreenShowing(app, true);
        assertEquals(EMPTY, watch.checkCurrentApp());
        AppCheckServices.setDeviceAdminScreenShowing(app, false);
        assertEquals(NO_LOCK, watch.checkCurrentApp());

        front(app.getPackageName(), MainActivity.class.getName());
        assertEquals(NO_LOCK, watch.checkCurrentApp());

        front(LOCKED, LOCKED + ".Main");
        assertEquals(LOCK, watch.checkCurrentApp());
        assertEquals(LOCKED, watch.matchedPackage);
        // The fingerprint screen over it is not taken for the app in front.
        front(app.getPackageName(), AuthFingerPrintActivity.class.getName());
        assertEquals(LOCK, watch.checkCurrentApp());

        // Once unlocked, the locked app is let through. When another app comes to the front, that
        // unlock is forgotten.
        LockSession.unlock(LOCKED);
        assertEquals(NO_LOCK, watch.checkCurrentApp());
        front("org.example.notes", "org.example.notes.Main");
        assertEquals(NO_LOCK, watch.checkCurrentApp());
        assertFalse(LockSession.isUnlocked(LOCKED));
    }

    @Test
    public void screenOnWithAutoLockAtOnceForgetsTheUnlockedAppsOutsideACallAndTheCommandsReachTheWatch() {
        AppCheckServices watch = watch();
        LockSession.unlock(LOCKED);
        // Without the auto-lock setting, turning the screen on keeps the unlock.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertTrue(LockSession.isUnlocked(LOCKED));

        // The test name takes -1 as locking at once. The phone permission lets the receiver read
        // the call state.
        Paper.book().write("KEY_AUTO_LOCK_TIME_OUT ", -1);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertTrue(LockSession.isUnlocked(LOCKED));
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        // The key is deleted before the assertion, so a failure does not leave it set for other
        // tests.
        Paper.book().delete("KEY_AUTO_LOCK_TIME_OUT ");
        assertFalse(LockSession.isUnlocked(LOCKED));

        // The popup request locks whichever package the watch last matched and stores it as the
        // app that needs the lock.
        watch.matchedPackage = LOCKED;
        app.sendBroadcast(new Intent("INTENT_ACTION_REQUEST_SHOW_POPUP_LOCK_APP").setPackage(app.getPackageName()));
        idle();
        assertEquals(LockViewService.class.getName(), nextStarted());
        assertEquals(LOCKED, AppLockPreferences.getInstance().getAppIdNeedLock());
        // The stop that follows the reset-password broadcast is checked with the lock reported as
        // running.
        running(LockViewService.class);
        app.sendBroadcast(new Intent("INTENT_ACTION_RESET_PASS_FROM_SERVICE_SUCCESS").setPackage(app.getPackageName()));
        idle();
        assertEquals(LockViewService.class.getName(), nextStopped());
    }

    @Test
    public void bootTheAlarmAndConnectivityStartTheWatch() {
        // The boot, alarm and connectivity broadcasts must each start the watch. nextStarted
        // consumes each start, so each pass sees only its own.
        for (Intent intent : new Intent[]{new Intent(Intent.ACTION_BOOT_COMPLETED), new Intent(app, AlarmReceiver.class),
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION)}) {
            app.sendBroadcast(intent);
            idle();
            assertEquals(AppCheckServices.class.getName(), nextStarted());
        }
    }

    @Test
    public void aTimeChangeOrTheTaskRemovalSchedulesTheRestart() {
        AppCheckServices watch = watch();
        AlarmManager alarms = watch.getSystemService(AlarmManager.class);
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        idle();
        // A time change makes the watch stop itself and schedule an alarm that restarts it.
        assertTrue(shadowOf(watch).isStoppedBySelf());
        PendingIntent restart = shadowOf(alarms).getNextScheduledAlarm().operation;
        assertEquals(AppCheckServices.class.getName(), shadowOf(restart).getSavedIntent().getComponent().getClassName());
        // Cancelling this alarm makes the next check see only the one that onTaskRemoved
        // schedules.
        alarms.cancel(restart);

        watch.onTaskRemoved(null);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void theBaseServiceIsInTheForegroundUntilItsTaskIsRemoved() {
        GuideEnableUsageAccessService service = start(GuideEnableUsageAccessService.class, null);
        assertEquals(1234, shadowOf(service).getLastForegroundNotificationId());
        service.onTaskRemoved(null);
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void anOutgoingCallGetsTheCallLockHalfASecondLaterAndItsEndAnIncomingCallsEndOrAMissedCallRemovesIt() {
        // The call lock must not start within 400 ms of dialling, and must start by 500 ms with
        // the fingerprint hidden.
        outgoingCall("5550100");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent callLock = shadowOf(app).getNextStartedService();
        assertEquals(LockViewPhoneCallService.class.getName(), callLock.getComponent().getClassName());
        assertTrue(callLock.getBooleanExtra(LockViewService.EXTRA_MUST_HIDE_FINGERPRINT, false));
        // Reports the call lock as running. That report then holds for all of the call ends below.
        running(LockViewPhoneCallService.class);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals(LockViewPhoneCallService.class.getName(), nextStopped());

        // An answered incoming call keeps the lock until its end. A ringing call that ends without
        // an answer also removes it.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550101");
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        assertNull(nextStopped());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals(LockViewPhoneCallService.class.getName(), nextStopped());
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550102");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals(LockViewPhoneCallService.class.getName(), nextStopped());

        // With locking off, no call lock starts even a full second after dialling. The last idle
        // state ends that call.
        AppLockPreferences.getInstance().setAppLockEnabled(false);
        outgoingCall("5550100");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(nextStarted());
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
    }

    @Test
    public void thePhoneStatesBecomeTheCallsEvents() {
        List<String> events = new ArrayList<>();
        PhoneCallReceiver receiver = new PhoneCallReceiver() {
            @Override public void onIncomingCallAnswered(Context context, String number, Date start) { events.add("answered " + number); }
            @Override public void onIncomingCallEnded(Context context, String number, Date start, Date end) { events.add("incoming ended " + number); }
            @Override public void onOutgoingCallStarted(Context context, String number, Date start) { events.add("outgoing " + number); }
            @Override public void onOutgoingCallEnded(Context context, String number, Date start, Date end) { events.add("outgoing ended " + number); }
            @Override public void onMissedCall(Context context, String number, Date start) { events.add("missed " + number); }
        };
        String[][] broadcasts = {{TelephonyManager.EXTRA_STATE_RINGING, "1"}, {TelephonyManager.EXTRA_STATE_OFFHOOK, null},
                {TelephonyManager.EXTRA_STATE_IDLE, null}, {TelephonyManager.EXTRA_STATE_RINGING, "2"}, {TelephonyManager.EXTRA_STATE_IDLE, null},
                {null, "3"}, {TelephonyManager.EXTRA_STATE_OFFHOOK, null}, {TelephonyManager.EXTRA_STATE_OFFHOOK, null}, {TelephonyManager.EXTRA_STATE_IDLE, null}};
        for (String[] broadcast : broadcasts) {
            // onReceive is called directly, so no looper idle is needed. The outgoing-call intent
            // is used where the state is null.
            receiver.onReceive(app, broadcast[0] == null
                    ? new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, broadcast[1])
                    : new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, broadcast[0])
                    .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, broadcast[1]));
        }
        // Traced: ringing 1 then off-hook answers, idle ends it, ringing 2 then idle is missed,
        // and dialling 3 then off-hook starts an outgoing call. The repeated off-hook adds
        // nothing, and the last idle ends call 3.
        assertEquals(Arrays.asList("answered 1", "incoming ended 1", "missed 2", "outgoing 3", "outgoing ended 3"), events);
    }

    @Test
    public void withFingerprintUseOnARecognisedFingerUnlocksTheAppAsTheRightPasswordDoes() {
        // Fingerprint use is on, and the device has the hardware and one enrolled finger.
        // setAppIdNeedLock tells the lock which app it covers.
        ThemeSettings.getInstance().setUseFingerPrint(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        AppLockPreferences.getInstance().setAppIdNeedLock(LOCKED);
        LockViewService lock = start(LockViewService.class, null);

        Intent auth = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthFingerPrintActivity.class.getName(), auth.getComponent().getClassName());
        AuthFingerPrintActivity activity = Robolectric.buildActivity(AuthFingerPrintActivity.class, auth).setup().get();
        // A failed match keeps the lock up. After a success and an idle, the lock stops, the app
        // is unlocked and the fingerprint screen finishes.
        fingerprints.authenticationFails();
        assertFalse(shadowOf(lock).isStoppedBySelf());
        fingerprints.authenticationSucceeds();
        idle();
        assertTrue(shadowOf(lock).isStoppedBySelf());
        assertTrue(LockSession.isUnlocked(LOCKED));
        assertTrue(activity.isFinishing());
    }
}
