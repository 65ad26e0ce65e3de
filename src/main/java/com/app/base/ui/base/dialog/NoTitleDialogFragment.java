/*
 * Base dialog fragment that removes the title bar and delays every dismiss by 150 ms. After the
 * real dismiss runs, it calls the optional callback's onAfterDismiss hook.
 */
package com.app.base.ui.base.dialog;

import android.os.Bundle;
import android.os.Handler;

import com.google.android.utils.base.LBaseDialogFragment;

public abstract class NoTitleDialogFragment extends LBaseDialogFragment {

    public DismissCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the theme the fragment already has and changes only the style to no-title.
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    public void setCallback(DismissCallback callback) {
        this.callback = callback;
    }

    public abstract static class DismissCallback {
        public abstract void onDismissed();

        public void onAfterDismiss() {
        }
    }

    @Override
    public void dismiss() {
        // The Handler is bound to the calling thread's Looper, so the real dismiss runs there 150
        // ms later. In this class only onAfterDismiss is called, never onDismissed.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                NoTitleDialogFragment.super.dismiss();
                if(callback != null) {
                    callback.onAfterDismiss();
                }

            }
        }, 150);
    }
}
