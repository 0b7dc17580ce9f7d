/*
 * Draws a solid center circle with rings that grow outward and fade, and animates itself by asking
 * for a redraw about every 33 ms. Each onDraw paints every ring, then grows and fades it, and
 * starts a new ring once the newest has passed maxRadius. It drops the oldest ring once four
 * exist, paints the center on top and schedules the next frame. Ring state lives in two lists kept
 * index for index. The center is the middle of the view unless setCenter moves it.
 */
package com.bralera.passenger.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.bralera.passenger.R;
import com.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩散圆效果
 */

public class SpreadCircle extends View {

    private Paint centerPaint;
    private Paint spreadPaint;

    private int radius = 90;

    private int distance = 5;
    private int maxRadius = 150;

    private float centerX;
    private float centerY;

    private int delayMilliseconds = 33;

    /**
     * Index i of both lists describes the same ring, holding its offset beyond radius and its
     * alpha, so the two lists must always be changed together.
     */
    private List<Integer> spreadRadius = new ArrayList<>();
    private List<Integer> alphas = new ArrayList<>();

    private int def_alpha = 60;
    private int maxCircle = 300;

    public SpreadCircle(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.spreadview);
        radius = typedArray.getInt(R.styleable.spreadview_radius, radius);
        maxRadius = typedArray.getInt(R.styleable.spreadview_maxRadius, maxRadius);

        int centerColor = typedArray.getColor(R.styleable.spreadview_centerColor, ContextCompat.getColor(context, R.color.colorAccent));
        int spreadColor = typedArray.getColor(R.styleable.spreadview_spreadColor, ContextCompat.getColor(context, R.color.colorAccent));
        distance = typedArray.getInt(R.styleable.spreadview_distance, distance);
        typedArray.recycle();

        centerPaint = new Paint();
        centerPaint.setColor(centerColor);
        centerPaint.setAntiAlias(true);
        alphas.add(def_alpha);
        spreadRadius.add(0);

        spreadPaint = new Paint();
        spreadPaint.setAntiAlias(true);
        spreadPaint.setAlpha(def_alpha);
        spreadPaint.setColor(spreadColor);

        // A ring stops growing once its offset reaches the screen width.
        maxCircle = ScreenUtils.getScreenWidth(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;

    }

    public void setCenter(Point center) {
        centerX = center.x;
        centerY = center.y;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < spreadRadius.size(); i++) {
            Integer alpha = alphas.get(i);
            spreadPaint.setAlpha(alpha);
            Integer radiu = spreadRadius.get(i);
            canvas.drawCircle(centerX, centerY, radius + radiu, spreadPaint);
            if (alpha > 0 && radiu < maxCircle) {
                // With the default distance of 5, alpha falls by 5/4 = 1 per frame from 60 while
                // the offset grows by 5. Alpha never drops below 1, and with a distance below 4 it
                // does not change at all.
                alpha = alpha - distance / 4 > 0 ? alpha - distance / 4 : 1;
                alphas.set(i, alpha);
                spreadRadius.set(i, radiu + distance);
            }
        }


        // With the defaults (radius 90, maxRadius 150), the newest offset must exceed 60. That
        // first happens at 65, after 13 frames, so a new ring starts roughly every 13 frames.
        if (!spreadRadius.isEmpty() && (spreadRadius.get(spreadRadius.size() - 1) + radius > maxRadius)) {
            spreadRadius.add(0);
            alphas.add(def_alpha);
        }


        // Removing the oldest ring here leaves at most three rings after each frame.
        if (spreadRadius.size() >= 4) {
            alphas.remove(0);
            spreadRadius.remove(0);
        }


        canvas.drawCircle(centerX, centerY, radius, centerPaint);
        postInvalidateDelayed(delayMilliseconds);
    }

}
