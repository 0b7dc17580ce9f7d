package com.bralera.passenger.view.widget.pinned;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表
 * <p>
 * A plain ListView for lists made of section headers and rows. Its adapter tells which view type
 * is a section header through PinnedSectionListAdapter; the headers scroll with the list like any
 * row (nothing is pinned to the top).
 */
public class PinnedSectionListView extends ListView {

    /**
     * Only the layout-inflation constructor exists, so this view can only be created from XML.
     */
    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * isItemViewTypePinned receives the value the adapter returns from getItemViewType.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        /**
         * Whether rows of this view type are section headers.
         */
        boolean isItemViewTypePinned(int viewType);
    }
}
