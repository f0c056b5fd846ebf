/*
 * Lays out an ExpandableTextView of five lines, capped at two, in a 300 px wide frame. It then
 * checks that toggle animates to unlimited lines and back to the cap.
 */
package com.lornenia.android.view.components.expandable;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpandableTextViewTest {

    @Test
    public void toggleExpandsToAllLinesAndCollapsesBackToTheMaxLines() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ExpandableTextView text = new ExpandableTextView(RuntimeEnvironment.getApplication());
        parent.addView(text);
        text.setText("one\ntwo\nthree\nfour\nfive");
        text.setMaxLines(2);
        // Measure and layout run before the line checks, so the text has been laid out at 300 px
        // wide.
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        parent.layout(0, 0, 300, 1000);
        assertTrue(text.exceedsMaxLines(5));
        assertFalse(text.exceedsMaxLines(2));

        text.toggle();
        // The state changes only once the animation has run: right after toggle the view is not
        // yet expanded, and one second of main-looper time finishes it.
        assertFalse(text.isExpanded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text.isExpanded());
        assertEquals(Integer.MAX_VALUE, text.getMaxLines());

        text.toggle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text.isCollapsed());
        // Collapsing restores the max lines set before expanding, here 2.
        assertEquals(2, text.getMaxLines());
    }
}
