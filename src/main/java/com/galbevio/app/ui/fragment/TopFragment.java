/*
 * Shows ranking categories as a scrollable tab strip over a ViewPager. initData reuses a ranking
 * list kept from an earlier response. If there is none, and the fragment is prepared, isVisible is
 * true and nothing has loaded yet, it requests the list with an RSA-encrypted timestamp. onSuccess
 * parses the response under request code 100 and hands it to setRankingNav, which builds one
 * TopMovieFragment page and one custom-styled tab per ranking. Failures only close the progress
 * dialog and show a toast.
 */
package com.galbevio.app.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galbevio.app.R;
import com.galbevio.app.adapter.TabPageAdapter;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.base.LazyBaseFragment;
import com.galbevio.app.entity.Ranking;
import com.galbevio.app.net.ApiMethods;
import com.galbevio.app.net.RetrofitObserver;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.ui.fragment.top.TopMovieFragment;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TopFragment extends LazyBaseFragment implements RequestDataListen  {
  @BindView(R.id.tl_top_tab)
  TabLayout tlTab;
  @BindView(R.id.vp_top_content)
  ViewPager vpContent;

  private Unbinder unbinder;
  private boolean isPrepared;
  private boolean mHasLoadedOnce;

  /**
   * Parsed rankings from the last successful request, kept so that initData can rebuild the tabs
   * from memory without a new request.
   */
  private List<Ranking> rankingList;

  /**
   * Page fragments and tab titles at matching indexes; setRankingNav clears and refills both on
   * each call.
   */
  private final List<Fragment> tabFragments = new ArrayList<>();
  private List<String> tabTitles = new ArrayList<>();
  /** The tab strip's own listener, taken off before setRankingNav adds the next one. */
  private TabLayout.OnTabSelectedListener onTabSelectedListener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    initView();
    isPrepared = true;
    initData();
    ViewGroup parent = (ViewGroup) view.getParent();
    if (parent != null) {
      parent.removeView(view);
    }
    initEvent();
    return view;
  }

  @Override
  public View initView() {
    view = View.inflate(getActivity(), R.layout.fragment_top, null);
    unbinder = ButterKnife.bind(this, view);
    return null;
  }

  private void initEvent() {
  }

  private void getRankingNav() {
    // The current time in whole seconds is a digit string, so URL-encoding leaves it unchanged
    // before encryption.
    String time = URLEncoder.encode(String.valueOf(System.currentTimeMillis() / 1000));
    String encryptTime; //rsa加密时间
    try {
      encryptTime = RSAEncrypt.encryptByPublicKey(time, Constant.getRsaPublicKey());
    } catch (Exception e) {
      e.printStackTrace();
      encryptTime = null;
    }

    // An encryption exception and an empty result are handled alike: a toast is shown and no
    // request is sent, so nothing loads until initData runs again.
    if (TextUtils.isEmpty(encryptTime)) {
      ToastUtil.show(getString(R.string.parameters_encryption_failure));
      return;
    }

    // onSuccess checks request code 100 to recognise this response.
    ApiMethods.rankingList(BaseApplication.appId, BaseApplication.deviceId, encryptTime, new RetrofitObserver(TopFragment.this,  100));
  }

  @Override
  public void initData() {
    // Cached rankings take precedence; otherwise a request is sent on each qualifying call, only
    // until a successful response sets mHasLoadedOnce.
    if (rankingList != null && rankingList.size() > 0) {
      setRankingNav();
    } else {
      if (isPrepared && isVisible && !mHasLoadedOnce) {
        getRankingNav();
      }
    }
  }

  @Override
  protected void lazyLoad() {
    initData();
  }

  @Override
  public void onSuccess(String result, int requestCode) {
    Gson gson = new Gson();
    if (requestCode == 100) {
      // The list is marked loaded even if the parsed result is null or empty, so such a response
      // stops further requests and leaves the tabs unbuilt.
      mHasLoadedOnce = true;
      rankingList = gson.fromJson(result, new TypeToken<List<Ranking>>() {}.getType());
      if (rankingList != null && rankingList.size() > 0) {
        setRankingNav();
      }
    }
  }

  private void setRankingNav() {

    // Clearing first keeps repeated calls from appending duplicate pages and titles.
    tabFragments.clear();
    tabTitles.clear();
    for (Ranking ranking : rankingList) {
      tabFragments.add(new TopMovieFragment(ranking.getType_id()));
      tabTitles.add(ranking.getName());
    }
    FragmentManager fm = getChildFragmentManager();
    TabPageAdapter tabPageAdapter = new TabPageAdapter(fm, tabFragments);
    vpContent.setAdapter(tabPageAdapter);
    tlTab.setTabMode(TabLayout.MODE_SCROLLABLE);
    // setupWithViewPager creates one tab per adapter page, so getTabAt(i) in the loop below finds
    // a tab for every index.
    tlTab.setupWithViewPager(vpContent);
    for (int i = 0; i < tabPageAdapter.getCount(); i++) {
      TabLayout.Tab tab = tlTab.getTabAt(i);
      Objects.requireNonNull(tab).setCustomView(R.layout.tab_top_item);
      View tabView = Objects.requireNonNull(tab.getCustomView());
      TextView tvName = tabView.findViewById(R.id.tv_name);
      // Tab 0 starts selected, so it gets the selected look directly: a visible indicator and bold
      // text at size 22. Other tabs keep the layout's defaults.
      if (i == 0) {
        Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.indicator)
            .setVisibility(View.VISIBLE);
        tvName.setTextSize(22);
        tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      }
      tvName.setText(tabTitles.get(i));
    }
    tlTab.removeOnTabSelectedListener(onTabSelectedListener);
    onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
          Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.indicator)
              .setVisibility(View.VISIBLE);
          TextView textView =
              Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.tv_name);
          textView.setTextSize(22);
          textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
          // Selecting a tab also moves the pager to the same index.
          vpContent.setCurrentItem(tab.getPosition());
        }
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        // Restores the unselected look: a hidden indicator and normal text at size 16.
        Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.indicator)
            .setVisibility(View.GONE);
        TextView textView = Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.tv_name);
        textView.setTextSize(16);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }
    };
    tlTab.addOnTabSelectedListener(onTabSelectedListener);
  }

  @Override
  public void errorMessage(String errMsg) {
    dismissProgressDialog();
    ToastUtil.show(errMsg);
  }

  @Override
  public void error(Throwable t) {
    dismissProgressDialog();
    ToastUtil.show(t.getMessage());
  }
}
