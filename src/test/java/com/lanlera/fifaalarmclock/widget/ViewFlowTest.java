/*
 * Checks that a ViewFlow over three pages turns one page per swipe and that its
 * CircleFlowIndicator tracks the page. A leftward drag moves forward, a rightward drag moves back,
 * and a drag past the last page stays on it.
 */
package com.lanlera.fifaalarmclock.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewFlowTest {

    /**
     * Sends down, move and up events at y 10, ten milliseconds apart; going from 200 to 50 is a
     * 150-pixel leftward drag.
     */
    private static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    @Test
    public void swipesTurnOnePageAtATimeAndTheIndicatorFollows() {
        Context context = RuntimeEnvironment.getApplication();
        ViewFlow flow = new ViewFlow(context, null);
        CircleFlowIndicator indicator = new CircleFlowIndicator(context, null);
        flow.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c"}));
        flow.refresh();
        flow.setFlowIndicator(indicator);
        indicator.setCount(3);

        swipe(flow, 200, 50);
        assertEquals(View.VISIBLE, flow.getChildAt(1).getVisibility());
        assertEquals(View.GONE, flow.getChildAt(0).getVisibility());
        assertEquals(1, indicator.current);
        swipe(flow, 200, 50);
        // From page 1, the first swipe reaches page 2 and the second finds no later page, so the
        // indicator stays at 2.
        swipe(flow, 200, 50);
        assertEquals(2, indicator.current);
        swipe(flow, 50, 200);
        assertEquals(1, flow.current);
        assertEquals(3, indicator.count);
    }
}
