/*
 * Sets the action bar's up indicator drawable and its content description. UpIndicator looks up
 * the two ActionBar setter methods by reflection. When that lookup fails, it instead looks for the
 * ImageView that sits beside the home view, which can only have its image swapped. Both static
 * setters invoke whatever methods were found on the activity's action bar and ignore any exception
 * those calls throw.
 */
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
     * A single-attribute array, so getUpIndicator reads its value at index 0.
     */
    public static final int[] UP_INDICATOR_ATTRS = {android.R.attr.homeAsUpIndicator};

    public static class UpIndicator {
        public Method setUpIndicatorMethod;
        public Method setDescriptionMethod;
        public ImageView upView;

        /**
         * Works from the activity's current view tree, so the fallback finds nothing until a view
         * with the home id exists.
         */
        public UpIndicator(Activity activity) {
            try {
                // If either lookup throws, the fallback below runs; a method found before the
                // throw stays assigned.
                this.setUpIndicatorMethod = ActionBar.class.getDeclaredMethod("setHomeAsUpIndicator", Drawable.class);
                this.setDescriptionMethod = ActionBar.class.getDeclaredMethod("setHomeActionContentDescription", Integer.TYPE);
            } catch (NoSuchMethodException unused) {
                // Fall back to the home view's sibling ImageView
                View home = activity.findViewById(android.R.id.home);
                if (home != null) {
                    ViewGroup parent = (ViewGroup) home.getParent();
                    // The fallback applies only when the home view's parent holds exactly two
                    // children. The child that is not the home view is taken as the up view, and
                    // only if it is an ImageView.
                    if (parent.getChildCount() == 2) {
                        View up = parent.getChildAt(0);
                        View other = parent.getChildAt(1);
                        if (up.getId() == android.R.id.home) {
                            up = other;
                        }
                        if (up instanceof ImageView) {
                            this.upView = (ImageView) up;
                        }
                    }
                }
            }
        }
    }

    public static Drawable getUpIndicator(Activity activity) {
        // Reads homeAsUpIndicator from the activity's theme, giving null when the theme leaves it
        // undefined. The TypedArray is recycled right after the read because it is a pooled
        // object.
        TypedArray a = activity.obtainStyledAttributes(UP_INDICATOR_ATTRS);
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        return drawable;
    }

    /**
     * A null indicator makes a new one, and returning it lets the caller pass it back and skip the
     * reflection lookup next time. On the fallback path nothing is changed.
     */
    public static UpIndicator setContentDescription(UpIndicator upIndicator, Activity activity, int contentDescRes) {
        if (upIndicator == null) {
            upIndicator = new UpIndicator(activity);
        }
        if (upIndicator.setUpIndicatorMethod != null) {
            try {
                ActionBar actionBar = activity.getActionBar();
                upIndicator.setDescriptionMethod.invoke(actionBar, Integer.valueOf(contentDescRes));
                // On API 19 and below, the subtitle is set again to its own current value once the
                // description has been set.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    actionBar.setSubtitle(actionBar.getSubtitle());
                }
            } catch (Exception unused) {
            }
        }
        return upIndicator;
    }

    /**
     * Always builds a fresh UpIndicator, so each call repeats the lookup. Exceptions from the
     * invoked setters, including the NullPointerException from a null action bar, are swallowed.
     */
    public static UpIndicator setUpIndicator(Activity activity, Drawable drawable, int contentDescRes) {
        UpIndicator upIndicator = new UpIndicator(activity);
        if (upIndicator.setUpIndicatorMethod != null) {
            try {
                ActionBar actionBar = activity.getActionBar();
                upIndicator.setUpIndicatorMethod.invoke(actionBar, drawable);
                upIndicator.setDescriptionMethod.invoke(actionBar, Integer.valueOf(contentDescRes));
            } catch (Exception unused) {
            }
        } else if (upIndicator.upView != null) {
            // The fallback only swaps the image; the description contentDescRes is unused on this path.
            upIndicator.upView.setImageDrawable(drawable);
        }
        return upIndicator;
    }
}
