/*
 * Main activity base where a back press exits only when it comes within two seconds of the
 * previous one, and only after a full-screen ad has reported back.
 */
package com.google.android.utils.base;

import android.os.Bundle;

import com.google.android.utils.MyUtils;
import com.google.android.utils.R;
import com.google.android.utils.ads.AdsManager;
import com.google.android.utils.ads.FullAdListener;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

public abstract class LMainActivity extends LBaseSupportActivity implements FullAdListener {
    public boolean exitRequested = false;
    public long lastBackPressTime = 0L;

    @Override
    public void onBackPressed() {
        // Runs only when MyUtils.handleBackPress returns false.
        if (!MyUtils.handleBackPress(this, false)) {
            // For example, a press at 10000 ms followed by one at 11500 ms falls inside 12000, so
            // exit is requested; each press resets the timestamp.
            if ((lastBackPressTime + 2000L) > System.currentTimeMillis()) {
                exitRequested = true;
                AdsManager.showFullAd(Utils.getApp(), 1, this);
            } else {
                ToastUtils.showShort(R.string.abc_back_to_close_app);
            }
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onAdCompleted(int code) {
        // Replaces the base handling, so AdLifecycleHelper is not called here; the activity
        // finishes only when exit was requested.
        if (exitRequested) {
            finish();
        }
    }

    @Override
    public void initAfterCreate(Bundle savedInstanceState) {
        MyUtils.applyAppIcon(this, R.drawable.app_icon, null);
    }
}
