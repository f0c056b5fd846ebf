/*
 * Drives RangeSeekBar with raw touch events at the x positions of chosen values. The bar spans 100
 * to 600 across 520 px, and the test records each range the listener reports.
 */
package com.lornenia.android.view.components.rangeseekbar;

import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RangeSeekBarTest {

    private static final int WIDTH = 520;

    /**
     * Each reported range as {min, max}, in order.
     */
    private final List<int[]> changes = new ArrayList<>();
    private RangeSeekBar bar;

    @Before
    public void setUp() {
        bar = new RangeSeekBar(RuntimeEnvironment.getApplication());
        // Layout without measure still gives the bar the 520 px width that the x positions below
        // assume.
        bar.layout(0, 0, WIDTH, 40);
        bar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar, int minValue, int maxValue) {
                changes.add(new int[]{minValue, maxValue});
            }
        });
        bar.setRange(100, 600);
    }

    // x of a value: the track runs between the thumb radius and width - radius
    private float x(int value) {
        float radius = 10 * bar.getResources().getDisplayMetrics().density;
        // At density 1 the radius is 10, so 100 maps to x 10, 600 to 510 and 350 to 260.
        return radius + (value - 100) / 500f * (WIDTH - 2 * radius);
    }

    private void touch(int action, int value) {
        // y 20 is the middle of the 40 px high bar.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, action, x(value), 20, 0));
    }

    @Test
    public void minimumThumbStopsAtTheMaximumAndReportsOnRelease() {
        bar.setSelectedMinValue(200);
        bar.setSelectedMaxValue(400);
        bar.setNotifyWhileDragging(false);

        touch(MotionEvent.ACTION_DOWN, 200);
        // The minimum thumb is dragged past the maximum of 400 and stops there. Nothing is
        // reported until the finger lifts.
        touch(MotionEvent.ACTION_MOVE, 550);
        assertEquals(0, changes.size());
        touch(MotionEvent.ACTION_UP, 550);

        assertEquals(1, changes.size());
        assertEquals(400, changes.get(0)[0]);
        assertEquals(400, changes.get(0)[1]);
    }

    @Test
    public void draggingReportsEveryMoveAndResetSelectsTheWholeRange() {
        // A minimum of 50, below the range's 100, is reported as 100 once a change is sent.
        bar.setSelectedMinValue(50);
        bar.setSelectedMaxValue(300);
        bar.setNotifyWhileDragging(true);

        touch(MotionEvent.ACTION_DOWN, 300);
        touch(MotionEvent.ACTION_MOVE, 500);
        assertEquals(100, changes.get(changes.size() - 1)[0]);
        assertEquals(500, changes.get(changes.size() - 1)[1]);
        touch(MotionEvent.ACTION_UP, 500);

        bar.reset();
        changes.clear();
        // After reset the maximum thumb sits at 600, so a touch there moves it, and the release
        // reports the whole range.
        touch(MotionEvent.ACTION_DOWN, 600);
        touch(MotionEvent.ACTION_UP, 600);
        assertEquals(100, changes.get(0)[0]);
        assertEquals(600, changes.get(0)[1]);
    }
}
