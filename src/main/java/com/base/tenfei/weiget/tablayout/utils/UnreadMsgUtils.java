package com.base.tenfei.weiget.tablayout.utils;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.base.tenfei.weiget.tablayout.MsgView;

/**
 * 未读信息角标提示信息等
 * 数量小于等于0，显示红点，没有数字
 * 数量大于0，小于10，显示圆形数字
 * 数量大于等于10小于100，显示胶囊形数字
 * 数量大于等于100，显示99+
 */
public class UnreadMsgUtils {

    public static void show(MsgView msgView, int num) {
        if (msgView == null) {
            return;
        }
        // The parent must be a RelativeLayout, or this cast throws ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        DisplayMetrics dm = msgView.getResources().getDisplayMetrics();
        msgView.setVisibility(View.VISIBLE);
        if (num <= 0) {
            //圆点,设置默认宽高
            msgView.setStrokeWidth(0);
            msgView.setText("");
            // Sizes are in dp. At density 3, the 8dp dot becomes 24px and the 18dp badge becomes
            // 54px.
            lp.width = (int) (8 * dm.density);
            lp.height = (int) (8 * dm.density);
            msgView.setLayoutParams(lp);
        } else {
            lp.height = (int) (18 * dm.density);
            if (num < 10) {
                //圆
                lp.width = (int) (18 * dm.density);
                msgView.setText(num + "");
            } else if (num < 100) {
                //胶囊
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                // Horizontal padding is scaled by density, but the vertical padding of 2 is raw
                // pixels.
                msgView.setPadding((int) (5 * dm.density), 2, (int) (5 * dm.density), 2);
                msgView.setText(num + "");
            } else {
                //数值大于99,显示99+
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (4 * dm.density), 2, (int) (4 * dm.density), 2);
                msgView.setText("99+");
            }
            msgView.setLayoutParams(lp);
        }
    }

    /**
     * size is used directly as pixels for both width and height, without density scaling.
     */
    public static void setSize(MsgView RedPointTV, int size) {
        if (RedPointTV == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) RedPointTV.getLayoutParams();
        //圆点大小
        lp.width = size;
        lp.height = size;
        RedPointTV.setLayoutParams(lp);
    }
}
