package com.base.tenfei.weiget.tablayout.listener;

/**
 * tablayout 获取选中item切换item
 */
public interface OnTabSelectListener {
    /**
     * Receives the tab position; the boolean result is for the caller that fires this event.
     */
    boolean onTabSelect(int position);

    void onTabReselect(int position);
}
