/*
 * Splash screen that waits for the server settings to be loaded, shows a full-screen ad when they
 * are, then hands over to the subclass through onSplashFinished. When the settings are missing at
 * creation, it shows the init text and waits for onMessageEvent to retry navigateNext.
 */
package com.google.android.utils.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.utils.R;
import com.google.android.utils.ads.AdsManager;
import com.google.android.utils.ads.FullAdListener;
import com.google.android.utils.server.MySetting;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;

import unnamed.EventBusHelper;

public abstract class LSplashActivity extends LBaseSupportActivity implements FullAdListener {
    @BindView(R.id.tv_splash_init)
    public TextView tvSplashInit;

    @Override
    public void onAdFailed() {
        showAdDialog();
    }

    @Override
    public void onAdCompleted(int code) {
        navigateNext();
    }

    public final void navigateNext() {
        // Proceeds only once the settings are loaded; unregistering first stops later events from
        // calling onSplashFinished again.
        if (MySetting.getInstance().loaded != null) {
            EventBusHelper.unregister(this);
            if (isFinishing()) return;
            onSplashFinished();
        }
    }

    @Override
    public void initAfterCreate(Bundle savedInstanceState) {
        BarUtils.transparentStatusBar(this);
        // The content now starts at the window's top: it is moved down below the status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(android.R.id.content));
        if (MySetting.getInstance().loaded != null) {
            setSplashInitVisible(false);
            // onSplashFinished can be reached both through onAdCompleted and through the timer
            // below.
            AdsManager.showFullAd(this, 0, this);
            // Moves on even if the full-screen ad never reports back.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skipped once any other activity is on top, so this path does not run
                    // onSplashFinished a second time after the splash has already been left.
                    if (ActivityUtils.getTopActivity() instanceof LSplashActivity) {
                        onSplashFinished();
                    }
                }
            }, AdsManager.adTimeoutMillis + 1500L);
        } else {
            setSplashInitVisible(true);
            // Returns at once unless the settings have loaded in the meantime.
            navigateNext();
        }
    }

    public void setSplashInitVisible(boolean visible) {
        if (tvSplashInit != null) {
            // INVISIBLE keeps the text's space in the layout, so the screen does not shift.
            tvSplashInit.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onAdDismissed() {
        dismissDialog();
    }

    /**
     * Empty, so a back press neither finishes the splash nor skips the ad.
     */
    @Override
    public void onBackPressed() {
    }

    public void onMessageEvent() {
        navigateNext();
    }

    public abstract void onSplashFinished();
}
