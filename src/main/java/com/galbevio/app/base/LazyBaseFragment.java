/*
 * Base class for fragments that postpone loading until they are shown. setUserVisibleHint records
 * visibility and calls onVisible, which runs the subclass's lazyLoad, or onInvisible. It also
 * offers a cancelable progress dialog.
 */
package com.galbevio.app.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.galbevio.app.view.ProgressWheelDialog;

/**
 * 描述: 基类
 */
public abstract class LazyBaseFragment extends Fragment {
    //tab标识
    protected boolean isVisible;

    public ProgressWheelDialog mProgressWheelDialog;

    //view
    public View view;

    public abstract View initView();

    public abstract void initData();

    /**
     * Every change to visible calls lazyLoad again, not just the first one, so subclasses must
     * guard against repeated loads themselves.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reads the hint back from the superclass after storing it, so isVisible matches what the
        // framework now reports.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected abstract void lazyLoad();

    protected void onInvisible() {
    }

    /**
     * 带文字的
     */
    public void showProgressDialog(String message) {
        // Each call creates a new dialog and overwrites the field, so dismissProgressDialog acts
        // only on the most recent one. getActivity() is null if the fragment is not attached.
        mProgressWheelDialog = new ProgressWheelDialog(getActivity());
        mProgressWheelDialog.show();
        mProgressWheelDialog.setTitleText(message);
        mProgressWheelDialog.setCancelable(true);
    }

    /**
     * 取消进度框
     */
    public void dismissProgressDialog() {
        // The null check covers calls made before any dialog was shown.
        if (mProgressWheelDialog != null && mProgressWheelDialog.isShowing()) {
            mProgressWheelDialog.dismiss();
        }
    }
}
