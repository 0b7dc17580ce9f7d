/*
 * Slides a view up from below its own height into place, or down out of sight and then hides it,
 * through one shared instance.
 */
package com.base.tenfei.utils;

import android.view.View;

/**
 * 底部弹出/收起动画
 */
public class AnimationUtil {

    private static final AnimationUtil instance = new AnimationUtil();

    public static AnimationUtil with() {
        return instance;
    }

    /**
     * 从底部移到原位置：view显示后从自身高度的下方滑回原位
     */
    public void bottomMoveToViewLocation(View view, long duration) {
        // Cancelling first stops a running hide, whose end action would otherwise set GONE after
        // this show.
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        // A view still GONE may not be laid out yet and have height 0, so it appears without
        // sliding.
        view.setTranslationY(view.getHeight());
        view.animate().translationY(0).setDuration(duration).start();
    }

    /**
     * 从原位置移到底部：滑到自身高度的下方，结束后隐藏（GONE）并复位
     */
    public void moveToViewBottom(final View view, long duration) {
        view.animate().cancel();
        view.animate().translationY(view.getHeight()).setDuration(duration)
                .withEndAction(() -> {
                    view.setVisibility(View.GONE);
                    view.setTranslationY(0);
                }).start();
    }
}
