/*
 * A text view that always reports itself as focused, so marquee scrolling, which depends on focus,
 * keeps running without the view holding real focus.
 */
package com.bralera.passenger.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet att) {
        super(context, att);
    }

    public MarqueeTextView(Context context, AttributeSet att, int defStyle) {
        super(context, att, defStyle);
    }

    // 始终视为获得焦点，使跑马灯持续滚动
    @Override
    public boolean isFocused() {
        return true;
    }

}
