package com.app.base.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

/**
 * Layout that catches BACK key events and hands them to a listener, dropping presses within 200 ms
 * of the last one handled.
 */
public class BackButtonRelativeLayout extends RelativeLayout {
  public BackButtonListener listener;
  /**
   * Starts at creation time, so a BACK within 200 ms of creation is ignored.
   */
  public long lastBackPressTime = System.currentTimeMillis();
  public BackButtonRelativeLayout(Context context) {
      super(context);
  }

  public BackButtonRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BackButtonRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
  }

  /**
   * Used to do a custom action when the BACK button is pressed.
   */
  public static interface BackButtonListener {
      public void onBackPressed();
  }

  /**
   * Sets the BACK button listener so as to be able to do a custom action.
   */
  public void setBackButtonListener(BackButtonListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Both key down and key up arrive here, so one physical press can yield two events; the 200 ms
    // gap usually lets only one through.
    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
          if (listener != null) {
              long pressedTime = System.currentTimeMillis();
            if ((pressedTime - lastBackPressTime) > 200) {
                  lastBackPressTime = pressedTime;
                  listener.onBackPressed();
              }
              // With a listener set, BACK is always consumed, even when throttled.
              return true;
          }
      }
      // With no listener, BACK goes through the normal dispatch.
      return super.dispatchKeyEvent(event);
  }
}
