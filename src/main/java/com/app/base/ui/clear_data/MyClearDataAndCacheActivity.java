/*
 * Shows the app's data and cache sizes and lets the user clear them through ClearDataPresenter,
 * which reports back through the ClearDataView methods here. Clearing the cache greys out its row.
 * Clearing data first needs a confirmation dialog. Once data is cleared, a local kill-all
 * broadcast is sent and a countdown starts that toasts the remaining seconds and then finishes the
 * activity. If the activity is paused, the next resume finishes it.
 */
package com.app.base.ui.clear_data;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.base.ui.custom.ViewToolBar;
import com.applock.fingerprint.protector.R;
import com.google.android.utils.base.LBaseSupportActivity;

import unnamed.AppDataRepository;
import unnamed.ClearDataPresenter;
import unnamed.ClearDataView;
import unnamed.DeviceSecurity;
import unnamed.FileSizeUtils;
import com.blankj.utilcode.util.ToastUtils;

public class MyClearDataAndCacheActivity extends LBaseSupportActivity implements ClearDataView, ViewToolBar.ToolBarListener {
    @BindView(R.id.lnl_clear_cache)
    public LinearLayout lnlClearCache;
    @BindView(R.id.lnl_clear_data)
    public LinearLayout lnlClearData;
    @BindView(R.id.tv_cache)
    public TextView tvCacheSize;
    @BindView(R.id.tv_data)
    public TextView tvDataSize;
    @BindView(R.id.view_root)
    public View viewRoot;

    public AlertDialog confirmDialog;
    public CountDownTimer countDownTimer;
    public AppDataRepository repository;
    /**
     * Starts at 4 and drops by one on each countdown tick; its value is the number shown in the
     * toast.
     */
    public int remainingSeconds;
    public ClearDataPresenter presenter;
    public ViewToolBar toolBar;
    /**
     * Set in onPause and checked in onResume, so leaving the screen and coming back closes it.
     */
    public boolean wasPaused = false;

    /**
     * Handler for the dialog's yes button; it is the only path here that calls
     * presenter.clearData.
     */
    private void onConfirmDelete(DialogInterface dialog, int which) {
        this.presenter.clearData();
    }

    @Override
    public void onNavigationClick() {
        onBackPressed();
    }

    /**
     * Nulling the field makes repeat calls harmless, including the one in onDestroy after the
     * timer has already been cancelled.
     */
    public final void cancelCountDown() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    public final void startCountDown() {
        // The kill-all broadcast goes out before the timer starts; this activity then closes
        // itself in onFinish.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.applock.fingerprint.protector.KILL_ALL_ACTIVITY"));
        // Stops any earlier countdown so only one timer ever runs.
        cancelCountDown();
        this.remainingSeconds = 4;
        // The timer lasts secondsToMillis(4) and ticks every secondsToMillis(1). Each tick lowers
        // remainingSeconds before toasting, so the first toast shows 3, the next 2, and so on;
        // onFinish then closes the screen.
        this.countDownTimer = new CountDownTimer(DeviceSecurity.secondsToMillis(4), DeviceSecurity.secondsToMillis(1)) {
            @Override
            public void onFinish() {
                MyClearDataAndCacheActivity.this.finish();
            }

            @Override
            public void onTick(long leftMillisUntilFinished) {
                MyClearDataAndCacheActivity.this.remainingSeconds -= 1;
                ToastUtils.showShort(DeviceSecurity.concat(MyClearDataAndCacheActivity.this.getString(R.string.mgs_app_lock_will_quit_after_1), "" + MyClearDataAndCacheActivity.this.remainingSeconds, MyClearDataAndCacheActivity.this.getString(R.string.mgs_app_lock_will_quit_after_2)));
            }
        };
        this.countDownTimer.start();
    }

    @Override
    public void showSizes(String dataSize, String cacheSize) {
        // Each size string is shown after its localized label.
        this.tvDataSize.setText(DeviceSecurity.concat(getString(R.string.msg_size_data), dataSize));
        this.tvCacheSize.setText(DeviceSecurity.concat(getString(R.string.msg_size_cache), cacheSize));
    }

    @Override
    public void showDeleteDataDialog() {
        // An open dialog is dismissed before a new one is built, so repeated requests never stack
        // dialogs.
        if ((this.confirmDialog!=null) && (this.confirmDialog.isShowing())) {
            this.confirmDialog.dismiss();
            this.confirmDialog = null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.title_delete_app_data));
        builder.setMessage(getString(R.string.msg_delete_app_data));
        builder.setPositiveButton(android.R.string.yes, (DialogInterface dialog, int which) -> onConfirmDelete(dialog, which));
        builder.setNegativeButton(android.R.string.no, null);
        // Not cancelable, so back presses and outside taps do nothing; only yes or no closes the
        // dialog.
        builder.setCancelable(false);
        this.confirmDialog = builder.show();
    }

    @Override
    public void onCacheCleared() {
        // Shows a zero size and disables the row at half opacity, so the cache cannot be cleared
        // twice.
        this.tvCacheSize.setText(DeviceSecurity.concat(getString(R.string.msg_size_cache), FileSizeUtils.formatSize(0L)));
        this.lnlClearCache.setEnabled(false);
        this.lnlClearCache.setAlpha(0.5f);
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    public void onDataCleared() {
        // The countdown starts before the labels are updated.
        startCountDown();
        this.tvDataSize.setText(DeviceSecurity.concat(getString(R.string.msg_size_data), FileSizeUtils.formatSize(0L)));
        this.lnlClearData.setEnabled(false);
        this.lnlClearData.setAlpha(0.5f);
    }

    @OnClick({R.id.lnl_clear_cache, R.id.lnl_clear_data})
    public void onClick(View view) {
        // Cache is cleared at once. The data path calls requestClearData instead of clearData,
        // which is only reached from the confirmation dialog.
        switch(view.getId()) {
            case R.id.lnl_clear_cache:
                this.presenter.clearCache();
                break;
            case R.id.lnl_clear_data:
                this.presenter.requestClearData();
                break;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_clear_data_and_cache;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the toolbar listener and the presenter and cancels the timer, so no tick or
        // finish callback reaches a destroyed activity.
        this.toolBar.setListener(null);
        this.presenter.detachView();
        cancelCountDown();
    }

    @Override
    public void onPause() {
        super.onPause();
        wasPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any resume that follows a pause finishes the screen.
        if (wasPaused){
            finish();
        }

    }

    @Override
    public void initAfterCreate(Bundle savedInstanceState) {
        // Order matters: the presenter gets its view and repository and the toolbar is set up
        // before loadSizes runs last.
        this.presenter = new ClearDataPresenter();
        this.presenter.attachView(this);
        this.repository = new AppDataRepository(this);
        this.presenter.setRepository(this.repository);
        this.toolBar = new ViewToolBar(this, this.viewRoot);
        this.toolBar.setListener(this);
        this.toolBar.setTitle(getString(R.string.app_name));
        this.presenter.loadSizes();
    }
}
