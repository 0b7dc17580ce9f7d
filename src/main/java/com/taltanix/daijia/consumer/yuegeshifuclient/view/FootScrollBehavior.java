package com.taltanix.daijia.consumer.yuegeshifuclient.view;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

/**
 * CoordinatorLayout中View跟随某个View滚动
 */
public class FootScrollBehavior extends CoordinatorLayout.Behavior {

    /**
     * Both overrides only delegate to the base CoordinatorLayout.Behavior.
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
