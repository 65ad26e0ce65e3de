package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * View helpers: the flash a tapped cell gives, and setting a background.
 */
public class ViewUtils {
    /**
     * One instance for every caller; it fades in from 0.4 alpha to full over 150 ms.
     */
    public static final Animation clickAnimation = new AlphaAnimation(0.4f, 1f);

    static {
        clickAnimation.setDuration(150);
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
