/*
 * Shows a discovery screen with a scrollable tab strip over a ViewPager holding two
 * FoundMovieFragment pages, one built with "movie" and one with "teleplay". onCreateView inflates
 * and binds the layout, marks the fragment prepared and calls initData, which lazyLoad also calls.
 * initData fills the tabFragments and tabTitles lists and hands them to setTab. setTab attaches a
 * TabPageAdapter, gives each tab a custom view titled by index, and installs a listener that moves
 * the pager and switches the indicator and bold style between tabs.
 */
package com.galbevio.app.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.galbevio.app.R;
import com.galbevio.app.adapter.TabPageAdapter;
import com.galbevio.app.base.LazyBaseFragment;
import com.galbevio.app.ui.fragment.found.FoundMovieFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 发现页面
 */
public class FoundFragment extends LazyBaseFragment {
    /**
     * Pages and titles are parallel lists: setTab labels the page at index i with the title at
     * index i, so both must grow together.
     */
    private final List<Fragment> tabFragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    /** The tab strip's own listener, taken off before setTab adds the next one. */
    private TabLayout.OnTabSelectedListener onTabSelectedListener;
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    private Unbinder unbinder;

    @BindView(R.id.tl_found_tab)
    TabLayout tlTab;
    @BindView(R.id.vp_found_content)
    ViewPager vpContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView stores the inflated layout in view and binds tlTab and vpContent; it returns
        // null, so the view field is what gets returned below.
        initView();
        // Set before initData so its load guard can pass on this first call.
        isPrepared = true;
        initData();
        // A view that is still attached to an old parent is detached first, since a view can have
        // only one parent when it is returned again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null)
            parent.removeView(view);
        initEvent();
        return view;
    }

    @Override
    public View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_found, null);
        unbinder = ButterKnife.bind(this, view);
        return null;
    }

    @Override
    public void initData() {
        // Once the lists hold titles, later calls only rebuild the adapter and tabs from them
        // instead of adding the pages a second time.
        if (tabTitles != null && tabTitles.size() > 0) {
            setTab();
        } else if (isPrepared && isVisible && !mHasLoadedOnce) {
            tabFragments.add(new FoundMovieFragment("movie"));
            tabFragments.add(new FoundMovieFragment("teleplay"));

            tabTitles.add("电影榜");
            tabTitles.add("电视剧榜");

            setTab();
        }
    }

    private void initEvent() {

    }

    private void setTab() {
        TabPageAdapter adapter = new TabPageAdapter(getChildFragmentManager(), tabFragments);
        vpContent.setAdapter(adapter);

        tlTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        // setupWithViewPager creates one tab per adapter page, so the custom views can only be
        // applied after it.
        tlTab.setupWithViewPager(vpContent);
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tabAt = tlTab.getTabAt(i);
            Objects.requireNonNull(tabAt).setCustomView(R.layout.tab_top_item);
            //tab的名字
            TextView tvTabName = Objects.requireNonNull(tabAt.getCustomView()).findViewById(R.id.tv_name);
            // The first tab starts selected without a selection callback, so its indicator and
            // bold title are set here by hand.
            if (i == 0) {
                Objects.requireNonNull(tabAt.getCustomView()).findViewById(R.id.indicator).setVisibility(View.VISIBLE);
                tvTabName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            tvTabName.setText(tabTitles.get(i));
        }

        tlTab.removeOnTabSelectedListener(onTabSelectedListener);
        onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.indicator).setVisibility(View.VISIBLE);
                    ((TextView) (Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.tv_name))).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    // Keeps the pager in step with a tab tapped in the strip.
                    vpContent.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // INVISIBLE hides the indicator while keeping its layout space.
                Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
                ((TextView) (Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.tv_name))).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        tlTab.addOnTabSelectedListener(onTabSelectedListener);
    }

    @Override
    protected void lazyLoad() {
        // Runs the same guarded setup as onCreateView, so whichever call finds the fragment
        // prepared and visible fills the tabs.
        initData();
    }

}
