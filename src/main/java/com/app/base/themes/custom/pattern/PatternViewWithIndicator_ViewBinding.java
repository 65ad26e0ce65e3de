/*
 * Fills PatternViewWithIndicator's four view fields from the inflated layout, each looked up by id
 * and required to exist with the stated class. unbind nulls those fields once. A second call
 * throws because the target reference has already been cleared.
 */
package com.app.base.themes.custom.pattern;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.applock.fingerprint.protector.R;

import butterknife.internal.Utils;

public class PatternViewWithIndicator_ViewBinding implements Unbinder {
  public PatternViewWithIndicator target;

  public PatternViewWithIndicator_ViewBinding(PatternViewWithIndicator target, View source) {
    this.target = target;

    // The type check means a layout that gives one of these ids to a different kind of view fails
    // here at binding time.
    target.mPatternView = Utils.findRequiredViewAsType(source, R.id.pv_pattern_view, "field 'mPatternView'", PatternView.class);
    target.btnForgotPass = Utils.findRequiredViewAsType(source, R.id.btn_forgot_pass, "field 'btnForgotPass'", Button.class);
    target.mAppLocked = Utils.findRequiredViewAsType(source, R.id.imv_app_locked, "field 'mAppLocked'", ImageView.class);
    target.tvGuide = Utils.findRequiredViewAsType(source, R.id.tv_guide_finger_print, "field 'tvGuide'", TextView.class);
  }

  @Override
  public void unbind() {
    PatternViewWithIndicator target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatternView = null;
    target.btnForgotPass = null;
    target.mAppLocked = null;
    target.tvGuide = null;
  }
}
