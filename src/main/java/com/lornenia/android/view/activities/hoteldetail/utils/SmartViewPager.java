/*
 * Extends ViewPager so that swiping can be turned off entirely. Once a drag is judged mostly
 * horizontal, the pager asks its parent not to intercept until the finger lifts.
 */
package com.lornenia.android.view.activities.hoteldetail.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class SmartViewPager extends ViewPager
{
    /**
     * Latches true once a gesture is seen as horizontal and stays true until ACTION_UP.
     */
    private boolean horizontalScroll = false;

    /**
     * Starts as false, so swiping does nothing until setPagingEnabled(true) is called.
     */
    private boolean pagingEnabled;

    private final GestureDetector gestureDetector;

    public SmartViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        gestureDetector = new GestureDetector(context, new ScrollGestureListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        boolean returnValue = false;
        // While paging is off, the method returns false and the touch is not consumed, so swipes
        // cannot change the page.
        if (pagingEnabled)
        {
            if (!horizontalScroll)
            {
                // The detector is only consulted while not latched, so one horizontal scroll event
                // keeps the parent blocked for the rest of the gesture.
                horizontalScroll = gestureDetector.onTouchEvent(ev);
            }

            if (ev.getAction() == MotionEvent.ACTION_UP)
            {
                horizontalScroll = false;
            }

            // Runs on every event, so the parent is allowed to intercept again on ACTION_UP.
            getParent().requestDisallowInterceptTouchEvent(horizontalScroll);

            returnValue = super.onTouchEvent(ev);
        }

        return returnValue;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercept touches only while paging is enabled
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    public void setPagingEnabled(boolean pagingEnabled)
    {
        this.pagingEnabled = pagingEnabled;
    }

    /**
     * This reflects pagingEnabled only, not the View's own enabled state.
     */
    public boolean getEnabled()
    {
        return this.pagingEnabled;
    }

    private static class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            // A scroll is horizontal when it moves more across than down: distanceX 12 and
            // distanceY 5 give true, while 4 and 9 give false.
            return Math.abs(distanceX) > Math.abs(distanceY);
        }
    }
}
