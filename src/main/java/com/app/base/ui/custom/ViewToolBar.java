package com.app.base.ui.custom;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.applock.fingerprint.protector.R;

/**
 * A screen's top bar: the Toolbar with the id toolbar in the screen's root view. Its navigation
 * (back) button is told to the listener.
 */
public class ViewToolBar {
    public final Toolbar toolbar;
    public ToolBarListener listener;

    public ViewToolBar(Activity activity, View rootView) {
        // The root view must hold a view with the id toolbar, or the next line throws.
        toolbar = rootView.findViewById(R.id.toolbar);
        // The listener is read at click time, so setListener may come after construction; clicks
        // before it are ignored.
        toolbar.setNavigationOnClickListener(view -> {
            if (listener != null) {
                listener.onNavigationClick();
            }
        });
    }

    public void setListener(ToolBarListener listener) {
        this.listener = listener;
    }

    public void setTitle(int title) {
        toolbar.setTitle(title);
    }

    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    public void setColor(int color) {
        toolbar.setBackgroundColor(color);
    }

    public interface ToolBarListener {
        void onNavigationClick();
    }
}
