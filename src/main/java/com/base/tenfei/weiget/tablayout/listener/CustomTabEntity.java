package com.base.tenfei.weiget.tablayout.listener;

/**
 * tablayout item 扩展属性
 */
public interface CustomTabEntity {
    String getTabTitle();

    /**
     * Each tab supplies one int icon for the selected state and one for the unselected state.
     */
    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
