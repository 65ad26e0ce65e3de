/*
 * Service that places a full-screen, portrait guide layout over other apps and stops itself after
 * a delay or a tap. onCreate inflates and adds the view, then posts setupGuideView so the click
 * listener and the auto-hide timer are attached on a later pass. Any failure while inflating,
 * adding or wiring the view stops the service, and onDestroy takes the overlay off the window.
 */
package com.app.base.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.applock.fingerprint.protector.R;
import com.google.android.utils.language.LBaseService;

import unnamed.DeviceSecurity;

public class GuideEnableUsageAccessService extends LBaseService {
	
	public Context context;
	/**
	 * Seconds before the guide closes by itself, turned into milliseconds by
	 * DeviceSecurity.secondsToMillis when the timer is posted.
	 */
	public int hideDelay = 5;
	public View guideView;

	public WindowManager windowManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	@SuppressLint("InlinedApi")
	public void onCreate() {
		super.onCreate();
		context = this;

		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		try {
			guideView = LayoutInflater.from(context).inflate(R.layout.guide_enable_usage_access, null);
			addGuideView();
			guideView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
			// Deferred with post, so setup runs on a later main-loop pass after the view has been
			// added to the window.
			guideView.post(this::showGuide);
		} catch (Exception e) {
			stopSelf();
		}
	}

	@Override
	public void onDestroy() {
		// removeView can throw if the view was never added, so the error is printed rather than
		// allowed to crash shutdown.
		try {
			if(guideView != null && windowManager != null)
				windowManager.removeView(guideView);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// START_NOT_STICKY: if the process is killed, the system does not recreate this service.
		return START_NOT_STICKY;
	}
	
	private void showGuide() {
		try {
			setupGuideView();
		} catch (Exception e) {
			stopSelf();
		}
	}
	
	private void finishGuide() {
		stopSelf();
	}
	
	private void onGuideClick(View v) {
		stopSelf();
	}
	
	public void addGuideView() {
		if(guideView == null) {
			stopSelf();
			return;
		}
		
		// The window type depends on the API level: TYPE_APPLICATION_OVERLAY from O on, TYPE_PHONE
		// before. Without overlay permission addView throws, and the catch in onCreate stops the
		// service.
		WindowManager.LayoutParams mLayout = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
						: WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				PixelFormat.TRANSLUCENT);

		mLayout.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		mLayout.gravity = Gravity.CENTER;
		mLayout.windowAnimations = android.R.style.Animation_Translucent;
		windowManager.addView(guideView, mLayout);
	}

	public final void setupGuideView() {
		if(guideView != null)  {
			guideView.findViewById(R.id.view_root).setOnClickListener(this::onGuideClick);
			// Either this delayed call or a tap on view_root stops the service, after which
			// onDestroy removes the view.
			guideView.postDelayed(this::finishGuide, DeviceSecurity.secondsToMillis(hideDelay));
		}
	}
}
