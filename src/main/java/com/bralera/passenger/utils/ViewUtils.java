/*
 * Small view helpers: styling a pull-to-refresh layout, keeping a label aligned with a moving
 * button, sizing a LinearLayout as a fraction of screen width, and wrapping an HTML fragment in a
 * page that fits the device width.
 */
package com.bralera.passenger.utils;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.base.tenfei.utils.DisplayUtil;
import com.bralera.passenger.R;

public class ViewUtils {

    public static SwipeRefreshLayout initSwipeLayout(SwipeRefreshLayout swipeRefreshLayout,SwipeRefreshLayout.OnRefreshListener listener){
        swipeRefreshLayout.setOnRefreshListener(listener);
        // The same colour four times keeps the spinner one colour; the same layout is returned for
        // chaining.
        swipeRefreshLayout.setColorSchemeResources(R.color.color_FFDC51,
                R.color.color_FFDC51, R.color.color_FFDC51,
                R.color.color_FFDC51);
        swipeRefreshLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.color_333333);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        return swipeRefreshLayout;
    }

    /**
     * The word laid over a button moves with it as the button slides away and back.
     */
    public static void moveWithButton(View word, View button) {
        // The listener runs before every draw of the button's tree and copies its Y translation;
        // returning true lets the frame draw.
        button.getViewTreeObserver().addOnPreDrawListener(() -> {
            word.setTranslationY(button.getTranslationY());
            return true;
        });
    }

    /**
     * 设置自适应宽
     * @param activity
     * @param linearLayout
     * @param screenSize
     */
   public static void setLinearLayoutWidth(Activity activity, LinearLayout linearLayout,int screenSize){
           LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)linearLayout.getLayoutParams();
           // Integer division: a 1080 px screen with screenSize 3 gives 360; the layout's params
           // must be LinearLayout.LayoutParams or the cast fails.
           int width= DisplayUtil.getDisplayPxWidth(activity)/screenSize;
           params.width=width;
           linearLayout.setLayoutParams(params);
   }

    /**
     * html有宽度适配
     * @param htmlData
     */
    public static String getHtmlData(String htmlData){
        StringBuilder stringBuilder = new StringBuilder();
        // The viewport meta tag sets the page width to the device width at scale 1 and disables
        // zoom.
        stringBuilder.append("<html><head>")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> ")
                .append("</head><body>")
                .append(htmlData)
                .append("</body></html>");
        return stringBuilder.toString();
    }
}
