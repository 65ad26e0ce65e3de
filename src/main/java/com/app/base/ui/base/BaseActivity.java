package com.app.base.ui.base;

import android.os.Bundle;

import com.google.android.utils.base.LBaseSupportActivity;

/**
 * The app's screens: the base library's screen with the layout given by id, its views bound,
 * then set up in initViews.
 */
public abstract class BaseActivity extends LBaseSupportActivity {

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    @Override
    public int getLayoutResId() {
        // The base screen asks for its layout here, and each subclass supplies it through
        // getLayoutId.
        return getLayoutId();
    }

    @Override
    public void initAfterCreate(Bundle savedInstanceState) {
        // The base screen calls this after creation, and each subclass sets up its views in
        // initViews.
        initViews(savedInstanceState);
    }
}
