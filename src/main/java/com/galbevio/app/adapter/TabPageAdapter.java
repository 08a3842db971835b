/*
 * Pages a fixed list of fragments: getItem returns the fragment at a position and getCount returns
 * the list size.
 */
package com.galbevio.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 分类页的 ViewPager 适配器：一页一个 Fragment。沿用 setUserVisibleHint 的方式，
 * 当前页收到 true、其余页收到 false，LazyBaseFragment 由此加载数据。
 */
public class TabPageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public TabPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        // The list is held by reference, so if its size changes, notifyDataSetChanged must be
        // called.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
