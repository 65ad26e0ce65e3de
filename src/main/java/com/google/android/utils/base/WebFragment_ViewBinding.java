/*
 * Looks up the fragment's swipe refresh layout and web view in a source view and sets both fields
 * back to null on unbind.
 */
package com.google.android.utils.base;

import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.google.android.utils.R;

import butterknife.internal.Utils;

public class WebFragment_ViewBinding implements Unbinder {
    public WebFragment target;

    public WebFragment_ViewBinding(WebFragment target, View source) {
        this.target = target;

        // Both lookups are required and throw when the layout lacks the id.
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
        WebFragment target = this.target;
        // A second unbind throws, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefresh = null;
        target.mWebView = null;
    }
}
