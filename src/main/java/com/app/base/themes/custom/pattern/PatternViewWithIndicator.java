/*
 * A RelativeLayout that inflates a layout holding a PatternView, a forgot-password button, an app
 * icon and a fingerprint hint. It binds them with ButterKnife and forwards listener and theme
 * calls to the PatternView. The hint is hidden on devices without fingerprint support. The button
 * and hint are shown in turn, and setAlwaysHideIconAndBtnForgotPass keeps the button hidden
 * through later visibility updates. A subclass changes the layout by overriding getContentView.
 */
package com.app.base.themes.custom.pattern;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applock.fingerprint.protector.R;

import unnamed.DeviceSecurity;
import unnamed.PasswordCheckListener;
import unnamed.PasswordListener;
import unnamed.PatternTheme;

public class PatternViewWithIndicator extends RelativeLayout {
	
	public PasswordCheckListener checkListener;
	public boolean alwaysHideIcon = false;
	@BindView(R.id.pv_pattern_view) public PatternView mPatternView;
	@BindView(R.id.btn_forgot_pass) public Button btnForgotPass;
	@BindView(R.id.imv_app_locked) public ImageView mAppLocked;
	@BindView(R.id.tv_guide_finger_print) public TextView tvGuide;
	public PatternViewWithIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Views are inflated and bound here because every setter below uses the bound fields.
		initViews();
		initHook();
	}
	

	public void resetPattern() {
		mPatternView.resetPattern();
	}
	
	public final void initViews() {
		// The layout is attached to this view, so ButterKnife.bind(this) finds its children by id.
		// Any layout returned by an override must contain the same four ids.
		getContentView();
		ButterKnife.bind(this);
		// INVISIBLE keeps the hint's space in the layout, so the other views do not shift.
		if(!DeviceSecurity.hasFingerprintSupport(getContext())){
			tvGuide.setVisibility(View.INVISIBLE);
		}
		// ORing the flag underlines the text while keeping the paint flags already set.
		btnForgotPass.setPaintFlags(btnForgotPass.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		btnForgotPass.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no check listener set, taps on the button do nothing.
				if (checkListener != null)
					checkListener.onForgotPassword();
			}
		});
	}
	
	public final void initHook() {	}
	
	/**
	 * Showing the button hides the fingerprint hint and hiding it shows the hint, but only where
	 * fingerprint support exists. While alwaysHideIcon is set, the button stays invisible whatever
	 * is passed.
	 */
	public void updateForgotPassVisibility(boolean visible) {
		if(alwaysHideIcon) {
			btnForgotPass.setVisibility(View.INVISIBLE);
		} else {
			btnForgotPass.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
			if(DeviceSecurity.hasFingerprintSupport(getContext())){
				tvGuide.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
			}
		}
	}
	
	public View getContentView() {
		return LayoutInflater.from(getContext()).inflate(R.layout.layout_pattern_with_indicator, this, true);
	}
	
	public View getIconAppLocked() {
		return mAppLocked;
	}

	public void setAlwaysHideIconAndBtnForgotPass(boolean alwaysHideIcon) {
		this.alwaysHideIcon = alwaysHideIcon;
		// Passing false only clears the flag. Views hidden earlier stay hidden until a later call
		// shows them.
		if(alwaysHideIcon) {
			if(mAppLocked != null)
				mAppLocked.setVisibility(View.INVISIBLE);
			if(btnForgotPass != null)
				btnForgotPass.setVisibility(View.INVISIBLE);
		}
	}

	public void setFingerGuideVisible(boolean isVisible) {
		tvGuide.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
	}


	public void setIconAppLocked(Drawable appIcon) {
		mAppLocked.setImageDrawable(appIcon);
	}

	public void setOnPasswordCheckListener(PasswordCheckListener listener) {
		this.checkListener = listener;
	}
	public void setOnPasswordListener(PasswordListener listener) {
		mPatternView.setOnPasswordListener(listener);
	}

	public void setTextAndColorForBtnForgotPass(int color, String txt) {
		btnForgotPass.setTextColor(color);
		btnForgotPass.setText(txt);
	}
	public void setTextBtnForgotPass(String txt) {
		btnForgotPass.setText(txt);
	}


	public void setTheme(PatternTheme theme) {
		mPatternView.setTheme(theme);
	}
}
