package com.bralera.passenger.data.route;

import com.bralera.passenger.ui.route.HistoryAdapter;

/**
 * Header row of the route list ("未完成订单", "已完成订单"). It goes into the same list as the
 * orders, so it extends GetOrdersData and only groupName is meaningful.
 */
public class OrderGroup extends GetOrdersData {

    /**
     * Set this on every header row. The inherited order fields carry nothing for a header and are
     * left at their defaults.
     */
    private String groupName;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Always 1, HistoryAdapter.GROUP_VH, so the adapter shows this row as a group header.
     */
    @Override
    public int getViewHolderType() {
        return HistoryAdapter.GROUP_VH;
    }
}
