/*
 * Adds nothing to SharedAccountPagerAdapter; it passes the fragment manager, the page fragments
 * and their titles straight through, so the two lists must be in the same order.
 */
package com.bralera.passenger.ui.wallet;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.bralera.passenger.ui.accountshared.SharedAccountPagerAdapter;

import java.util.ArrayList;

/**
 * 优惠券列表的分页：与共享账户的分页相同，每页一个 Fragment，标题按页序取
 */
public class DiscountListPagerAdapter extends SharedAccountPagerAdapter {

    public DiscountListPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm, fragments, titles);
    }
}
