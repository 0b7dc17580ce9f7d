package com.base.tenfei.weiget.tablayout.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * fragment管理基类
 */
public abstract class BaseFragmentManager {
    /**
     * Starts at 0, the tab that subclasses show first.
     */
    public int mCurrentTab;
    public FragmentManager mFragmentManager;
    public int mContainerViewId;
    public ArrayList<Fragment> mFragments;

    public BaseFragmentManager(FragmentManager fragmentManager, int containerViewId, ArrayList<Fragment> fragments) {
        this.mFragmentManager = fragmentManager;
        this.mContainerViewId = containerViewId;
        this.mFragments = fragments;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public abstract void setFragments(int index);

    /**
     * Throws IndexOutOfBoundsException if the list is empty or mCurrentTab is out of range.
     */
    public Fragment getCurrentFragment() {
       return mFragments.get(mCurrentTab);
    }

}
