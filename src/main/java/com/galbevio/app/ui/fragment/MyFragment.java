/*
 * Builds the personal-center page. onCreateView runs initView, which inflates and binds the
 * layout, registers for EventBus, may load a native express ad and shows up to six
 * playback-history rows, newest first, in a horizontal list. It then wires the menu clicks.
 * onClick sends most entries to ARouter paths, opens PrivacyAgreementActivity with a URL picked by
 * build package and appId, or starts the invite flow. That flow leads to a full-screen poster
 * popup that can be saved to the gallery. String events posted on EventBus clear or reload the
 * history list. The poster popup and its background view are kept in fields so the permission
 * callback can save them later.
 */
package com.galbevio.app.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.galbevio.app.BuildConfig;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.base.LazyBaseFragment;
import com.galbevio.app.entity.AdvertInfo;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.entity.Version;
import com.galbevio.app.ui.activity.common.PrivacyAgreementActivity;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.FastBlurUtil;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.QRCodeUtil;
import com.galbevio.app.utils.TimeUtils;
import com.galbevio.app.utils.ToastUtil;
import com.galbevio.app.view.PlaySharedPopWind;
import com.superad.ad_lib.AdError;
import com.superad.ad_lib.SuperNativeADListener;
import com.superad.ad_lib.SuperNativeExpressAD;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends LazyBaseFragment implements View.OnClickListener {
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_historical_record)
    LinearLayout llHistoricalRecord;
    @BindView(R.id.tv_my_collection)
    TextView tvMyCollection;
    @BindView(R.id.tv_message_forum)
    TextView tvMessageForum;
    @BindView(R.id.tv_invite_friends)
    TextView tvInviteFriends;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.tv_redundant)
    TextView tvRedundant;
    @BindView(R.id.tv_redundant2)
    TextView tvRedundant2;
    @BindView(R.id.adContainer)
    FrameLayout adContainer;
    /**
     * Set to true in onCreateView only after initView has bound the views; initData returns early
     * while it is false.
     */
    private boolean isPrepared;
    /**
     * Read only by initData, which returns early when it is true.
     */
    private boolean mHasLoadedOnce;
    private Unbinder unbinder;
    /**
     * Backing list for the history adapter, at most six rows, newest first; onEvent clears it in
     * place or replaces it.
     */
    private List<HistoryPlayer> historyPlayerList;
    /**
     * Null until a non-empty history list is found in initView or the reload event arrives;
     * onEvent checks it before notifying.
     */
    private CommonAdapter<HistoryPlayer> historicalRecordCommonAdapter;
    private PopupWindow sharePopupWindow;
    /**
     * Replaced by each call to showSharePosterPopupWindow; the save button and
     * onRequestPermissionsResult dismiss whichever one is current.
     */
    private PopupWindow sharePosterPopupWindow;
    /**
     * The poster area that gets turned into a bitmap when saving; it is reassigned each time the
     * poster popup opens and read later by the permission callback.
     */
    private RelativeLayout rlBackground;
    /**
     * Kept across clicks; a build or appId with no matching branch in onClick leaves the previous
     * value, which starts as empty.
     */
    private String protocolUrl = "";
    private String privacyPolicyUrl = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run first because it assigns the inherited view field and binds every view
        // that the later steps touch.
        initView();
        // Set before initData so its readiness guard can pass when the fragment is already
        // visible.
        isPrepared = true;
        initData();
        // A view that is still attached to a parent cannot be added to another one, so it is
        // detached before it is returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Listeners are attached only after binding, because the bound fields are null until then.
        initEvent();
        return view;
    }

    /**
     * Each listed entry goes to onClick; tvRedundant and tvRedundant2 get no listener here.
     */
    private void initEvent() {
        llHistoricalRecord.setOnClickListener(this);
        tvMyCollection.setOnClickListener(this);
        tvMessageForum.setOnClickListener(this);
        tvInviteFriends.setOnClickListener(this);
        tvDownload.setOnClickListener(this);
        tvMessage.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        tvAboutUs.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
    }

    @Override
    public View initView() {
        // Inflating with a null root leaves the view without a parent, and the result is stored in
        // the inherited field that onCreateView returns.
        view = View.inflate(getActivity(), R.layout.fragment_my, null);
        unbinder = ButterKnife.bind(this, view);
        nameTv.setText(AppUtils.getAppName(getActivity()) + "");
        // Paired with the unregister in onDestroyView, because initView runs again every time the
        // view is created.
        EventBus.getDefault().register(this);
        // When isShelves is false, the agreement and policy entries are hidden and the setting
        // entry plus the two tvRedundant entries are shown; when it is true, the layout defaults
        // stay.
        if (!BaseApplication.isShelves) {
            tvUserAgreement.setVisibility(View.GONE);
            tvPrivacyPolicy.setVisibility(View.GONE);
            tvRedundant.setVisibility(View.VISIBLE);
            tvSetting.setVisibility(View.VISIBLE);
            tvRedundant2.setVisibility(View.VISIBLE);
        }
        /*广告布局*/
        loadAdLayout();
        //历史记录，取出最后六个
        int size = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().list().size();
        // Fetches the last six rows in the query's default order. For example, if size is 10, the
        // offset is 4 and the limit is 6, which returns rows 5 to 10; with 6 or fewer rows, all of
        // them are fetched.
        if (size <= 6) {
            historyPlayerList = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().list();
        } else {
            historyPlayerList = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().offset(size - 6).limit(6).list();
        }
        //最后一个放在第一位
        if (historyPlayerList != null && historyPlayerList.size() > 0) {
            // Reversing puts the last row first, so rows 5 to 10 are shown as 10 down to 5.
            Collections.reverse(historyPlayerList);
        }
        // With no history, neither an adapter nor a layout manager is set; the clear event then
        // has nothing to notify, and only the reload event installs an adapter.
        if (historyPlayerList != null && historyPlayerList.size() > 0) {
            historicalRecordCommonAdapter = new CommonAdapter<HistoryPlayer>(getActivity(), R.layout.recent_play_item, historyPlayerList) {
                @Override
                protected void convert(ViewHolder holder, final HistoryPlayer historyPlayer, final int position) {
                    GlideUtils.showCirBgImageFour(getActivity(), holder.getView(R.id.iv_image), historyPlayer.getVodPic());
                    holder.setText(R.id.tv_name, historyPlayer.getVodName());
                    // Type ids 2, 4, 15 and 16 show watchThe wrapped in the episode wording, and
                    // any other type shows watchThe as it is; for example, type 2 with watchThe 3
                    // becomes "观看至第3集".
                    holder.setText(R.id.tv_blues, "观看至" + ((historyPlayer.getTypeId() == 2 ||
                            historyPlayer.getTypeId() == 4 ||
                            historyPlayer.getTypeId() == 15 ||
                            historyPlayer.getTypeId() == 16) ? "第" + historyPlayer.getWatchThe() + "集" : historyPlayer.getWatchThe()));
                    // The saved playback time of the item, formatted by TimeUtils.stringForTime.
                    holder.setText(R.id.tv_time, TimeUtils.stringForTime(historyPlayer.getVodCurrentTime()));
                    holder.itemView.setOnClickListener(view -> {
                        // Matches a downloaded entry by video id and by a name built as vodName,
                        // two spaces and the 1-based episode number; for example, "X" with
                        // currentPosition 0 is looked up as "X  1". When nothing matches, unique()
                        // returns null and the name stays empty.
                        DownLoadVideo videoDetail = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                                .where(DownLoadVideoDao.Properties.VodId.eq(historyPlayer.getVodId()), DownLoadVideoDao.Properties.VodName.eq(historyPlayer.getVodName() + "  " + (historyPlayer.getCurrentPosition() + 1))).build().unique();
                        String episodeName = "";
                        if (videoDetail != null) {
                            episodeName = videoDetail.getVodName();
                        }
                        // isDownload is always 0 here, and the episode index and playback time are
                        // passed along so the player screen can resume from them.
                        ARouter.getInstance().build(Constant.ACTIVITY_URL_VIDEO_MAIN)
                                .withInt("isDownload", 0)
                                .withInt("id", historyPlayer.getVodId())
                                .withString("name", episodeName)
                                .withInt("typeId", historyPlayer.getTypeId())
                                .withInt("continuePosition", historyPlayer.getCurrentPosition())
                                .withInt("currentPositionWhenPlaying", historyPlayer.getVodCurrentTime())
                                .navigation();
                    });
                }
            };
            // Horizontal orientation, so the rows scroll sideways.
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(historicalRecordCommonAdapter);
        }

        // Only the exact value "1" hides the download entry; an empty or missing value, or any
        // other value, shows it.
        String impose = PreferencesUtil.getString("impose");
        if (!TextUtils.isEmpty(impose)) {
            if (impose.equals("1")) {
                tvDownload.setVisibility(View.GONE);
            } else {
                tvDownload.setVisibility(View.VISIBLE);
            }
        } else {
            tvDownload.setVisibility(View.VISIBLE);
        }
        // onCreateView ignores this return value and uses the view field instead.
        return null;
    }

    private void loadAdLayout() {
        // When this preference is true, no ad is requested at all.
        if (PreferencesUtil.getBoolean("apturePackge", false)) {
            return;
        }
        String adJson = PreferencesUtil.getString("ad");
        if (!TextUtils.isEmpty(adJson)) {
            // The ad settings come from JSON cached under "ad"; both sdk and
            // personal_center_advert must be non-zero before a company id is looked up.
            AdvertInfo.DataBean dataBean = new Gson().fromJson(adJson, AdvertInfo.DataBean.class);
            if (dataBean.getSdk() != 0 && dataBean.getPersonal_center_advert() != 0) {
                String csjPersonalCenterAdvertId = null;
                // The loop does not stop at a match, so when several entries share the name, the
                // id of the last one wins.
                for (int i = 0; i < dataBean.getCompany_info().size(); i++) {
                    if (dataBean.getCompany_info().get(i).getName().equals("聚量磁力")) {
                        csjPersonalCenterAdvertId = dataBean.getCompany_info().get(i).getPersonal_center_advert_id();
                    }
                }
                // No matching company entry means no ad, and the container keeps its layout
                // contents.
                if (csjPersonalCenterAdvertId != null) {
                    // The ad is built with the container and the parsed numeric id. The callbacks
                    // only log, and errors or unsupported types are ignored, so a failure leaves
                    // the container as it is.
                    new SuperNativeExpressAD(getActivity(), adContainer, Long.valueOf(csjPersonalCenterAdvertId), new SuperNativeADListener() {

                        @Override
                        public void onAdTypeNotSupport() {

                        }

                        @Override
                        public void onError(AdError adError) {

                        }

                        @Override
                        public void onADLoad() {
                            Log.e("~~~~~", "onADLoad");
                        }

                        @Override
                        public void onADShow() {
                            Log.e("~~~~~", "onADShow");
                        }

                        @Override
                        public void onADClick() {
                            Log.e("~~~~~", "onADClick");
                        }

                        @Override
                        public void onADClose() {
                            Log.e("~~~~~", "onADClose");
                        }

                        @Override
                        public void onRenderFail() {
                            Log.e("~~~~~", "onRenderFail");
                        }

                        @Override
                        public void onRenderSuccess() {
                            Log.e("~~~~~", "onRenderSuccess");
                        }
                    });
                }
            }
        }
    }

    @Override
    public void initData() {
        // Does nothing unless the view is prepared, the fragment is visible and it has not loaded
        // before; past the guard it only writes a log line.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        LogUtils.e("MyFragment");
    }

    @Override
    protected void lazyLoad() {
        // Sends lazy loading through initData so that it shares the same readiness guard as
        // onCreateView.
        initData();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; ids that were not wired in initEvent fall
        // through to default.
        switch (v.getId()) {
            case R.id.tv_my_collection:
                //我的收藏
                ARouter.getInstance().build(Constant.ACTIVITY_URL_COLLECTION).navigation();
                break;
            case R.id.tv_message_forum:
                //消息论坛
                ARouter.getInstance().build(Constant.ACTIVITY_URL_MESSAGE_FORUM).navigation();
                break;
            case R.id.tv_invite_friends:
                //邀请好友
                showSharePopupWindow();
                break;
            case R.id.tv_download:
                //我的下载
                ARouter.getInstance().build(Constant.ACTIVITY_URL_DOWNLOAD).navigation();
                break;
            case R.id.tv_message:
                //消息中心
                ARouter.getInstance().build(Constant.ACTIVITY_URL_MESSAGE).navigation();
                break;
            case R.id.tv_setting:
                //设置
                ARouter.getInstance().build(Constant.ACTIVITY_URL_SETTING).navigation();
                break;
            case R.id.tv_about_us:
                //关于我们
                ARouter.getInstance().build(Constant.ACTIVITY_URL_CONTACT_US).navigation();
                break;
            case R.id.tv_user_agreement:
                // The URL depends on the build's APPLICATION_ID and, for the JIU_JIU build, on
                // appId as well; the other listed builds set an empty string, and an appId that
                // does not match leaves protocolUrl unchanged.
                if (BuildConfig.APPLICATION_ID.equals(Constant.CHONG_YOU_PACKAGE)) {
                    protocolUrl = "";
                } else if (BuildConfig.APPLICATION_ID.equals(Constant.DUO_DUO_PACKAGE)) {
                    protocolUrl = "";
                } else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_JIU_PACKAGE)) {
                    if (BaseApplication.appId.equals("10008")) {
                        protocolUrl = "https://policy-host.example/%E8%9C%97%E5%B1%85%E5%BD%B1%E8%A7%86%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html";
                    } else if (BaseApplication.appId.equals("10010")) {
                        protocolUrl = "https://policy-host.example/%E4%B9%85%E4%B9%85%E5%BD%B1%E8%A7%86%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html";
                    } else if (BaseApplication.appId.equals("10011")) {
                        protocolUrl = "https://policy-host.example/%E4%B9%85%E4%B9%85%E5%BD%B1%E8%A7%86%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html";
                    } else if (BaseApplication.appId.equals("10012")) {
                        protocolUrl = "https://policy-host.example/%E4%B9%85%E4%B9%85%E5%BD%B1%E8%A7%86%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html";
                    }
                } else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_DU_PACKAGE)) {
                    protocolUrl = "";
                }
                // The URL and title go to PrivacyAgreementActivity as extras, even when the URL is
                // empty.
                Intent intent = new Intent(getActivity(), PrivacyAgreementActivity.class);
                intent.putExtra("url", protocolUrl);
                intent.putExtra("title", "用户协议");
                startActivity(intent);
                break;
            case R.id.tv_privacy_policy:
                // Follows the same selection as the user agreement, but each appId has its own
                // policy page and the result is stored in privacyPolicyUrl.
                if (BuildConfig.APPLICATION_ID.equals(Constant.CHONG_YOU_PACKAGE)) {
                    privacyPolicyUrl = "";
                } else if (BuildConfig.APPLICATION_ID.equals(Constant.DUO_DUO_PACKAGE)) {
                    privacyPolicyUrl = "";
                } else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_JIU_PACKAGE)) {
                    if (BaseApplication.appId.equals("10008")) {
                        privacyPolicyUrl = "https://policy-host.example/%E8%9C%97%E5%B1%85%E5%BD%B1%E8%A7%86%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96.html";
                    } else if (BaseApplication.appId.equals("10010")) {
                        privacyPolicyUrl = "https://policy-host.example/%E4%B9%85%E4%B9%85%E5%BD%B1%E8%A7%86%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96%E5%B0%8F%E7%B1%B3.html";
                    } else if (BaseApplication.appId.equals("10011")) {
                        privacyPolicyUrl = "https://policy-host.example/%E4%B9%85%E4%B9%85%E5%BD%B1%E8%A7%86%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96%E5%8D%8E%E4%B8%BA.html";
                    } else if (BaseApplication.appId.equals("10012")) {
                        privacyPolicyUrl = "https://policy-host.example/%E4%B9%85%E4%B9%85%E5%BD%B1%E8%A7%86%E9%9A%90%E7%A7%81%E6%94%BF%E7%AD%96OPPO.html";
                    }
                } else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_DU_PACKAGE)) {
                    privacyPolicyUrl = "";
                }
                // Opens the same agreement activity with the policy URL and its title.
                Intent privacyPolicyIntent = new Intent(getActivity(), PrivacyAgreementActivity.class);
                privacyPolicyIntent.putExtra("url", privacyPolicyUrl);
                privacyPolicyIntent.putExtra("title", "隐私政策");
                startActivity(privacyPolicyIntent);
                break;
            // The history header opens the full history screen; the horizontal list shows only six
            // rows.
            case R.id.ll_historical_record:
                ARouter.getInstance().build(Constant.ACTIVITY_URL_HISTORICAL_RECORD).navigation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in initView, so a recreated view can register again;
        // EventBus does not accept a second registration of the same subscriber.
        EventBus.getDefault().unregister(this);
    }

    private void showSharePopupWindow() {
        // Only the poster action of the share popup is handled here; its callback opens the poster
        // popup.
        new PlaySharedPopWind(getActivity()).setBillClickListener(new PlaySharedPopWind.onBillClickListener() {
            @Override
            public void billOnClick() {
                showSharePosterPopupWindow();
            }
        });
    }

    private void showSharePosterPopupWindow() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = LayoutInflater.from(requireActivity());
        // Each call inflates a new full-screen popup and replaces sharePosterPopupWindow and
        // rlBackground, so later saves use the newest poster.
        View shareSheetView = inflater.inflate(R.layout.pop_share_poster, null);
        sharePosterPopupWindow = new PopupWindow(shareSheetView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout linearLayout = shareSheetView.findViewById(R.id.ll_share_poster);
        TextView tvClose = shareSheetView.findViewById(R.id.iv_share_close);
        rlBackground = shareSheetView.findViewById(R.id.rl_background);
        ImageView ivAppIcon = shareSheetView.findViewById(R.id.iv_app_icon);
        TextView tvAppName = shareSheetView.findViewById(R.id.tv_app_name);
        ImageView ivQrCode = shareSheetView.findViewById(R.id.iv_qr_code);
        TextView tvSaveLocal = shareSheetView.findViewById(R.id.tv_save_local);


        // Icon and name are picked per build package and, for some builds, per appId; in the
        // CHONG_YOU build an appId that matches no branch leaves the layout's own icon and name.
        if (BuildConfig.APPLICATION_ID.equals(Constant.CHONG_YOU_PACKAGE)) {
            if (BaseApplication.appId.equals("10001")) {
                GlideUtils.showCirBgImageTwo(getActivity(), ivAppIcon, R.mipmap.icon_jibaoge_logo);
                tvAppName.setText(getString(R.string.app_jibaoge_name));
            } else if (BaseApplication.appId.equals("10003")) {
                GlideUtils.showCirBgImageTwo(getActivity(), ivAppIcon, R.mipmap.app_water_polo_logo);
                tvAppName.setText(getString(R.string.app_water_polo_name));
            } else if (BaseApplication.appId.equals("10009")) {
                GlideUtils.showCirBgImageTwo(getActivity(), ivAppIcon, R.mipmap.app_bihu_logo);
                tvAppName.setText(getString(R.string.app_bihu_name));
            } else if (BaseApplication.appId.equals("10000")) {
                GlideUtils.showCirBgImageTwo(getActivity(), ivAppIcon, R.mipmap.app_shipin293_logo);
                tvAppName.setText(getString(R.string.app_shipin293_name));
            } else if (BaseApplication.appId.equals("10017")) {
                GlideUtils.showCirBgImageTwo(getActivity(), ivAppIcon, R.mipmap.app_shipinvod_logo);
                tvAppName.setText(getString(R.string.app_shipinvod_name));
            }
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.DUO_DUO_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(getActivity(), ivAppIcon, R.mipmap.app_duoduo_logo);
            tvAppName.setText(getString(R.string.app_duoduo_name));
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_JIU_PACKAGE)) {
            // In the JIU_JIU build, appId 10008 has its own branding and every other appId uses
            // the default one.
            if (BaseApplication.appId.equals("10008")) {
                GlideUtils.showCirBgImageTwo(getActivity(), ivAppIcon, R.mipmap.app_woju_logo);
                tvAppName.setText(getString(R.string.app_woju_name));
            } else {
                GlideUtils.showCirBgImageTwo(getActivity(), ivAppIcon, R.mipmap.app_jiujiu_logo);
                tvAppName.setText(getString(R.string.app_jiujiu_name));
            }
        } else if (BuildConfig.APPLICATION_ID.equals(Constant.JIU_DU_PACKAGE)) {
            GlideUtils.showCirBgImageTwo(getActivity(), ivAppIcon, R.mipmap.app_jiudu_logo);
            tvAppName.setText(getString(R.string.app_jiudu_name));
        }

        // The blurred bitmap from FastBlurUtil becomes the background of the poster panel.
        Bitmap bitmap = FastBlurUtil.getBlurBackgroundDrawer(getActivity());
        Drawable drawable = new BitmapDrawable(bitmap);
        linearLayout.setBackground(drawable);

        // The lambda reads the field when it is clicked, so it dismisses whatever popup the field
        // refers to at that moment.
        tvClose.setOnClickListener(v -> sharePosterPopupWindow.dismiss());

        // The QR code encodes the download URL from the version JSON cached under "version", at
        // 200 by 200; with no cached JSON, or a null parse, the QR view stays empty.
        String versionJson = PreferencesUtil.getString("version");
        if (!TextUtils.isEmpty(versionJson)) {
            Version.DataBean dataBean = new Gson().fromJson(versionJson, Version.DataBean.class);
            if (dataBean != null) {
                Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(dataBean.getDownload_url(), 200, 200);
                ivQrCode.setImageBitmap(qrCodeBitmap);
            }
        }
        tvSaveLocal.setOnClickListener(v -> {
            // Above SDK 32 the code saves without checking WRITE_EXTERNAL_STORAGE. Only a result
            // of 2 from saveImageToGallery counts as success, and the popup is closed after any
            // attempt that produced a bitmap.
            if (Build.VERSION.SDK_INT > 32) {
                Bitmap bmp = AppUtils.getViewBitmap(rlBackground);
                if (bmp == null) {
                    ToastUtil.show("保存失败");
                    return;
                }
                int i = AppUtils.saveImageToGallery(bmp);
                sharePosterPopupWindow.dismiss();
                if (i == 2) {
                    ToastUtil.show("保存成功");
                } else {
                    ToastUtil.show("保存失败");
                }
            } else {
                // 用户之前是否拒绝过存储权限
                boolean checkNoPermission = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // shouldShowRequestPermissionRationale is true after an earlier denial, and then
                // the code only shows a toast; when it is false, which covers a first request and
                // a permanent denial, the grant is checked.
                if (checkNoPermission) {
                    // 提示 用户开启权限
                    ToastUtil.show("未授权存储权限，无法保存");
                } else {
                    // A granted permission saves right away; otherwise storage permission is
                    // requested with code 100, which onRequestPermissionsResult matches.
                    int i = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (i == PackageManager.PERMISSION_GRANTED) {
                        Bitmap bmp = AppUtils.getViewBitmap(rlBackground);
                        if (bmp == null) {
                            ToastUtil.show("保存失败");
                            return;
                        }
                        int m = AppUtils.saveImageToGallery(bmp);
                        sharePosterPopupWindow.dismiss();
                        if (m == 2) {
                            ToastUtil.show("保存成功");
                        } else {
                            ToastUtil.show("保存失败");
                        }
                    } else {
                        // 表示 还没有授权，去请求授权
                        ActivityCompat.requestPermissions(
                                getActivity(),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                100
                        );
                    }
                }
            }
        });
        // 设置点击窗口外边窗口消失
        sharePosterPopupWindow.setFocusable(true);
        // The empty background drawable, together with focusable and outside-touchable, lets a
        // touch outside the content close the popup.
        sharePosterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        sharePosterPopupWindow.setOutsideTouchable(true);
        sharePosterPopupWindow.setTouchable(true);
        // Anchored to the fragment's root view at the bottom; since the popup is full screen, this
        // covers the page.
        sharePosterPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /** 运行时权限处理 */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 100 is handled. A denial or an empty result does nothing, and a grant
        // repeats the save path against the current rlBackground and popup fields.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Bitmap bmp = AppUtils.getViewBitmap(rlBackground);
                if (bmp == null) {
                    ToastUtil.show("保存失败");
                    return;
                }
                // As in the click handler, only a return value of 2 is reported as a success.
                int i = AppUtils.saveImageToGallery(bmp);
                sharePosterPopupWindow.dismiss();
                if (i == 2) {
                    ToastUtil.show("保存成功");
                } else {
                    ToastUtil.show("保存失败");
                }
            }
        }
    }

    /*eventbus回调通知*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // Other event strings are ignored. The clear event empties the shared list in place so
        // that the current adapter shows no rows.
        if (msg.equals("clearHistoricalRecord")) {
            if (historyPlayerList != null) {
                historyPlayerList.clear();
            }
            if (historicalRecordCommonAdapter != null) {
                historicalRecordCommonAdapter.notifyDataSetChanged();
            }
        } else if (msg.equals("currentPositionWhenPlaying")) {
            // The old list is emptied before the field is replaced, so an adapter still holding it
            // shows no rows.
            if (historyPlayerList != null) {
                historyPlayerList.clear();
            }
            // Reloads the last six rows the same way initView does: for 9 rows the offset is 3 and
            // the limit is 6, reversed so the newest is first.
            int size = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().list().size();
            if (size <= 6) {
                historyPlayerList = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().list();
            } else {
                historyPlayerList = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().offset(size - 6).limit(6).list();
            }
            //最后一个放在第一位
            if (historyPlayerList != null && historyPlayerList.size() > 0) {
                Collections.reverse(historyPlayerList);
            }
            // Unlike initView, this builds and installs an adapter even when the list is empty, so
            // a first reload puts the list in place.
            historicalRecordCommonAdapter = new CommonAdapter<HistoryPlayer>(getActivity(), R.layout.recent_play_item, historyPlayerList) {
                @Override
                protected void convert(ViewHolder holder, final HistoryPlayer historyPlayer, final int position) {
                    GlideUtils.showCirBgImageFour(getActivity(), holder.getView(R.id.iv_image), historyPlayer.getVodPic());
                    holder.setText(R.id.tv_name, historyPlayer.getVodName());
                    // This reads the row through historyPlayerList.get(position) rather than the
                    // bound item; the two match while the field still refers to the list this
                    // adapter was built with.
                    holder.setText(R.id.tv_blues, "观看至" + ((historyPlayerList.get(position).getTypeId() == 2 ||
                            historyPlayerList.get(position).getTypeId() == 4 ||
                            historyPlayerList.get(position).getTypeId() == 15 ||
                            historyPlayerList.get(position).getTypeId() == 16) ? "第" + historyPlayerList.get(position).getWatchThe() + "集" : historyPlayerList.get(position).getWatchThe()));
                    holder.setText(R.id.tv_time, TimeUtils.stringForTime(historyPlayer.getVodCurrentTime()));
                    holder.itemView.setOnClickListener(view -> {
                        DownLoadVideo videoDetail = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                                .where(DownLoadVideoDao.Properties.VodId.eq(historyPlayer.getVodId()), DownLoadVideoDao.Properties.VodName.eq(historyPlayer.getVodName() + "  " + (historyPlayer.getCurrentPosition() + 1))).build().unique();
                        String episodeName = "";
                        if (videoDetail != null) {
                            episodeName = videoDetail.getVodName();
                        }
                        ARouter.getInstance().build(Constant.ACTIVITY_URL_VIDEO_MAIN)
                                .withInt("isDownload", 0)
                                .withInt("id", historyPlayer.getVodId())
                                .withString("name", episodeName)
                                .withInt("typeId", historyPlayer.getTypeId())
                                .withInt("continuePosition", historyPlayer.getCurrentPosition())
                                .withInt("currentPositionWhenPlaying", historyPlayer.getVodCurrentTime())
                                .navigation();
                    });
                }
            };
            // Setting a new layout manager and adapter rebuilds the list from the start instead of
            // updating rows in place.
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(historicalRecordCommonAdapter);
        }
    }
}
