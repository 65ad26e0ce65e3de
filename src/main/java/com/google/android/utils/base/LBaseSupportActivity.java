/*
 * Base activity that wraps its context with the saved language, can set a theme, installs the
 * subclass's layout, and fills three optional ad containers each time it resumes or the network
 * comes back. One non-cancelable dialog is shared by the ad and loading dialogs and reused across
 * calls. The ad dialog also posts hideAdRunnable on AdsManager.handler so it closes itself after
 * the ad timeout. onCreate runs in a fixed order: theme, super, layout, view binding, event bus,
 * the subclass's initAfterCreate, then the premium manager, the network listener and the keyboard
 * listener. onDestroy releases these again.
 */
package com.google.android.utils.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.google.android.utils.R;
import com.google.android.utils.ads.AdsManager;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.iap.PremiumManager;
import com.google.android.utils.language.LBaseApplication;
import com.google.android.utils.language.LocaleManager;
import com.google.android.utils.server.MySetting;
import com.google.android.utils.theme.ThemeManager;

import unnamed.ActivityCommand;
import unnamed.AdLifecycleHelper;
import unnamed.CompositeDisposable;
import unnamed.EventBusHelper;

public abstract class LBaseSupportActivity extends AppCompatActivity implements BaseInterface, NetworkUtils.OnNetworkStatusChangedListener, FullAdListener {
    /**
     * Disposed once in onDestroy, which cancels every subscription subclasses have added to it.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * True between onResume and onPause; refreshAds does nothing while it is false, so a network
     * reconnect while paused loads no ads.
     */
    public boolean resumed = false;
    public Unbinder unbinder;
    /**
     * Shared by showAdDialog, showLoadingDialog and showLoadingMessage: it is built on first use
     * and then reused, and each of them dismisses it before showing it again.
     */
    public ActivityCommand dialog = null;
    @BindView(R.id.adView)
    public ViewGroup adView;
    @BindView(R.id.nadView)
    public ViewGroup nadView;
    @BindView(R.id.madView)
    public ViewGroup madView;

    public PremiumManager premiumManager;

    /**
     * Kept in a field so removeCallbacks can match the exact instance that showAdDialog posted; a
     * new lambda on each call would never be removed.
     */
    public Runnable hideAdRunnable = this::dismissDelayed;
    /**
     * firstDialog and secondDialog are closed by dismissAllDialogs, apart from the shared dialog.
     */
    public ActivityCommand firstDialog;
    public ActivityCommand secondDialog;

    private void dismissDelayed() {
        dismissDialog();
    }

    // Collapses the banner while the soft keyboard takes space on screen.
    private void setAdViewHeight(int height) {
        if (adView != null) {
            // The height comes from the soft-input listener registered in initAds: a positive
            // value means the keyboard is open, and zero means it has closed.
            if (height > 0) {
                setViewHeight(adView, 0);
            } else {
                setViewHeight(adView, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onAdFailed() {
        showAdDialog();
    }

    @Override
    public void onAdCompleted(int code) {
        AdLifecycleHelper.onAdCompleted(this, code);
    }

    @Override
    public void onAdSkipped() {
        AdLifecycleHelper.onAdSkipped(this);
    }

    @Override
    public void onAdLoaded() {
        AdLifecycleHelper.onAdLoaded(this);
    }

    /**
     * Always returns true here; onCreate calls it before super.onCreate, so the theme is set
     * before any view is inflated.
     */
    public boolean applyThemeIfNeeded(Bundle savedInstanceState) {
        if (shouldApplyTheme()) {
            setTheme(ThemeManager.getThemeResId(this));
        }
        return true;
    }

    /**
     * Closes both tracked dialogs, then stores the command as secondDialog without showing it;
     * showing it is left to the caller.
     */
    public void replaceDialog(ActivityCommand command) {
        dismissAllDialogs();
        this.secondDialog = command;
    }

    /**
     * The view must already have layout params, as a view inside a layout does; a null view is
     * ignored.
     */
    public final void setViewHeight(View view, int height) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    public void showAdDialog() {
        // Dismisses before the finishing check, then cancels any pending timeout so an earlier one
        // cannot close this new dialog early.
        dismissDialog();
        if (isFinishing()) return;
        AdsManager.handler.removeCallbacks(hideAdRunnable);
        if (dialog == null) {
            final ActivityCommand.Builder builder = new ActivityCommand.Builder(this);
            builder.setCancelable(false);
            dialog = builder.build();
        }
        // setContentView on the window comes after show() and replaces whatever layout the reused
        // dialog showed before.
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_ad_dialog);
        window.setBackgroundDrawableResource(R.drawable.bg_dialog_ad);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Clearing FLAG_DIM_BEHIND leaves the activity undimmed behind the dialog.
        params.flags = params.flags & ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // With bottom gravity, y is the offset in pixels up from the bottom edge.
        params.y = 100;

        window.setAttributes(params);
        final LinearLayout container = window.findViewById(R.id.container);
        // After the first layout pass, the window is resized to the container's measured width
        // with wrap-content height; the listener then removes itself, so this runs once per show.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = container.getWidth();
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                ViewTreeObserver observer = container.getViewTreeObserver();
                observer.removeOnGlobalLayoutListener(this);
            }
        });
        // The ad dialog closes itself once the ad timeout has passed.
        AdsManager.handler.postDelayed(hideAdRunnable, AdsManager.adTimeoutMillis);
    }

