/*
 * Draws one circle per page, outlined except for the current one, which is filled. Callers set the
 * count, and ViewFlow calls onSwitched when the page changes.
 */
package com.lanlera.fifaalarmclock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dot per page of a ViewFlow; the current page's dot is filled.
 */
public class CircleFlowIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int count;
    int current;

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    void onSwitched(int position) {
        current = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float spacing = radius * 3;
        // Centres the row of dots, each of which takes one spacing of three radii. With width 300,
        // height 20 and 4 dots, the radius is 5 and the spacing 15, so the first centre is (300 -
        // 60) / 2 + 7.5 = 127.5.
        float x = (getWidth() - spacing * count) / 2 + spacing / 2;
        for (int i = 0; i < count; i++, x += spacing) {
            paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
