/*
 * Wraps a DiyView with a title, a password indicator, a fingerprint hint and a forgot-password
 * button, inflated from the layout that createView picks so subclasses can swap it. The
 * constructor inflates and wires the child views. applyTheme, reached through refresh or
 * setPhotos, falls back to the current theme and links the indicator to the DiyView. It then
 * passes photos and theme down and has the DiyView build its cells. Password taps go to listeners
 * added through setOnPasswordListener, while the forgot button reports to a single
 * PasswordCheckListener.
 */
package com.app.base.themes.custom.diy;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.base.themes.custom.IndicatorView;
import com.applock.fingerprint.protector.R;

import java.util.ArrayList;

import unnamed.DeviceSecurity;
import unnamed.PasswordCheckListener;
import unnamed.PasswordListener;
import unnamed.SetupStateHolder;
import unnamed.Theme;
import unnamed.ViewUtils;

public class DiyViewWithIndicator extends RelativeLayout {
	public TextView titleText;
	public IndicatorView indicator;
	public DiyView diyView;
	public View container;
	public Button forgotPassButton;
	public TextView fingerGuideText;
	public PasswordCheckListener passwordCheckListener;
	/**
	 * Once true, updateVisibility keeps the forgot button hidden and returns before touching the
	 * hint.
	 */
	public boolean alwaysHideIconAndBtn = false;
	
	public ArrayList<String> photoPaths;
	
	
	public Theme theme;
	
	
	public DiyViewWithIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// createView is overridable, so a subclass's override runs here, before that subclass's
		// own constructor body.
		initViews();
	}
	
	
	/**
	 * Inflating with this as root attaches the layout and returns this view, so lookups on the
	 * result search this view's children.
	 */
	public View createView(){
		return LayoutInflater.from(getContext()).inflate(
				R.layout.layout_diy_view_with_indicator_small, this);
	}
	
	private ArrayList<String> getPathPhotos(){
		return photoPaths;
	}

	public final void applyTheme() {
		// The theme is resolved once and kept; later calls reuse it unless setTheme replaces it.
		if (theme == null) {
			theme= SetupStateHolder.getInstance().getCurrentTheme();
		}
		indicator.setTheme(theme);
		indicator.setupWithDiyView(diyView);
		// Photos are passed only when set; a null list leaves whatever list the DiyView already
		// holds.
		if(photoPaths != null)
			diyView.setListPhotos(getPathPhotos());
		diyView.setTheme(theme);
		diyView.inflateViews();		
	}
	
	
	public final void initViews() {		
		View v = createView();
		diyView = v.findViewById(R.id.diy_view);
		indicator = v.findViewById(R.id.password_indicator);
		container = v.findViewById(R.id.view_container);
		titleText = v
				.findViewById(R.id.tv_diy_view_with_indicator_title);
		fingerGuideText = v
				.findViewById(R.id.tv_guide_finger_print);
		// Without fingerprint support the hint starts hidden, and updateVisibility leaves it alone
		// in that case.
		if (!DeviceSecurity.hasFingerprintSupport(getContext())) {
			fingerGuideText.setVisibility(View.INVISIBLE);
		}
		// Looked up on this view rather than v, which is the same object since createView returns
		// the root.
		forgotPassButton = findViewById(R.id.btn_forgot_pass);
		forgotPassButton.setPaintFlags(forgotPassButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		
		forgotPassButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(passwordCheckListener != null)
					passwordCheckListener.onForgotPassword();
			}
		});
		indicator.setDeleteButtonVisible(true);
	}

	public void clearSelection() {
		diyView.clearSelection();
	}

	public void resetDiy() {
		diyView.clearSelection();
		indicator.reset();
	}

	public void refresh() {
		applyTheme();
	}
	
	public void setPhotos(ArrayList<String> photos){
		this.photoPaths = photos;
		// Rebuilds the cells right away with the new photos.
		refresh();
	}
	
	
	public void updateVisibility(boolean usagePermissionGranted){
		if(alwaysHideIconAndBtn){
			forgotPassButton.setVisibility(View.INVISIBLE);
			return;
		}
		// The button and the hint are opposites: with the permission granted the button shows and
		// the hint hides, and the reverse without it.
		forgotPassButton.setVisibility(usagePermissionGranted ? View.VISIBLE : View.INVISIBLE);
		if (DeviceSecurity.hasFingerprintSupport(getContext())) {
			fingerGuideText.setVisibility(usagePermissionGranted ? View.INVISIBLE : View.VISIBLE);
		}
	}
	
	public void setAlwaysHideIconAndBtnForgotPass(boolean alwaysHideIconAndBtn){
		this.alwaysHideIconAndBtn = alwaysHideIconAndBtn;
		if(alwaysHideIconAndBtn){
			if(forgotPassButton!=null)
				forgotPassButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void setBackground(Drawable d) {
		ViewUtils.setBackground(container, d);
	}
	
	public void setBackgroundCurrTheme(){
		if(theme!=null)
		setBackground(getResources().getDrawable(
				theme.getBackgroundResId()));
	}	
	
	public void setBackgroundTheme(Theme theme){
		if(theme!=null)
			setBackground(getResources().getDrawable(
					theme.getBackgroundResId()));
		
	}
	
	public void setFingerGuideVisible(boolean	visible){
		fingerGuideText.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
	
	public void setOnPasswordCheckListener(PasswordCheckListener listener){
		passwordCheckListener = listener;
	}

	public void setOnPasswordListener(PasswordListener listener) {
		diyView.addListener(listener);
	}

	public void setText(String title) {
		titleText.setText(title);
	}


	public void setTextAndColorForBtnForgotPass(int colorId, String text){
		// colorId goes to setTextColor as a color value, not a resource id.
		forgotPassButton.setTextColor(colorId);
		forgotPassButton.setText(text);
	}	
	
	public void setTextBtnForgotPass(String text){
		forgotPassButton.setText(text);
	}
	

	public void setTheme(Theme theme) {
		this.theme = theme;
	}

	
}
