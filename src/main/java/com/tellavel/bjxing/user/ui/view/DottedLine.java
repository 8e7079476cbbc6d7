/*
 * Draws a dashed line one dp thick in the dotted_line colour. The dash pattern is fixed once in
 * the constructor; each draw rebuilds the path from the view's current size.
 */
package com.tellavel.bjxing.user.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.tellavel.bjxing.user.R;

/**
 * A dashed line along the view's longer side, centred across the shorter one.
 */
public class DottedLine extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public DottedLine(Context context) {
        this(context, null);
    }

    public DottedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.dotted_line));
        // One dp thick; e.g. at density 3 the stroke is 3 px.
        paint.setStrokeWidth(density);
        // Dashes and gaps both 3 dp long, starting with a dash at the line's start.
        paint.setPathEffect(new DashPathEffect(new float[]{3 * density, 3 * density}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        // The same Path is reused on every draw, so the old line is cleared first.
        path.reset();
        // A square view gets a vertical line; e.g. 2 by 100 px draws x = 1 from y 0 to 100.
        if (h >= w) {
            path.moveTo(w / 2f, 0);
            path.lineTo(w / 2f, h);
        } else {
            path.moveTo(0, h / 2f);
            path.lineTo(w, h / 2f);
        }
        canvas.drawPath(path, paint);
    }
}
