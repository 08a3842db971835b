/*
 * Inflates a fixed layout, binds its views with ButterKnife and returns that view as the
 * fragment's content; initData and lazyLoad do nothing.
 */
package com.galbevio.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galbevio.app.R;
import com.galbevio.app.base.LazyBaseFragment;

public class ProxyFragment extends LazyBaseFragment {
  private Unbinder unbinder;
  private boolean isPrepared;
  private boolean mHasLoadedOnce;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    initView();
    isPrepared = true;
    initData();
    // The inflated view is detached from any parent it still has, because a view that already has
    // a parent cannot be added to the fragment's container.
    ViewGroup parent = (ViewGroup) view.getParent();
    if (parent != null) {
      parent.removeView(view);
    }
    return view;
  }

  @Override
  public View initView() {
    view = View.inflate(getActivity(), R.layout.activity_splash_two, null);
    unbinder = ButterKnife.bind(this, view);
    return null;
  }

  @Override
  public void initData() {

  }

  @Override
  protected void lazyLoad() {

  }
}
