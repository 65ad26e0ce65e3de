/*
 * Full-screen dialog for one app that shows the app's icon and offers open and lock/unlock
 * actions, passing the choice to an ActionListener. newInstance stores the app id and lock flag as
 * arguments. onCreate reads them back and sets the full-screen style, and initViews labels the
 * button and loads the icon. Choosing open leaves the dialog showing. The lock button and a tap on
 * the root view close it through the base class's delayed dismiss.
 */
package com.app.base.ui.custom;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.base.ui.base.dialog.NoTitleDialogFragment;
import com.applock.fingerprint.protector.R;

import com.bumptech.glide.RequestBuilder;

import unnamed.AppIconUtils;
import unnamed.ImageLoader;

public class ClickAppActionDialog extends NoTitleDialogFragment {
    public boolean locked;
    public String appId;
    public ActionListener listener;

    @BindView(R.id.btn_unlock)
    public TextView btnLockUnlock;

    @BindView(R.id.imv_app)
    public ImageView imvApp;

    @BindView(R.id.progressbar)
    public ProgressBar mProgressBar;

    /**
     * Values go into the arguments Bundle, so the fragment can read them again in onCreate when it
     * is re-created.
     */
    public static ClickAppActionDialog newInstance(String appId, boolean locked) {
        ClickAppActionDialog fragment = new ClickAppActionDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("CURR_LOCK_FLAG", locked);
        bundle.putString("CURR_APP_ID", appId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A locked app gets the unlock label and an unlocked app gets the lock label. The click
        // still goes to onUnlockApp either way.
        btnLockUnlock.setText(locked ? R.string.action_unlock : R.string.action_lock);
        // The settings app's icon comes straight from the package manager helper. Every other app
        // is loaded through ImageLoader.
        if (AppIconUtils.isSettingsApp(appId)) {
            Drawable iconAppSetting = AppIconUtils.from(getContext().getPackageManager()).getSettingsIcon();
            setAppIcon(imvApp, iconAppSetting);
        } else {
            // Builds a Uri with scheme "app-icon" and the app id as the scheme-specific part; for
            // example, an id of com.example.app gives app-icon:com.example.app.
            RequestBuilder<Drawable> request = ImageLoader.with(getContext()).load(Uri.fromParts("app-icon", appId, null));
            request.thumbnail(0.3f);
            // Shows app_icon until the real icon has loaded.
            request.placeholder(R.drawable.app_icon).into(imvApp);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, locked stays false and appId stays null.
        if (getArguments() != null) {
            locked = getArguments().getBoolean("CURR_LOCK_FLAG");
            appId = getArguments().getString("CURR_APP_ID");
        }

        // Replaces the no-title style set by the base onCreate with the full-screen dialog theme.
        setStyle(STYLE_NORMAL, R.style.DialogFragmentThemeFullScreen);
    }

    public final void setAppIcon(ImageView imv, Drawable icon) {
        imv.setImageDrawable(icon);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * No ids are listed here; the generated binding attaches this method to btn_unlock, view_root
     * and btn_open.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_open:
                // Opening the app does not dismiss the dialog.
                if (listener != null) {
                    listener.onOpenApp(appId);
                }
                break;
            case R.id.btn_unlock:
                if (listener != null) {
                    listener.onUnlockApp(appId);
                }
                // Dismisses even when no listener is set.
                dismiss();
                break;
            case R.id.view_root:
                dismiss();
                break;
        }
    }

    public interface ActionListener {
        void onOpenApp(String appId);

        void onUnlockApp(String appId);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.click_app_action_dialog;
    }
}
