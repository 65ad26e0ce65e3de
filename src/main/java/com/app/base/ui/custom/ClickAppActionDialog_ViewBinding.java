/*
 * Butter Knife binding for ClickAppActionDialog. It fills the dialog's lock button, icon and
 * progress bar fields, and sends clicks on the lock button, the root view and the open button to
 * the dialog's onClick through debouncing listeners. Each of those three views is kept here so
 * unbind can remove its listener. unbind then clears the dialog's fields and calls the base
 * binding's unbind. A lookup throws if a required view is missing or has the wrong type.
 */
package com.app.base.ui.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.applock.fingerprint.protector.R;
import com.google.android.utils.base.LBaseDialogFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ClickAppActionDialog_ViewBinding extends LBaseDialogFragment_ViewBinding
{
   /**
    * Set to null in unbind, which marks the bindings as cleared.
    */
   public ClickAppActionDialog target;
   public View unlockView;
   public View rootView;
   public View openView;

   public ClickAppActionDialog_ViewBinding(final ClickAppActionDialog target, View source)
   {
     super(target, source);

     this.target = target;

     View unlock = Utils.findRequiredView(source, R.id.btn_unlock, "field 'btnLockUnlock' and method 'onClick'");
     target.btnLockUnlock = Utils.castView(unlock, R.id.btn_unlock, "field 'btnLockUnlock'", TextView.class);
     this.unlockView =  unlock;

     // Debouncing drops rapid repeat clicks, so one tap triggers a single lock action.
     unlockView.setOnClickListener(new DebouncingOnClickListener()
     {
       @Override
       public void doClick(View view)
       {
         target.onClick(view);
       }
     });
     // Icon and progress bar are bound without listeners.
     target.imvApp = Utils.findRequiredViewAsType(source, R.id.imv_app, "field 'imvApp'", ImageView.class);
     target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
     // The root view and open button are looked up only for clicks; they are not assigned to
     // dialog fields.
     View root = Utils.findRequiredView(source, R.id.view_root, "method 'onClick'");
     this.rootView = root;

     rootView.setOnClickListener(new DebouncingOnClickListener()
     {
       @Override
       public void doClick(View view)
       {
         target.onClick(view);
       }
     });
     View open = Utils.findRequiredView(source, R.id.btn_open, "method 'onClick'");

     this.openView = open;

     openView.setOnClickListener(new DebouncingOnClickListener()
     {
       @Override
       public void doClick(View view)
       {
         target.onClick(view);
       }
     });
   }

   @Override
   public void unbind()
   {
     ClickAppActionDialog target = this.target;
     // A second unbind throws.
     if (target == null) throw new IllegalStateException("Bindings already cleared.");
     this.target = null;
     target.btnLockUnlock = null;
     target.imvApp = null;
     target.mProgressBar = null;
     // Listeners are removed before the stored views are dropped, so the views no longer hold the
     // dialog.
     this.unlockView.setOnClickListener(null);
     this.unlockView = null;

     this.rootView.setOnClickListener(null);
     this.rootView = null;

     this.openView.setOnClickListener(null);
     this.openView = null;

     super.unbind();
   }
}
