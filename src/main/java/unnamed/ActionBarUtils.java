package unnamed;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Method;

public class ActionBarUtils {
    /**
     * Reads homeAsUpIndicator from the Activity's current theme.
     */
    public static final int[] UP_INDICATOR_ATTRS = {android.R.attr.homeAsUpIndicator};

    public static class UpIndicator {
        public Method setUpIndicatorMethod;
        public Method setDescriptionMethod;
        public ImageView upView;

        public UpIndicator(Activity activity) {
            try {
                // If setHomeAsUpIndicator is missing, neither Method is set and the view lookup
                // below is used instead.
                this.setUpIndicatorMethod = ActionBar.class.getDeclaredMethod("setHomeAsUpIndicator", Drawable.class);
                this.setDescriptionMethod = ActionBar.class.getDeclaredMethod("setHomeActionContentDescription", Integer.TYPE);
            } catch (NoSuchMethodException unused) {
                // Fall back to the home view's sibling ImageView
                View findViewById = activity.findViewById(android.R.id.home);
                if (findViewById != null) {
                    ViewGroup viewGroup = (ViewGroup) findViewById.getParent();
                    // Works only when home has exactly one sibling; any other layout leaves upView
                    // null.
                    if (viewGroup.getChildCount() == 2) {
                        View childAt = viewGroup.getChildAt(0);
                        View childAt2 = viewGroup.getChildAt(1);
                        // Takes whichever of the two children is not the home view.
                        if (childAt.getId() == android.R.id.home) {
                            childAt = childAt2;
                        }
                        if (childAt instanceof ImageView) {
                            this.upView = (ImageView) childAt;
                        }
                    }
                }
            }
        }
    }

    public static Drawable getUpIndicator(Activity activity) {
        TypedArray obtainStyledAttributes = activity.obtainStyledAttributes(UP_INDICATOR_ATTRS);
        Drawable drawable = obtainStyledAttributes.getDrawable(0);
        // Recycled after the drawable is read out; the returned drawable stays usable.
        obtainStyledAttributes.recycle();
        return drawable;
    }

    /**
     * A passed-in indicator is reused, so the reflection and view lookup are skipped.
     */
    public static UpIndicator setContentDescription(UpIndicator upIndicator, Activity activity, int i) {
        if (upIndicator == null) {
            upIndicator = new UpIndicator(activity);
        }
        if (upIndicator.setUpIndicatorMethod != null) {
            // Reflection failures are ignored and the description stays unchanged. The upView
            // fallback never gets a description.
            try {
                ActionBar actionBar = activity.getActionBar();
                upIndicator.setDescriptionMethod.invoke(actionBar, Integer.valueOf(i));
                if (Build.VERSION.SDK_INT <= 19) {
                    actionBar.setSubtitle(actionBar.getSubtitle());
                }
            } catch (Exception unused) {
            }
        }
        return upIndicator;
    }

    /**
     * Always builds a fresh indicator. Return it so later setContentDescription calls can reuse
     * it.
     */
    public static UpIndicator setUpIndicator(Activity activity, Drawable drawable, int i) {
        UpIndicator upIndicator = new UpIndicator(activity);
        if (upIndicator.setUpIndicatorMethod != null) {
            try {
                ActionBar actionBar = activity.getActionBar();
                upIndicator.setUpIndicatorMethod.invoke(actionBar, drawable);
                upIndicator.setDescriptionMethod.invoke(actionBar, Integer.valueOf(i));
            } catch (Exception unused) {
            }
        } else if (upIndicator.upView != null) {
            // The fallback only swaps the image; the description index i is unused on this path.
            upIndicator.upView.setImageDrawable(drawable);
        }
        return upIndicator;
    }
}
