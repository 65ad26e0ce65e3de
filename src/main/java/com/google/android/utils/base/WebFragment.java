package com.google.android.utils.base;

import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.utils.R;

/**
 * A web page in a pull-to-refresh layout; WebFragment_ViewBinding fills its views.
 */
public class WebFragment extends LBaseFragment {
    /**
     * Both stay null until WebFragment_ViewBinding fills them from fragment_web.
     */
    public SwipeRefreshLayout mRefresh;
    public WebView mWebView;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_web;
    }
}
