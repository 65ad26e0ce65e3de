package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * One cell of the pattern view: its image, drawn at a size around its centre, is the normal one
 * in state 0 and the selected one in any other state (1 touched, 3 right, 4 wrong).
 */
public class PatternCell {
    public float size;
    public GridPoint center;
    public boolean visible;
    public Drawable normalImage;
    public Drawable selectedImage;
    public int state;

    public PatternCell(Context context, float size, GridPoint center, boolean visible, int normalImageRes, int selectedImageRes) {
        this.size = size;
        this.center = center;
        this.visible = visible;
        this.normalImage = ContextCompat.getDrawable(context, normalImageRes);
        this.selectedImage = ContextCompat.getDrawable(context, selectedImageRes);
    }

    public GridPoint getCenter() {
        return center;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void draw(Canvas canvas) {
        // A hidden cell draws nothing but keeps its state.
        if (!visible) return;
        Drawable image = state == 0 ? normalImage : selectedImage;
        // The half is truncated to whole pixels: a size of 75 gives 37, so the image spans 74
        // pixels.
        int half = (int) (size / 2);
        // Bounds are set on every draw, so a new size or centre shows at the next draw.
        image.setBounds(center.x - half, center.y - half, center.x + half, center.y + half);
        image.draw(canvas);
    }
}
