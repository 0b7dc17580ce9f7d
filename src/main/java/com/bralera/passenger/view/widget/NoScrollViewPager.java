package com.bralera.passenger.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止滑动翻页的 ViewPager
 * <p>
 * setScroll(false) turns swiping off: touches no longer turn the page, and the children below
 * still get them. setCurrentItem keeps working, so the pages are then changed from code only
 * (the tabs above the pager).
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Swiping is on until setScroll(false) is called.
     */
    private boolean isScroll = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets the children keep every touch while swiping is off.
        return isScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch unconsumed, so the pager does not drag.
        return isScroll && super.onTouchEvent(ev);
    }
}
