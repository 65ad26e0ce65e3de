package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The colour picker's dialog: the builder's content view, without a title, over the activity.
 */
public class ColorPickerDialog extends Dialog {

    public ColorPickerDialog(Activity activity, View contentView) {
        super(activity);
        // Must come before setContentView, since window features can't be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The builder hands the same view to each dialog it makes, so the view leaves the last one.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // The content view has no parent here, so adding it can't throw.
        setContentView(contentView);
    }
}
