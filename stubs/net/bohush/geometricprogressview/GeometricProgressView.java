// Stand-in for the GeometricProgressView library (not served by any registry here): a plain
// hexagon that shows while the view is visible.
package net.bohush.geometricprogressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class GeometricProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hexagon = new Path();

    public GeometricProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A fixed colour; the library's colour and shape attributes in attrs are never read.
        paint.setColor(Color.rgb(0xFF, 0xA0, 0x00));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws one still hexagon per pass, whereas the library animates its figures.
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        hexagon.reset();
        for (int i = 0; i < 6; i++) {
            double angle = Math.PI / 3 * i;
            float x = cx + (float) (radius * Math.cos(angle));
            float y = cy + (float) (radius * Math.sin(angle));
            if (i == 0) {
                hexagon.moveTo(x, y);
            } else {
                hexagon.lineTo(x, y);
            }
        }
        hexagon.close();
        canvas.drawPath(hexagon, paint);
    }
}
