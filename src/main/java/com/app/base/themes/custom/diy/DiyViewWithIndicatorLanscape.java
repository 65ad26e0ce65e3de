/*
 * Landscape variant of the indicator view that only overrides createView to inflate the landscape
 * small layout, which the parent constructor calls first.
 */
package com.app.base.themes.custom.diy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.applock.fingerprint.protector.R;

public class DiyViewWithIndicatorLanscape extends DiyViewWithIndicator{

	public DiyViewWithIndicatorLanscape(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	

	@Override
	public View createView() {		
		return LayoutInflater.from(getContext()).inflate(
				R.layout.layout_diy_view_with_indicator_small_lanscape, this);
	}

}
