/*
 * Draws password progress as a row of dots in a TextView and, for DIY input, offers a button that
 * clears the picked pictures. It receives length updates as a PasswordListener from whichever view
 * registers it, such as the DIY view attached by setupWithDiyView.
 */
package com.app.base.themes.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.base.themes.custom.diy.DiyView;
import com.applock.fingerprint.protector.R;

import unnamed.PasswordListener;
import unnamed.Theme;

/**
 * Shows how much of a password is entered: a filled dot per step, open dots up to four. Its
 * delete button, when shown, clears the DIY view it follows.
 */
public class IndicatorView extends LinearLayout implements PasswordListener {
    public TextView dots;
    public ImageView deleteButton;
    /**
     * Set only by setupWithDiyView; while null, the delete button clears only the dots.
     */
    public DiyView diyView;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        dots = new TextView(context);
        dots.setTextSize(24);
        addView(dots);
        deleteButton = new ImageView(context);
        deleteButton.setImageResource(R.drawable.ic_passcode_delete);
        deleteButton.setVisibility(GONE);
        deleteButton.setOnClickListener(v -> {
            if (diyView != null) diyView.clearSelection();
            reset();
        });
        addView(deleteButton);
        // Starts with four open dots before any input.
        reset();
    }

    public void setTheme(Theme theme) {
        dots.setTextColor(ContextCompat.getColor(getContext(), theme.getTextColor()));
    }

    public void setupWithDiyView(DiyView diyView) {
        this.diyView = diyView;
        // Registers as a listener so the dots follow the DIY input.
        diyView.addListener(this);
    }

    public void setDeleteButtonVisible(boolean visible) {
        deleteButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void reset() {
        onInputChanged(0);
    }

    @Override
    public void onInputStarted() {
    }

    @Override
    public void onInputChanged(int length) {
        StringBuilder text = new StringBuilder();
        // At least four dots, more when the input is longer: length 2 gives two filled and two
        // open, length 6 gives six filled and none open.
        for (int i = 0; i < Math.max(4, length); i++) {
            text.append(i < length ? '\u25CF' : '\u25CB');
        }
        dots.setText(text);
    }

    @Override
    public void onPasswordEntered(String password) {
    }
}
