/*
 * Puts a lock screen in a full-screen overlay window above another app and takes it away when the
 * right password or a finger comes in. onStartCommand builds the window once through showLock,
 * which picks the pattern, PIN or pictures view from the saved lock type and registers this
 * service as that view's password listener. onPasswordEntered checks each entry and either calls
 * unlock, which stops the service, or shows an error and clears the input. onDestroy removes the
 * window, detaches this service from the input views and posts a closing event.
 */
package com.app.base.service;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.base.themes.custom.diy.DiyViewWithIndicator;
import com.app.base.themes.custom.passcode.PasscodeView;
import com.app.base.themes.custom.pattern.PatternViewWithIndicator;
import com.app.base.ui.custom.BackButtonRelativeLayout;
import com.app.base.ui.unlock_app.AuthFingerPrintActivity;
import com.applock.fingerprint.protector.R;
import com.google.android.utils.language.LBaseService;

import unnamed.AppLockPreferences;
import unnamed.DeviceSecurity;
import unnamed.EventBusHelper;
import unnamed.LockSession;
import unnamed.PasscodeTheme;
import unnamed.PasswordListener;
import unnamed.PatternTheme;
import unnamed.SetupStateHolder;
import unnamed.Theme;
import unnamed.ThemeSettings;

/**
 * The lock screen over a locked app, started by AppCheckServices: the saved lock view (pattern, PIN
 * or pictures) in the saved theme, in a window over the app. The right password opens the app until
 * it leaves the front; a wrong one leaves it locked. With fingerprint use on,
 * AuthFingerPrintActivity listens for a finger as well. Back leaves for the home screen.
 */
public class LockViewService extends LBaseService implements PasswordListener {
    /**
     * Intent extra; when true the lock opens without the finger guide and without starting
     * AuthFingerPrintActivity, whatever the fingerprint setting is.
     */
    public static final String EXTRA_MUST_HIDE_FINGERPRINT = "EXTRA_MUST_HIDE_FINGERPRINT";

