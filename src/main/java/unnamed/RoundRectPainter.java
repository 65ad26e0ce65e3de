/*
 * setupRenderer installs a renderer into RoundRectRenderer's static field. That renderer draws
 * each rectangle with the same radius on both axes and replaces any renderer already there.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundRectPainter extends ShapeBase {

    @Override
    public void setupRenderer() {
        RoundRectRenderer.renderer = new RoundRectRenderer.Renderer() {
            @Override
            public void draw(Canvas canvas, RectF rect, float radius, Paint paint) {
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        };
    }
}
