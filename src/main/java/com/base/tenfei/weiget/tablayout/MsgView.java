/*
 * Draws an unread-message badge as a TextView that owns one GradientDrawable as its background.
 * The constructor fixes the text style and the fill colour, setStrokeWidth adds a white border
 * given in dp, and onSizeChanged keeps the corner radius at half the shorter side.
 */
package com.base.tenfei.weiget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 未读消息角标：红底白字，圆角为高度的一半（圆点/圆形/胶囊），可带白色描边
 */
public class MsgView extends TextView {

    private final GradientDrawable mBackground = new GradientDrawable();

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mBackground.setColor(Color.parseColor("#FF3B30"));
        setBackground(mBackground);
    }

    /**
     * @param strokeWidth 白色描边宽度（dp），0为无描边
     */
    public void setStrokeWidth(int strokeWidth) {
        // The dp value is multiplied by the screen density and the cast truncates, so 1 dp at
        // density 2.75 gives a 2 px border, and 0 gives none.
        mBackground.setStroke((int) (strokeWidth * getResources().getDisplayMetrics().density), Color.WHITE);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs on every size change, so the shape follows the text: 20x20 gives radius 10, a
        // circle; 40x20 also gives 10, a capsule with round ends.
        mBackground.setCornerRadius(Math.min(w, h) / 2f);
    }
}
