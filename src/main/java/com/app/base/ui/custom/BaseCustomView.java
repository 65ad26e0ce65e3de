/*
 * Base for compound views. The attribute constructor inflates getLayoutResource() into this view,
 * binds the annotated fields, and then calls onInitAttributes, initViews and onViewReady in that
 * order. The context-only constructor does none of this.
 */
package com.app.base.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

public abstract class BaseCustomView extends RelativeLayout {
    public abstract int getLayoutResource();

    public abstract void initViews();

    public BaseCustomView(Context context) {
        super(context);
    }

    public BaseCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called from the constructor, so a subclass's getLayoutResource and initViews run before
        // that subclass's own field initializers.
        LayoutInflater.from(context).inflate(getLayoutResource(), this, true);
        ButterKnife.bind(this);
        onInitAttributes(attrs);
        initViews();
        onViewReady();
    }

    public void onInitAttributes(AttributeSet attrs) {
    }

    public void onViewReady() {
    }
}
