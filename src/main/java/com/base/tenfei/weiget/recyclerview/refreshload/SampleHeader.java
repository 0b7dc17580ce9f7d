/*
 * Header view for a list, inflated from its own layout into this RelativeLayout.
 */
package com.base.tenfei.weiget.recyclerview.refreshload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.app.tenfei.R;

/**
 * 列表头部：列表顶部的一条留白
 */
public class SampleHeader extends RelativeLayout {

    public SampleHeader(Context context) {
        this(context, null);
    }

    public SampleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_sample_header, this);
        // Full width and content height are set here, so an adapter that only fills in missing
        // params, such as HeaderAndFooterRecyclerViewAdapter, keeps these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
