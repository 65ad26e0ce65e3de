/*
 * Same pattern screen with a landscape layout. Only the inflated layout changes, and it must hold
 * the ids the parent binds.
 */
package com.app.base.themes.custom.pattern;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.applock.fingerprint.protector.R;

public class PatternViewWithIndicatorLanscape extends PatternViewWithIndicator {

    public PatternViewWithIndicatorLanscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_pattern_with_indicator_lanscape, this, true);
    }
}
