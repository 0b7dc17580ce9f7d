/*
 * Builds the start marker's AMap info window. getInfoWindow joins the marker's non-empty title and
 * snippet and shows them in a padded TextView with a white background. The Context is kept only to
 * create that view and to read the screen density.
 */
package com.bralera.passenger.gaode;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

/**
 * 起点 Marker 的信息窗：显示 Marker 的标题（起点地址），有摘要时另起一行显示
 */
public class StartInfoWinAdapter implements AMap.InfoWindowAdapter {

    private final Context mContext;

    public StartInfoWinAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A marker with neither title nor snippet gets no window.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        String title = marker.getTitle();
        String snippet = marker.getSnippet();
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(snippet)) {
            return null;
        }
        // For example, title "A" with snippet "B" gives "A\nB", and a snippet alone gives "B" with
        // no leading break, because the break goes in only when a title is already there.
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            text.append(title);
        }
        if (!TextUtils.isEmpty(snippet)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(snippet);
        }
        TextView textView = new TextView(mContext);
        // 8 dp in pixels: 16 at density 2.0 and 12 at 1.5, with Math.round keeping the value
        // whole.
        int padding = Math.round(8 * mContext.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        // The colors are ARGB: an opaque white background and opaque dark grey text.
        textView.setBackgroundColor(0xFFFFFFFF);
        textView.setTextColor(0xFF333333);
        textView.setText(text);
        return textView;
    }

    /**
     * The whole window is given by getInfoWindow.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
