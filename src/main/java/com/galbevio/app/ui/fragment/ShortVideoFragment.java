/*
 * Shows a content-page ad inside adContainer. When the view is created, the layout is inflated and
 * bound. initData then reads the stored ad configuration and picks the short-video ad id of one
 * named provider. If the configuration allows it, initData creates the ad object, whose listener
 * adds the delivered content fragment as a child. The content page's lifecycle callbacks are only
 * logged.
 */
package com.galbevio.app.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.kwad.sdk.api.KsContentPage;
import com.galbevio.app.R;
import com.galbevio.app.base.LazyBaseFragment;
import com.galbevio.app.entity.AdvertInfo;
import com.galbevio.app.utils.PreferencesUtil;
import com.superad.ad_lib.SuperKsContentPageAD;
import com.superad.ad_lib.SuperKsContentPageADListener;

public class ShortVideoFragment extends LazyBaseFragment {
    @BindView(R.id.adContainer)
    FrameLayout adContainer;
    private Unbinder unbinder;
    private boolean mHasLoadedOnce;
    private boolean isPrepared;
    SuperKsContentPageAD ksContentPageAD;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView();
        initData();
        return view;
    }

    @Override
    public View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_short_video, null);
        unbinder = ButterKnife.bind(this, view);
        return null;
    }

    @Override
    public void initData() {
        // A stored true flag under this key skips all ad setup and leaves adContainer empty.
        if (PreferencesUtil.getBoolean("apturePackge", false)) return;
        String ad = PreferencesUtil.getString("ad");
        Gson gson = new Gson();
        // The ad configuration is kept as a JSON string under the key "ad" and is parsed into the
        // data bean here.
        AdvertInfo.DataBean dataBean = gson.fromJson(ad, AdvertInfo.DataBean.class);
        String name = "聚量磁力";//聚量磁力
        String id = null;
        // The loop has no break, so when several entries carry this name, the last one's
        // short-video ad id wins; with no match, id stays null.
        for (int i = 0; i < dataBean.getCompany_info().size(); i++) {
            if (dataBean.getCompany_info().get(i).getName().equals(name)) {
                id = dataBean.getCompany_info().get(i).getShort_video_advert_id();
            }
        }
        // Setup stops when the sdk field is 0 or no matching id was found, so no ad object is
        // created.
        if (dataBean.getSdk() == 0 || id == null) {
            return;
        }
        // The id string must parse as a long, since Long.valueOf throws NumberFormatException
        // otherwise. The listener's onComplete is where the content reaches the screen.
        ksContentPageAD = new SuperKsContentPageAD(getActivity(), Long.valueOf(id), new SuperKsContentPageADListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                Log.e("testAd", "onPageEnter: ");
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                Log.e("testAd", "onPageResume: ");
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                Log.e("testAd", "onPagePause: ");
            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                Log.e("testAd", "onPageLeave: ");
            }

            @Override
            public void onAdTypeNotSupport() {

            }

            @Override
            public void onComplete(Fragment fragment) {
                // The loaded content fragment becomes a child placed in adContainer. Committing
                // now with state loss allowed places it at once and does not throw if the state
                // was already saved. A fragment no longer attached has no child manager to take it.
                if (isAdded()) {
                    getChildFragmentManager().beginTransaction().replace(R.id.adContainer, fragment).commitNowAllowingStateLoss();
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }
}