    public WindowManager windowManager;
    public View popupView;
    public TextView tvMessage;
    public PatternViewWithIndicator patternView;
    public PasscodeView passcodeView;
    public DiyViewWithIndicator diyView;
    /**
     * In the branches of showLock and resetInput, 1 picks the PIN pad, 2 the pictures, and any
     * other value the pattern view.
     */
    public int lockType;
    /**
     * The package the lock covers, fixed when the lock is shown; unlock hands it to LockSession.
     */
    public String packageName;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A repeated start while the window is up must not add a second window, so the new intent,
        // fingerprint extra included, is then ignored.
        if (popupView == null) {
            showLock(intent != null && intent.getBooleanExtra(EXTRA_MUST_HIDE_FINGERPRINT, false));
        }
        // If the system kills the service it is not recreated, so no lock reappears without a new
        // start.
        return START_NOT_STICKY;
    }

    /**
     * The app that the lock stands over.
     */
    public String getLockedPackage() {
        return AppLockPreferences.getInstance().getAppIdNeedLock();
    }

    public void showLock(boolean hideFingerprint) {
        packageName = getLockedPackage();
        lockType = ThemeSettings.getInstance().getCurrentThemeStyle();
        Theme theme = SetupStateHolder.getInstance().getSavedTheme();
        // All three must hold: for example, with the extra false and the setting on but no
        // fingerprint support, fingerprint is false and neither the finger guide nor
        // AuthFingerPrintActivity appears.
        boolean fingerprint = !hideFingerprint && ThemeSettings.getInstance().isUseFingerPrint()
                && DeviceSecurity.hasFingerprintSupport(this);

        // The layout is asked for in portrait unless the current configuration is landscape.
        popupView = AppCheckServices.getPopupView(this, getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);
        popupView.setBackgroundResource(theme.getBackgroundResId());
        ((BackButtonRelativeLayout) popupView).setBackButtonListener(this::goHome);
        ImageView icon = popupView.findViewById(R.id.imv_app);
        try {
            icon.setImageDrawable(getPackageManager().getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            icon.setImageResource(R.drawable.app_icon);
        }
        tvMessage = popupView.findViewById(R.id.tv_message);
        tvMessage.setTextColor(ContextCompat.getColor(this, theme.getTextColor()));
        // For example lockType 1 shows the enter-PIN text, 2 the tap-pictures text and any other
        // value the draw-pattern text.
        tvMessage.setText(lockType == 1 ? R.string.unlock_enter_pin : lockType == 2 ? R.string.unlock_tap_pictures : R.string.unlock_draw_pattern);

        patternView = popupView.findViewById(R.id.pattern_view);
        passcodeView = popupView.findViewById(R.id.passcode_view);
        diyView = popupView.findViewById(R.id.diy_view_with_indicator);
        patternView.setVisibility(lockType == 0 ? View.VISIBLE : View.GONE);
        passcodeView.setVisibility(lockType == 1 ? View.VISIBLE : View.GONE);
        diyView.setVisibility(lockType == 2 ? View.VISIBLE : View.GONE);
        // Only the visible view gets the theme and this service as listener; the other two stay
        // hidden and unwired.
        if (lockType == 1) {
            passcodeView.setTheme((PasscodeTheme) theme);
            passcodeView.setOnPasswordListener(this);
        } else if (lockType == 2) {
            diyView.setAlwaysHideIconAndBtnForgotPass(true);
            diyView.setTheme(theme);
            diyView.refresh();
            diyView.setFingerGuideVisible(fingerprint);
            diyView.setOnPasswordListener(this);
        } else {
            patternView.setAlwaysHideIconAndBtnForgotPass(true);
            patternView.setTheme((PatternTheme) theme);
            patternView.setFingerGuideVisible(fingerprint);
            patternView.setOnPasswordListener(this);
        }
        // Starts the chosen view empty before the window appears.
        resetInput();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // On Android O and later TYPE_APPLICATION_OVERLAY is the overlay type apps may use; either
        // type needs the draw-over-other-apps permission.
        windowManager.addView(popupView, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT));
        // The finger listener starts only after the window is added; a service must use
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (fingerprint) {
            startActivity(new Intent(this, AuthFingerPrintActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public void resetInput() {
        if (lockType == 1) passcodeView.reset();
        else if (lockType == 2) diyView.resetDiy();
        else patternView.resetPattern();
    }

    public void goHome() {
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * The right password, or a recognised finger: the app opens.
     */
    public void unlock() {
        // LockSession is told first; stopSelf then leads to onDestroy, which removes the window.
        LockSession.unlock(packageName);
        stopSelf();
    }

    /**
     * AuthFingerPrintActivity recognised a finger.
     */
    public void onEvent(AuthFingerPrintActivity activity) {
        unlock();
    }

    @Override
    public void onInputStarted() {
    }

    @Override
    public void onInputChanged(int length) {
    }

    @Override
    public void onPasswordEntered(String password) {
        // A wrong entry sets the wrong-password message and empties the view for another try; the
        // lock stays up, with no limit on tries here.
        if (DeviceSecurity.isPasswordCorrect(password)) {
            unlock();
            return;
        }
        tvMessage.setText(R.string.unlock_wrong_password);
        resetInput();
    }

    /**
     * The window goes, and with it the finger listener; the popup view is kept for the next lock,
     * without this service's listeners.
     */
    @Override
    public void onDestroy() {
        // Without a shown lock there is no window or views to clear, but the closing event still
        // goes out.
        if (popupView != null) {
            windowManager.removeView(popupView);
            // PasscodeView and the DIY view keep lists, so this service is taken out of each,
            // while the pattern view is given null as its listener.
            passcodeView.listeners.remove(this);
            diyView.diyView.listeners.remove(this);
            patternView.setOnPasswordListener(null);
        }
        // Posted on every destroy, whether or not a lock was shown, with this service as the
        // payload.
        EventBusHelper.post("lock_closed", this);
        super.onDestroy();
    }
}
