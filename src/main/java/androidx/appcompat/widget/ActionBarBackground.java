/*
 * Draws an action bar container's background by delegating to the drawables held by its
 * ActionBarContainer, which are read fresh on every draw and outline request. In split mode only
 * the split background is used. Otherwise the main background is drawn and, when the container is
 * stacked, the stacked background is drawn over it.
 */
package androidx.appcompat.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public class ActionBarBackground extends Drawable {
    /**
     * The owner whose background fields are read on each call; this drawable stores none of them
     * itself.
     */
    public final ActionBarContainer container;

    @Override
    public int getOpacity() {
        // Zero is PixelFormat.UNKNOWN, so no opacity is promised for whatever the delegated
        // drawables paint.
        return 0;
    }

    /**
     * Alpha and color filters are ignored here; nothing is forwarded to the delegated drawables.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    public ActionBarBackground(ActionBarContainer container) {
        this.container = container;
    }

    @Override
    public void draw(Canvas canvas) {
        ActionBarContainer actionBarContainer = this.container;
        if (actionBarContainer.mIsSplit) {
            Drawable drawable2 = actionBarContainer.mSplitBackground;
            if (drawable2 != null) {
                drawable2.draw(canvas);
                return;
            }
            // Split mode returns here even when no split background exists, so the main and
            // stacked backgrounds are never drawn in that mode.
            return;
        }
        Drawable drawable3 = actionBarContainer.mBackground;
        if (drawable3 != null) {
            drawable3.draw(canvas);
        }
        ActionBarContainer actionBarContainer2 = this.container;
        Drawable drawable = actionBarContainer2.mStackedBackground;
        // Drawn after the main background so it lands on top; a stacked drawable is skipped unless
        // the container is also stacked.
        if (drawable != null && actionBarContainer2.mIsStacked) {
            drawable.draw(canvas);
        }
    }

    /**
     * The outline follows only the split or the main background, never the stacked one, and with
     * no matching drawable the outline is left unchanged.
     */
    @Override
    public void getOutline(Outline outline) {
        ActionBarContainer actionBarContainer = this.container;
        if (actionBarContainer.mIsSplit) {
            Drawable drawable2 = actionBarContainer.mSplitBackground;
            if (drawable2 != null) {
                drawable2.getOutline(outline);
                return;
            }
            return;
        }
        Drawable drawable3 = actionBarContainer.mBackground;
        if (drawable3 != null) {
            drawable3.getOutline(outline);
        }
    }
}
