/*
 * Button-like layout that inflates layout_custom_button into itself and applies an optional
 * background resource and text from its XML attributes. The constructor reads the attributes, and
 * readAttributes then builds the view, so contentView is ready once construction ends. Disabling
 * also fades the button to 30% opacity.
 */
package com.app.base.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applock.fingerprint.protector.R;

public class CustomButton extends RelativeLayout {

    /**
     * -1 means no background attribute was given.
     */
    public int backgroundRes;

    public String text;

    public View container;

    public TextView contentView;

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as the root attaches the children, so the findViewById calls below
        // can find them.
        inflater.inflate(R.layout.layout_custom_button, this);
        contentView = findViewById(R.id.tv_custom_button_content);
        container = findViewById(R.id.layout_custom_button_container);

        if (backgroundRes != -1) {
            container.setBackgroundResource(backgroundRes);
        }
        // Without a text attribute, the text stays as defined in the layout.
        if (text != null) {
            contentView.setText(text);
        }
    }

    public final void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomButton, 0, 0);
        try {
            backgroundRes = ta.getResourceId(R.styleable.CustomButton_buttonBackground, -1);
            text = ta.getString(R.styleable.CustomButton_buttonText);
        } finally {
            // The TypedArray is recycled even if reading an attribute throws.
            ta.recycle();
        }
        initView();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled buttons show at 0.3 alpha and enabled ones at full opacity.
        setAlpha(enabled ? 1.0f : 0.3f);
    }

    public void setText(String text) {
        contentView.setText(text);
    }
}
