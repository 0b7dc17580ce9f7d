package com.base.tenfei.weiget.tablayout.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * fragment管理基类相关实现
 */
public class FragmentMainChangeManager extends BaseFragmentManager {
    /**
     * Holds one slot per fragment; a null slot means that fragment has not been added to the
     * container yet.
     */
    private ArrayList<Fragment> addedFragments = null;

    public FragmentMainChangeManager(FragmentManager fragmentManager, int containerViewId, ArrayList<Fragment> fragments) {
        super(fragmentManager, containerViewId, fragments);
        addedFragments = new ArrayList<>();
        initFragments();
    }

    public void initFragments() {
        // Fills the slots with null so set(index, …) in setFragments stays within the list size.
        for (int i = 0; i < mFragments.size(); i++) {
            addedFragments.add(i, null);
        }
        setFragments(0);
    }

    @Override
    public void setFragments(int index) {

        // An index outside the fragment list throws IndexOutOfBoundsException.
        Fragment fragment = addedFragments.get(index);
        if (fragment == null) {
            mFragmentManager.beginTransaction().add(mContainerViewId, mFragments.get(index), String.valueOf(index)).commit();
        }
        addedFragments.set(index, mFragments.get(index));
        // Hide runs before show, so when index equals mCurrentTab the fragment still ends up
        // visible.
        Fragment currentFragment = mFragments.get(mCurrentTab);
        if (currentFragment != null) {
            mFragmentManager.beginTransaction().hide(currentFragment).commit();
        }

        // Each commit is asynchronous, so a fragment added just above may not be found by tag yet;
        // the list entry is used instead.
        Fragment tagFragment = mFragmentManager.findFragmentByTag(String.valueOf(index));
        if (tagFragment == null) {
            tagFragment = mFragments.get(index);
        }
        mFragmentManager.beginTransaction().show(tagFragment).commit();
        mCurrentTab = index;
    }

}
