package com.evdanix.partner.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress ring: a grey track with an arc clockwise from the top. The fill comes from the layout's
 * android:progress out of android:max (100 when not set).
 */
public class CircularProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float max;
    private final float progress;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute ids must be in ascending order: max is 0x01010136, progress 0x01010137.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max, android.R.attr.progress});
        // Read once. Both fields are final, so the ring keeps these values for the life of the
        // view.
        max = a.getInt(0, 100);
        progress = a.getInt(1, 0);
        a.recycle();

        // 6 dp in pixels. For example, density 2.0 gives a 12 px stroke.
        float strokeWidth = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#4CAF50"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on the oval's edge, so shrinking by one stroke width keeps half a
        // stroke inside each side. With a 100x80 view and a 6 px stroke, size is 74 and the oval
        // runs from (13,3) to (87,77).
        float size = Math.min(getWidth(), getHeight()) - trackPaint.getStrokeWidth();
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        oval.set(left, top, left + size, top + size);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // -90 starts at twelve o'clock. For example, progress 25 of max 100 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360 * progress / max, false, progressPaint);
    }
}
