/*
 * Stand-in for EasyNavigationBar (com.next.easynavigation, not served by any registry): the
 * fragments in a pager above a bottom bar of tabs (icon and title); a tap switches the fragment,
 * and each fragment is told whether it is the one shown (setUserVisibleHint). Every tab's fragment
 * and view stay alive while the bar exists (the app's tab fragments build their view once). Built
 * with the calls MainActivity makes; usable from a layout with android: attributes only.
 */
package com.next.easynavigation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class EasyNavigationBar extends LinearLayout {

    /** Each returns true to keep the tap from switching the tab. */
    public interface OnTabClickListener {
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }

    private final TabPager viewPager;
    private final LinearLayout tabBar;
    private String[] titleItems;
    private int[] normalIconItems;
    private int[] selectIconItems;
    private List<Fragment> fragmentList;
    private int navigationHeight = 50;
    private int normalTextColor;
    private int selectTextColor;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
    private int navigationBackground;
    private FragmentManager fragmentManager;
    private OnTabClickListener onTabClickListener;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new TabPager(context);
        // The fragments are added to the pager by its id.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabBar = new LinearLayout(context);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EasyNavigationBar titleItems(String[] titleItems) {
        this.titleItems = titleItems;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] normalIconItems) {
        this.normalIconItems = normalIconItems;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] selectIconItems) {
        this.selectIconItems = selectIconItems;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
        return this;
    }

    /** The bar's height in dp. */
    public EasyNavigationBar navigationHeight(int navigationHeight) {
        this.navigationHeight = navigationHeight;
        return this;
    }

    public EasyNavigationBar normalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    public EasyNavigationBar selectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    public EasyNavigationBar scaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public EasyNavigationBar navigationBackground(int navigationBackground) {
        this.navigationBackground = navigationBackground;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
        return this;
    }

    /** Whether a swipe on the pager may also switch the tab. */
    public EasyNavigationBar canScroll(boolean canScroll) {
        viewPager.canScroll = canScroll;
        return this;
    }

    /**
     * Draws only plain tabs with an icon and a title; the library's extras, such as a raised
     * centre button or message badges and red dots on a tab, have no counterpart here.
     */
    public EasyNavigationBar build() {
        tabBar.removeAllViews();
        tabBar.setBackgroundColor(navigationBackground);
        tabBar.getLayoutParams().height = dp(navigationHeight);
        for (int i = 0; i < titleItems.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setScaleType(scaleType);
            tab.addView(icon, new LayoutParams(dp(24), dp(24)));
            TextView title = new TextView(getContext());
            title.setText(titleItems[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.addView(title);
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(v, position));
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // This adapter tells each fragment whether it is the one shown (setUserVisibleHint).
        viewPager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }
        });
        showSelected(0);
        return this;
    }

    private void onTabClick(View tab, int position) {
        boolean consumed = position == viewPager.getCurrentItem()
                ? onTabClickListener != null && onTabClickListener.onTabReSelectEvent(tab, position)
                : onTabClickListener != null && onTabClickListener.onTabSelectEvent(tab, position);
        if (!consumed) {
            viewPager.setCurrentItem(position, false);
        }
    }

    private void showSelected(int position) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabBar.getChildAt(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(i == position ? selectIconItems[i] : normalIconItems[i]);
            ((TextView) tab.getChildAt(1)).setTextColor(i == position ? selectTextColor : normalTextColor);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** A pager that ignores swipes unless canScroll is set. */
    private static class TabPager extends ViewPager {
        boolean canScroll;

        TabPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }
}
