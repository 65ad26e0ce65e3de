/*
 * Butter Knife binding for MyClearDataAndCacheActivity. The constructor looks up the two clickable
 * rows, the two size labels and the root view in the source view, assigns them to the activity's
 * fields, and sends clicks on both rows to the activity's onClick. unbind undoes all of this. A
 * lookup throws if a required view is missing or has the wrong type, and unbind can succeed only
 * once.
 */
package com.app.base.ui.clear_data;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applock.fingerprint.protector.R;
import com.google.android.utils.base.LBaseSupportActivity_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyClearDataAndCacheActivity_ViewBinding extends LBaseSupportActivity_ViewBinding
{
   /**
    * Set to null in unbind; a null value marks the bindings as cleared.
    */
   public MyClearDataAndCacheActivity target;
   /**
    * Kept only so unbind can remove the click listener.
    */
   public View cacheView;
   /**
    * Kept only so unbind can remove the click listener.
    */
   public View dataView;

   public MyClearDataAndCacheActivity_ViewBinding(final MyClearDataAndCacheActivity target, View source)
   {
     super(target, source);

     this.target = target;

     View lnlCacheView = Utils.findRequiredView(source, R.id.lnl_clear_cache, "field 'lnlClearCache' and method 'onClick'");
     target.lnlClearCache = Utils.castView(lnlCacheView, R.id.lnl_clear_cache, "field 'lnlClearCache'", LinearLayout.class);
     this.cacheView = lnlCacheView;

     // Debouncing listener: a rapid repeat click is dropped until the listener re-enables itself,
     // so a double tap reaches onClick once.
     cacheView.setOnClickListener(new DebouncingOnClickListener()
     {
       @Override
       public void doClick(View view)
       {
         target.onClick(view);
       }
     });
     // The local name matches the field it fills, but it holds the data row's view, not a flag.
     View lnlClearData = Utils.findRequiredView(source, R.id.lnl_clear_data, "field 'lnlClearData' and method 'onClick'");
     target.lnlClearData = Utils.castView(lnlClearData, R.id.lnl_clear_data, "field 'lnlClearData'", LinearLayout.class);
    this.dataView =  lnlClearData;

     dataView.setOnClickListener(new DebouncingOnClickListener()
     {
       @Override
       public void doClick(View view)
       {
         target.onClick(view);
       }
     });
     // Plain lookups with type checks and no listeners.
     target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCacheSize'", TextView.class);
     target.tvDataSize = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvDataSize'", TextView.class);
     target.viewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'viewRoot'");
   }

   @Override
   public void unbind()
   {
     MyClearDataAndCacheActivity target = this.target;
     // A second unbind throws instead of failing silently.
     if (target == null) throw new IllegalStateException("Bindings already cleared.");
     this.target = null;

     target.lnlClearCache = null;
     target.lnlClearData = null;
     target.tvCacheSize = null;
     target.tvDataSize = null;
     target.viewRoot = null;

     // Listeners are removed before the references are dropped, so the rows no longer hold the
     // activity.
     this.cacheView.setOnClickListener(null);
     this.cacheView = null;

     this.dataView.setOnClickListener(null);
     this.dataView = null;

     // The base binding is cleared last, after this class's own fields.
     super.unbind();
   }
}
