package com.bralera.passenger.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 控件上下滑动的动画
 */
public class AnimationUtil {

    private static AnimationUtil instance;

    /**
     * One shared instance made on first call; it holds no state, so sharing it is harmless.
     */
    public static AnimationUtil with() {
        if (instance == null) {
            instance = new AnimationUtil();
        }
        return instance;
    }

    /**
     * 从控件所在位置移动到控件的底部，然后隐藏
     * The view is set GONE at once and the slide plays over it; a view that is not visible is
     * left alone.
     */
    public void moveToViewBottom(final View v, long duration) {
        // Makes repeated hide calls no-ops, so a hidden view does not slide again.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        v.setVisibility(View.GONE);
        // Moves down by the view's own full height: 0 to 1.0 relative to itself.
        TranslateAnimation hideAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        hideAction.setDuration(duration);
        // Cancels a slide still running so the new one starts from its own start.
        v.clearAnimation();
        v.startAnimation(hideAction);
    }

    /**
     * 从控件的底部移动到控件所在位置，并显示
     * A view already visible is left alone.
     */
    public void bottomMoveToViewLocation(final View v, long duration) {
        if (v.getVisibility() == View.VISIBLE) {
            return;
        }
        v.setVisibility(View.VISIBLE);
        // Starts one full view height below and ends in place.
        TranslateAnimation showAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        showAction.setDuration(duration);
        v.clearAnimation();
        v.startAnimation(showAction);
    }
}
