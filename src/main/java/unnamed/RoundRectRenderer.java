package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Holds the Renderer that draws round rectangles; a ShapeBase installs it.
 */
public final class RoundRectRenderer {
    /**
     * Static and null until a ShapeBase installs it; one renderer serves every shape.
     */
    public static Renderer renderer;

    public interface Renderer {
        void draw(Canvas canvas, RectF rect, float radius, Paint paint);
    }
}