    /**
     * Same setup as showAdDialog but without the bottom placement and without a timeout, so the
     * dialog stays until dismissDialog is called, for example from onAdDismissed.
     */
    public void showLoadingDialog() {
        dismissDialog();
        if (isFinishing()) return;
        // Cancelling here stops a still-pending ad timeout from closing the loading dialog.
        AdsManager.handler.removeCallbacks(hideAdRunnable);
        if (dialog == null) {
            final ActivityCommand.Builder builder = new ActivityCommand.Builder(this);
            builder.setCancelable(false);
            dialog = builder.build();
        }
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_loading_dialog);
        window.setBackgroundDrawableResource(R.drawable.bg_dialog_ad);
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags = params.flags & ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        window.setAttributes(params);
        final LinearLayout container = window.findViewById(R.id.container);
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = container.getWidth();
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                ViewTreeObserver observer = container.getViewTreeObserver();
                observer.removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Resolves the string resource and shows it through the String overload.
     */
    public void showLoadingMessage(int message) {
        showLoadingMessage(getString(message));
    }

    public void showLoadingMessage(String message) {
        dismissDialog();
        if (isFinishing()) return;
        AdsManager.handler.removeCallbacks(hideAdRunnable);
        if (dialog == null) {
            final ActivityCommand.Builder builder = new ActivityCommand.Builder(this);
            builder.setCancelable(false);
            dialog = builder.build();
        }
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.layout_loading_dialog);
        window.setBackgroundDrawableResource(R.drawable.bg_dialog_ad);
        WindowManager.LayoutParams params = window.getAttributes();
        params.flags = params.flags & ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);

        // The message is set after setContentView, because tv_message is looked up in the loading
        // layout just installed.
        TextView textView = window.findViewById(R.id.tv_message);
        textView.setText(message);
        final LinearLayout container = window.findViewById(R.id.container);
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = container.getWidth();
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                ViewTreeObserver observer = container.getViewTreeObserver();
                observer.removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        // Reloads the ads when connectivity returns; refreshAds itself skips this while the
        // activity is paused.
        refreshAds();
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void attachBaseContext(Context newBase) {
        Context c = LocaleManager.applySavedLanguage(newBase);
        super.attachBaseContext(c);
        // API levels 21 through 25 (LOLLIPOP to N_MR1) also get the wrapped context's
        // configuration as an override configuration; other levels rely on the wrapped base
        // context alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            applyOverrideConfiguration(c.getResources().getConfiguration());
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int key = event.getKeyCode();
        int action = event.getAction();
        // Only the release of the menu key is swallowed; its press and every other key still reach
        // super.
        if (key == KeyEvent.KEYCODE_MENU && action == KeyEvent.ACTION_UP)
            return true;
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // On a press outside the focused EditText's visible bounds, focus is cleared and the
            // keyboard hidden; the touch is then still dispatched as usual.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (v instanceof EditText) {
                    Rect outRect = new Rect();
                    v.getGlobalVisibleRect(outRect);
                    if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        v.clearFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onAdDismissed() {
        dismissDialog();
    }

    public void initAds() {
        // Premium users get no keyboard listener, so the banner height is left alone for them.
        if (PremiumManager.isPremium()) return;
        KeyboardUtils.registerSoftInputChangedListener(this, this::setAdViewHeight);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Request code 28 first starts a full-screen ad with this activity as listener; the result
        // still goes on to the premium manager below.
        if (requestCode == 28) {
            AdsManager.showFullAd(this, 4, this);
        }
        // Results the premium manager does not handle go on to super, which hands them to fragments
        // and result launchers.
        if (premiumManager == null || !premiumManager.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the saved language after super has taken in the new configuration.
        LocaleManager.applySavedLanguage(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only a subclass override of applyThemeIfNeeded can return false and stop onCreate here.
        if (!applyThemeIfNeeded(savedInstanceState)) {
            return;
        }
        super.onCreate(savedInstanceState);

        // getLayoutView wins over getLayoutResId; with neither, no content view is set and the
        // subclass must set one itself.
        if (getLayoutView() != null) {
            setContentView(getLayoutView());
        } else if (getLayoutResId() > 0) {
            setContentView(getLayoutResId());
        }

        ButterKnife.bind(this);
        // The binding fills the three ad containers from the decor view and becomes the unbinder
        // used in onDestroy.
        unbinder = new LBaseSupportActivity_ViewBinding(this);
        // Registered before initAfterCreate so that a subclass may already unregister inside it,
        // as LSplashActivity.navigateNext does.
        EventBusHelper.register(this);
        initAfterCreate(savedInstanceState);
        // Read again after initAfterCreate; each field stays null when the layout lacks its id,
        // and refreshAds and onDestroy check for that.
        adView = findViewById(R.id.adView);
        this.madView = findViewById(R.id.madView);
        this.nadView = findViewById(R.id.nadView);

        // Created after initAfterCreate, so getPremiumManager still returns null inside that hook.
        premiumManager = new PremiumManager(this);
        NetworkUtils.registerNetworkStatusChangedListener(this);

        initAds();
    }

    @Override
    public void onDestroy() {
        NetworkUtils.unregisterNetworkStatusChangedListener(this);
        // Child ad views are removed while the fields are still set, before the unbinder clears
        // them to null.
        if (adView != null) {
            adView.removeAllViews();
        }
        if (nadView != null) {
            nadView.removeAllViews();
        }
        if (madView != null) {
            madView.removeAllViews();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        disposables.dispose();
        if (premiumManager != null) {
            premiumManager.refreshBilling();
        }
        // The dialog is dismissed before super.onDestroy so its window is not leaked from a
        // destroyed activity, and its pending timeout no longer holds the activity.
        AdsManager.handler.removeCallbacks(hideAdRunnable);
        // Dismissed directly rather than through dismissDialog, which does nothing while
        // isFinishing() is true.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only asks the runtime for a garbage collection, which it may ignore.
        System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button calls AppCompatActivity.onBackPressed directly, which bypasses subclass
        // overrides such as LMainActivity's double-press exit and LSplashActivity's empty back
        // handler.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public abstract void initAfterCreate(Bundle savedInstanceState);

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after super, so refreshAds stops loading ads until the next onResume.
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded to every top-level fragment in the support fragment manager; nested child
        // fragments are not reached here.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before refreshAds, which returns at once while resumed is false.
        resumed = true;
        refreshAds();
        // A piracy check is scheduled only when isPremiumApplication returns true.
        if (premiumManager != null && isPremiumApplication()) {
            premiumManager.schedulePiracyCheck();
        }
    }

    public PremiumManager getPremiumManager() {
        return premiumManager;
    }

    /**
     * Defaults for subclass hooks: no theme here, no layout view and no layout id below;
     * subclasses override what they need.
     */
    public boolean shouldApplyTheme() {
        return false;
    }

    public View getLayoutView() {
        return null;
    }

    public int getLayoutResId() {
        return 0;
    }

    /**
     * Leaves the shared dialog untouched; only the two tracked commands are closed.
     */
    public void dismissAllDialogs() {
        if (firstDialog != null && firstDialog.isShowing()) {
            firstDialog.dismiss();
        }
        if (secondDialog != null && secondDialog.isShowing()) {
            secondDialog.dismiss();
        }
    }

    public void dismissDialog() {
        // Does nothing once the activity is finishing, which is why onDestroy dismisses the dialog
        // itself.
        if (isFinishing()) return;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void refreshAds() {
        // Each container is looked up again when null and filled only if the layout has it; the
        // container passed to prepareMrec also uses bannerId.
        if (!resumed) return;
        if (adView == null) {
            adView = findViewById(R.id.adView);
        }
        if (adView != null) {
            AdsManager.showAdFromProvider(adView, MySetting.getInstance().ads.unitIds.bannerId, false);
        }
        if (nadView == null) {
            nadView = findViewById(R.id.nadView);
        }
        if (nadView != null) {
            AdsManager.showNativeAd(nadView, MySetting.getInstance().ads.unitIds.nativeId);
        }
        if (madView == null) {
            madView = findViewById(R.id.madView);
        }
        if (madView != null) {
            AdsManager.prepareMrec(madView, MySetting.getInstance().ads.unitIds.bannerId);
        }
    }

    public final boolean isPremiumApplication() {
        // Returns the application's shouldApplyLocale() when it is an LBaseApplication, and false
        // otherwise.
        Application application = getApplication();
        if (application instanceof LBaseApplication) {
            return ((LBaseApplication) application).shouldApplyLocale();
        }
        return false;
    }
}
