/*
 * Keeps every adapter view as a child at once and shows only the one at current, hiding the rest
 * with GONE. onInterceptTouchEvent watches touches and takes over the gesture once a horizontal
 * move passes the touch slop. On release, onTouchEvent turns one page in the direction of the
 * drag. setSelection keeps an attached CircleFlowIndicator in step.
 */
package com.lanlera.fifaalarmclock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Shows an adapter's views one page at a time; a horizontal swipe turns to the next or the
 * previous page.
 */
public class ViewFlow extends FrameLayout {

    private final int touchSlop;
    private Adapter adapter;
    private CircleFlowIndicator indicator;
    int current;
    private float downX;

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // Only resets the position; refresh must be called to build the pages.
        current = 0;
    }

    /** Makes the pages anew from the adapter. */
    public void refresh() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
        // Clamps the kept position to the new page count.
        setSelection(current);
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        this.indicator = indicator;
        indicator.onSwitched(current);
    }

    public void setSelection(int position) {
        // Clamped to 0 through childCount - 1. With no children this gives 0 while nothing is
        // shown.
        current = Math.max(0, Math.min(getChildCount() - 1, position));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == current ? VISIBLE : GONE);
        }
        if (indicator != null) {
            indicator.onSwitched(current);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        // Only the move that passes the slop is intercepted. downX must come from this gesture's
        // ACTION_DOWN for the distance to be right.
        return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            // A drag to the left past the slop goes to the next page and a drag to the right goes
            // back. For example, with a slop of 16, a release 40 pixels left of downX turns to
            // current + 1, clamped at the last page.
            if (dx < -touchSlop) {
                setSelection(current + 1);
            } else if (dx > touchSlop) {
                setSelection(current - 1);
            }
        }
        // Consumes every event, so the rest of the gesture keeps coming here after it has been
        // intercepted.
        return true;
    }
}
