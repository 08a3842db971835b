/*
 * Settings screen that shows the app version, cache size, contact text and two recommendation
 * switches, and answers taps on them through one click handler. onCreate binds the views, then
 * initView fills them from stored preferences and the cache size, and initEvent points every
 * clickable view at onClick, which branches on the view id. Version checks and device-info
 * clearing send a GET through the shared Volley queue, with an RSA-encrypted timestamp as the csrf
 * parameter. Cache clearing needs read-storage permission; when it is not yet granted, the clear
 * dialog opens later from onRequestPermissionsResult. Several views count fast repeated taps in
 * fields kept between clicks: enough taps reveal the device id, or rewrite a stored proxy or
 * server-address row and end the process.
 */
package com.galbevio.app.ui.activity.my;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.Proxy;
import com.galbevio.app.entity.ServerAddress;
import com.galbevio.app.entity.Version;
import com.galbevio.app.net.GlobalVolley;
import com.galbevio.app.net.RetrofitClient;
import com.galbevio.app.utils.ActivityManager;
import com.galbevio.app.utils.AppUtils;
import com.galbevio.app.utils.DataCleanManagerUtils;
import com.galbevio.app.utils.FileUtils;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.List;
import java.util.Objects;

/**
 * 设置，更新，清除缓存Activity
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.versionll)
    LinearLayout versionll;
    @BindView(R.id.tv_contact_us)
    TextView tvContactUs;
    @BindView(R.id.ll_ad_recommend)
    LinearLayout llAdRecommend;
    @BindView(R.id.ll_content_recommend)
    LinearLayout llContentRecommend;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_copy_right)
    TextView tvCopyRight;
    @BindView(R.id.tv_clear_cache_click)
    TextView tvClearCacheClick;
    @BindView(R.id.ll_clear_device_info)
    LinearLayout llClearDeviceInfo;
    @BindView(R.id.iv_ad_recommend)
    ImageView ivAdRecommend;
    @BindView(R.id.iv_content_recommend)
    ImageView ivContentRecommend;
    @BindView(R.id.contact_us)
    TextView contactUs;
    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @BindView(R.id.ll_clear_cache)
    LinearLayout llClearCache;
    @BindView(R.id.ll_device_id)
    LinearLayout llDeviceId;
    @BindView(R.id.tv_device_id)
    TextView tvDeviceId;
    //连续点击的次数
    private int mSecretNumber = 0;
    private int mCopyRightSecretNumber = 0;
    //上次点击的时间
    private long mCopyRightLastClickTime;


    /**
     * Cache size text last read from DataCleanManagerUtils and shown in tvClearCache; it is
     * refreshed after each clear.
     */
    private String totalCacheSize = "";
    /**
     * Becomes true after the first clear on this screen, after which later clears skip the success
     * toast.
     */
    private boolean isClearCache = false;
    /**
     * True only when the saved version data has package_switch 1. While it is false, the title and
     * tv_clear_cache_click tap counters return at once and never count.
     */
    private boolean isCaught;
    /**
     * Longest gap in milliseconds between two taps that still counts as consecutive; a gap of 2000
     * or more resets the matching counter to 0.
     */
    private static final long MIN_CLICK_INTERVAL = 2000;
    /**
     * uptimeMillis of the previous tv_clear_cache_click tap. It starts at 0, so the first interval
     * equals the time since boot, which is normally over 2000 and resets the count.
     */
    private long mLastClickTime;
    /**
     * Fast-tap counter for the title view, compared against 9 in onClick.
     */
    private int mSettingSecretNumber = 0;
    //上次点击的时间
    private long mSettingLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout; initView and initEvent both use the bound fields, so they run after it.
        ButterKnife.bind(this);
        setLeftImage();
        setTitle(getString(R.string.setting));
        initView();
        initEvent();
    }

    /**
     * Fills text and switch icons once, at creation. Later changes to the stored values show up
     * only through the onClick branches that update the icons themselves.
     */
    @SuppressLint("SetTextI18n")
    private void initView() {
        tvVersion.setText("v" + AppUtils.getVersionName(this));
        // The cache size is measured on the main thread here, so a large cache delays the first
        // draw of the screen.
        totalCacheSize = DataCleanManagerUtils.getTotalCacheSize(this);
        tvClearCache.setText(totalCacheSize);
        //判断是否上架审核
        if (!BaseApplication.isShelves) {
            // With isShelves false, the two recommendation rows and the clear-device-info row are
            // hidden, so their click branches cannot be reached by the user.
            llAdRecommend.setVisibility(View.GONE);
            llContentRecommend.setVisibility(View.GONE);
            llClearDeviceInfo.setVisibility(View.GONE);
        }
        //版本号
        String savedVersion = PreferencesUtil.getString("version");
        // The saved value is Version.DataBean as JSON. Contact text comes from it, and
        // package_switch 1 turns isCaught on. With no saved value the contact text keeps its
        // layout value and isCaught stays false.
        if (!TextUtils.isEmpty(savedVersion)) {
            Version.DataBean saveVersion = new Gson().fromJson(savedVersion, Version.DataBean.class);
            tvContactUs.setText(saveVersion.getContact_us());
            if (saveVersion != null) {
                if (saveVersion.getPackage_switch() == 1) {
                    isCaught = true;
                } else {
                    isCaught = false;
                }

            }
        }
        // The icon shows open only for the exact stored value "1"; an empty, "0" or any other
        // value shows closed.
        String isAdRecommend = PreferencesUtil.getString("ad_recommend");
        if (TextUtils.isEmpty(isAdRecommend)) {
            ivAdRecommend.setBackgroundResource(R.mipmap.icon_close);

        } else if (isAdRecommend.equals("1")) {
            ivAdRecommend.setBackgroundResource(R.mipmap.icon_open);
        } else {
            ivAdRecommend.setBackgroundResource(R.mipmap.icon_close);
        }
        // Same rule as the ad switch, read from the content_recommend key.
        String isContentRecommend = PreferencesUtil.getString("content_recommend");
        if (TextUtils.isEmpty(isContentRecommend)) {
            ivContentRecommend.setBackgroundResource(R.mipmap.icon_close);

        } else if (isContentRecommend.equals("1")) {
            ivContentRecommend.setBackgroundResource(R.mipmap.icon_open);
        } else {
            ivContentRecommend.setBackgroundResource(R.mipmap.icon_close);
        }
    }

    /**
     * All listeners share this activity's onClick, which tells the views apart by id; tvTitleTitle
     * is inherited rather than declared in this class.
     */
    private void initEvent() {
        tvTitleTitle.setOnClickListener(this);
        versionll.setOnClickListener(this);
        tvCopyRight.setOnClickListener(this);
        tvClearCache.setOnClickListener(this);
        tvContactUs.setOnClickListener(this);
        contactUs.setOnClickListener(this);
        ivAdRecommend.setOnClickListener(this);
        ivContentRecommend.setOnClickListener(this);
        llClearDeviceInfo.setOnClickListener(this);
        llDeviceId.setOnClickListener(this);
    }

    @Override
    protected void setStatusBar() {
        // Paints the status bar white with an alpha of 0 through the base class hook.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_device_id:
                // Copies the shown device id, trimmed, to the system clipboard.
                // 将文本内容放到系统剪贴板里。
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, tvDeviceId.getText().toString().trim()));
                ToastUtil.show("复制成功");
                break;
            case R.id.ll_clear_device_info:

                // The csrf value is the current Unix time in seconds, RSA-encrypted with the
                // public key. If encryption throws, clearCsrf stays null and only the failure
                // toast is shown.
                long clearTime = System.currentTimeMillis() / 1000;
                String clearCsrf = null;
                try {
                    clearCsrf = RSAEncrypt.encryptByPublicKey(String.valueOf(clearTime), Constant.getRsaPublicKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(clearCsrf)) {
                    // URLEncoder.encode escapes the encrypted text so it survives as one query
                    // value; app id and version name follow as plain parameters.
                    String url = RetrofitClient.baseUrl + RetrofitClient.baseSpace + "version?type=android&csrf=" + URLEncoder.encode(clearCsrf)
                            + "&appid=" + BaseApplication.appId + "&version=" + AppUtils.getVersionName(this);
                    StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            ToastUtil.show("清除成功！");
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            ToastUtil.show("清除失败！");
                        }
                    });
                    // The response body is not read. A failed request shows the failure toast.
                    GlobalVolley volley = GlobalVolley.getInstance(this);
                    volley.add(stringRequest);
                } else {
                    ToastUtil.show(getString(R.string.parameters_encryption_failure));
                }
                break;
            case R.id.iv_ad_recommend:
                // Toggles the stored flag: an empty or non-"1" value becomes "1" and shows open,
                // and "1" becomes "0" and shows closed. The icon, the saved value and the toast
                // always agree with the new state.
                String isAdRecommend = PreferencesUtil.getString("ad_recommend");
                if (TextUtils.isEmpty(isAdRecommend)) {
                    ivAdRecommend.setBackgroundResource(R.mipmap.icon_open);
                    PreferencesUtil.putString("ad_recommend", "1");
                    ToastUtil.show("个性化广告推荐开启成功！");
                } else if (isAdRecommend.equals("1")) {
                    ivAdRecommend.setBackgroundResource(R.mipmap.icon_close);
                    PreferencesUtil.putString("ad_recommend", "0");
                    ToastUtil.show("个性化广告推荐关闭成功！");
                } else {
                    ivAdRecommend.setBackgroundResource(R.mipmap.icon_open);
                    PreferencesUtil.putString("ad_recommend", "1");
                    ToastUtil.show("个性化广告推荐开启成功！");
                }
                break;
            case R.id.iv_content_recommend:
                // Same toggle as the ad switch, on the content_recommend key and its icon.
                String isContentRecommend = PreferencesUtil.getString("content_recommend");
                if (TextUtils.isEmpty(isContentRecommend)) {
                    ivContentRecommend.setBackgroundResource(R.mipmap.icon_open);
                    PreferencesUtil.putString("content_recommend", "1");
                    ToastUtil.show("个性化内容推荐开启成功！");
                } else if (isContentRecommend.equals("1")) {
                    ivContentRecommend.setBackgroundResource(R.mipmap.icon_close);
                    PreferencesUtil.putString("content_recommend", "0");
                    ToastUtil.show("个性化内容推荐关闭成功！");
                } else {
                    ivContentRecommend.setBackgroundResource(R.mipmap.icon_open);
                    PreferencesUtil.putString("content_recommend", "1");
                    ToastUtil.show("个性化内容推荐开启成功！");
                }
                break;
            case R.id.tv_clear_cache:
                // The clear flow starts only when the system would not show a rationale. Without
                // the permission it asks for READ_EXTERNAL_STORAGE, and the dialog opens later
                // from onRequestPermissionsResult; with the permission it opens the dialog at
                // once. When a rationale would be shown, only a toast appears and nothing is
                // cleared.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request code 100 must match the check in onRequestPermissionsResult, or
                        // a grant will not open the dialog.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                100);
                    } else {
                        AlertDialog dialog = new AlertDialog.Builder(SettingActivity.this)
                                .setMessage(R.string.sure_you_want_clear_cache)
                                .setPositiveButton(R.string.clear, (dialogInterface, which) -> {
                                    try {
                                        // Both branches clear and refresh the size text. Only the
                                        // first clear on this screen sets isClearCache and shows
                                        // the success toast; later ones stay silent.
                                        if (isClearCache) {
                                            DataCleanManagerUtils.clearAllCache(SettingActivity.this);
                                            tvClearCache.setText(DataCleanManagerUtils.getTotalCacheSize(SettingActivity.this));
                                        } else {
                                            DataCleanManagerUtils.clearAllCache(SettingActivity.this);
                                            totalCacheSize = DataCleanManagerUtils.getTotalCacheSize(SettingActivity.this);
                                            tvClearCache.setText(totalCacheSize);
                                            isClearCache = true;
                                            ToastUtil.show(getString(R.string.clear_success));
                                        }
                                        // Next, files in the public Downloads directory whose
                                        // names contain "crash-" and end in ".log" are deleted.
                                        // For example, "app-crash-1.log" is removed while
                                        // "crash-1.txt" and subfolders are kept.
                                        String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator;
                                        File dir = new File(path);
                                        if (!dir.exists()) {
                                            // This return leaves only the lambda; the cache has
                                            // already been cleared by then.
                                            return;
                                        }
                                        for (File file : dir.listFiles()) {
                                            LogUtils.e("fileLog = " + file.getName());
                                            if (file.isFile() && file.getName().contains("crash-")
                                                    && file.getName().endsWith(".log")) {
                                                LogUtils.e("fileLog1 = " + file.getName());
                                                LogUtils.e("fileLog2 = " + file.exists());
                                                boolean state = FileUtils.deleteFile(file.getAbsolutePath());
                                                LogUtils.e("delete = " + state);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                })
                                .setNegativeButton(R.string.think_again, (dialogInterface, which) -> {
                                }).show();
                        // Buttons are styled after show(), because getButton only returns them
                        // once the dialog has been created.
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.movie_filter_select));
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.tab_un_select));
                        try {
                            // The message color is changed by reading the private mAlert
                            // controller and its mMessageView field through reflection. If either
                            // field cannot be found or read, the exception is printed and the
                            // message keeps its default color.
                            Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
                            mAlert.setAccessible(true);
                            Object mAlertController = mAlert.get(dialog);
                            Field mMessage = Objects.requireNonNull(mAlertController).getClass().getDeclaredField("mMessageView");
                            mMessage.setAccessible(true);
                            TextView mMessageView = (TextView) mMessage.get(mAlertController);
                            Objects.requireNonNull(mMessageView).setTextColor(getResources().getColor(R.color.tab_select));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtil.show("未授权存储权限，无法清理");
                }
                break;
            case R.id.tv_clear_cache_click:
                // Guarded by isCaught. Starting from a reset, the tap that resets leaves the count
                // at 0 and each later tap within 2000 ms adds one, so the tenth quick tap in a row
                // reaches 9.
                if (!isCaught) {
                    return;
                }
                long currentTime = SystemClock.uptimeMillis();
                //时间间隔
                long intervalTime = currentTime - mLastClickTime;
                mLastClickTime = currentTime;

                if (intervalTime < MIN_CLICK_INTERVAL) {
                    mSecretNumber++;
                    if (9 == mSecretNumber) {
                        // The proxy table is rewritten only when it holds zero or one row: one "1"
                        // row becomes a single "2" row, one "2" row becomes "1", and an empty
                        // table gets "2". Any other value, or two or more rows, leaves the table
                        // unchanged, yet the flag below is still set and the process still ends.
                        List<Proxy> proxyList = BaseApplication.getDaoSession().getProxyDao().loadAll();
                        if (proxyList.size() == 1 || proxyList.size() == 0) {
                            if (proxyList.size() == 1) {
                                if (proxyList.get(0).getIsProxy().equals("1")) {
                                    BaseApplication.getDaoSession().getProxyDao().deleteAll();
                                    Proxy proxy = new Proxy();
                                    proxy.setIsProxy("2");
                                    BaseApplication.getDaoSession().getProxyDao().save(proxy);
                                } else if (proxyList.get(0).getIsProxy().equals("2")) {
                                    BaseApplication.getDaoSession().getProxyDao().deleteAll();
                                    Proxy proxy = new Proxy();
                                    proxy.setIsProxy("1");
                                    BaseApplication.getDaoSession().getProxyDao().save(proxy);
                                }
                            } else {
                                Proxy proxy = new Proxy();
                                proxy.setIsProxy("2");
                                BaseApplication.getDaoSession().getProxyDao().save(proxy);
                            }
                        }
                        // Sets isWifiProxy, closes every activity tracked by ActivityManager and
                        // ends the process with System.exit(0), so the count is never reset here.
                        BaseApplication.isWifiProxy = true;
                        ActivityManager.getAppManager().finishAllActivity();
                        System.exit(0);
                    }
                } else {
                    //重新计数
                    mSecretNumber = 0;
                }
                break;
            case R.id.tv_contact_us:
                // Copies the contact text, trimmed, as shown on screen.
                // 将文本内容放到系统剪贴板里。
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, tvContactUs.getText().toString().trim()));
                ToastUtil.show("复制成功");
                break;

            case R.id.tv_copy_right:
                // The reset tap leaves the count at 0 and four more taps within 2000 ms each bring
                // it to 4, which shows the row with the device id. Further quick taps push the
                // count past 4, so the reveal does not run again until a slow tap resets it.
                long copyRightClickTime = SystemClock.uptimeMillis();
                //时间间隔
                long copyRightIntervalTime = copyRightClickTime - mCopyRightLastClickTime;
                mCopyRightLastClickTime = copyRightClickTime;

                if (copyRightIntervalTime < MIN_CLICK_INTERVAL) {
                    mCopyRightSecretNumber++;
                    if (4 == mCopyRightSecretNumber) {
                        llDeviceId.setVisibility(View.VISIBLE);
                        tvDeviceId.setText(BaseApplication.deviceId);
                    }
                } else {
                    //重新计数
                    mCopyRightSecretNumber = 0;
                }
                break;
            case R.id.tv_title_title:
                // Same ten-tap count as the proxy gesture, on the title. At 9 it acts only for one
                // of the four listed app ids; for any other id nothing happens and further quick
                // taps raise the count past 9.
                if (!isCaught) {
                    return;
                }
                long settingClickTime = SystemClock.uptimeMillis();
                //时间间隔
                long settingIntervalTime = settingClickTime - mSettingLastClickTime;
                mSettingLastClickTime = settingClickTime;

                if (settingIntervalTime < MIN_CLICK_INTERVAL) {
                    mSettingSecretNumber++;
                    if (9 == mSettingSecretNumber) {
                        if (BaseApplication.appId.equals("10010") || BaseApplication.appId.equals("10011")
                                || BaseApplication.appId.equals("10008") || BaseApplication.appId.equals("10012")) {
                            // The server-address table follows the proxy table's rules: one "1"
                            // row becomes "2", one "2" row becomes "1", an empty table gets "2",
                            // and any other case is left unchanged before the process ends.
                            List<ServerAddress> serverAddressList = BaseApplication.getDaoSession().getServerAddressDao().loadAll();
                            if (serverAddressList.size() == 1 || serverAddressList.size() == 0) {
                                if (serverAddressList.size() == 1) {
                                    if (serverAddressList.get(0).getServerAddress().equals("1")) {
                                        BaseApplication.getDaoSession().getServerAddressDao().deleteAll();
                                        ServerAddress serverAddress = new ServerAddress();
                                        serverAddress.setServerAddress("2");
                                        BaseApplication.getDaoSession().getServerAddressDao().save(serverAddress);
                                    } else if (serverAddressList.get(0).getServerAddress().equals("2")) {
                                        BaseApplication.getDaoSession().getServerAddressDao().deleteAll();
                                        ServerAddress serverAddress = new ServerAddress();
                                        serverAddress.setServerAddress("1");
                                        BaseApplication.getDaoSession().getServerAddressDao().save(serverAddress);
                                    }
                                } else {
                                    ServerAddress serverAddress = new ServerAddress();
                                    serverAddress.setServerAddress("2");
                                    BaseApplication.getDaoSession().getServerAddressDao().save(serverAddress);
                                }
                            }
                            // Exit happens only inside the app id check, so other app ids keep
                            // running.
                            ActivityManager.getAppManager().finishAllActivity();
                            System.exit(0);
                        }
                    }
                } else {
                    //重新计数
                    mSettingSecretNumber = 0;
                }
                break;
            case R.id.versionll:
                // Builds the same encrypted timestamp as the clear-device-info branch, and also
                // sends the device id, to the versionNew endpoint.
                long versionTime = System.currentTimeMillis() / 1000;
                String versionCsrf = null;
                try {
                    versionCsrf = RSAEncrypt.encryptByPublicKey(String.valueOf(versionTime), Constant.getRsaPublicKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(versionCsrf)) {
                    String url = RetrofitClient.baseUrl + RetrofitClient.baseSpace + "versionNew?type=android&csrf=" + URLEncoder.encode(versionCsrf)
                            + "&appid=" + BaseApplication.appId + "&version=" + AppUtils.getVersionName(this) + "&device_id=" + BaseApplication.deviceId;
                    StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The response body is RSA-decrypted with the private key before
                                // Gson parses it, so a plain-text reply fails here and is only
                                // printed.
                                String decryptResult = RSAEncrypt.decryptByPrivateKey(response, Constant.getRsaPrivateKey());
                                Version versionEntity = new Gson().fromJson(decryptResult, Version.class);
                                // Code 1 with a non-empty url means an update exists, and code 1
                                // with an empty url means up to date. Code 1 with null data shows
                                // nothing; any other code shows the server message.
                                if (versionEntity.getCode() == 1) {
                                    if (versionEntity.getData() != null) {
                                        if (!TextUtils.isEmpty(versionEntity.getData().getUrl())) {
                                            Toast.makeText(SettingActivity.this, "有新版本，请重启后更新版本", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(SettingActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                } else {
                                    ToastUtil.show(versionEntity.getMsg());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network errors are only logged; the user sees no message for them.
                            LogUtils.e(error.getMessage());
                        }
                    });
                    GlobalVolley volley = GlobalVolley.getInstance(SettingActivity.this);
                    volley.add(stringRequest);
                } else {
                    ToastUtil.show(getString(R.string.parameters_encryption_failure));
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Builds the same confirmation dialog with the same clear steps as the
                // tv_clear_cache branch; a change to one needs the same change in the other to
                // keep both paths alike.
                AlertDialog dialog = new AlertDialog.Builder(SettingActivity.this)
                        .setMessage(R.string.sure_you_want_clear_cache)
                        .setPositiveButton(R.string.clear, (dialogInterface, which) -> {
                            try {
                                if (isClearCache) {
                                    DataCleanManagerUtils.clearAllCache(SettingActivity.this);
                                    tvClearCache.setText(DataCleanManagerUtils.getTotalCacheSize(SettingActivity.this));
                                } else {
                                    DataCleanManagerUtils.clearAllCache(SettingActivity.this);
                                    totalCacheSize = DataCleanManagerUtils.getTotalCacheSize(SettingActivity.this);
                                    tvClearCache.setText(totalCacheSize);
                                    isClearCache = true;
                                    ToastUtil.show(getString(R.string.clear_success));
                                }
                                String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator;
                                File dir = new File(path);
                                if (!dir.exists()) {
                                    return;
                                }
                                for (File file : dir.listFiles()) {
                                    if (file.isFile() && file.getName().contains("crash-")
                                            && file.getName().endsWith(".log")) {
                                        LogUtils.e("fileLog1 = " + file.getName());
                                        LogUtils.e("fileLog2 = " + file.exists());
                                        boolean state = FileUtils.deleteFile(file.getAbsolutePath());
                                        LogUtils.e("delete = " + state);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        })
                        .setNegativeButton(R.string.think_again, (dialogInterface, which) -> {
                        }).show();
                // Button colors are set after show() for the same reason as in onClick, since
                // getButton needs the created dialog.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.movie_filter_select));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.tab_un_select));
                try {
                    // Same reflection as in onClick for the message color; a missing or unreadable
                    // field only prints the exception.
                    Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
                    mAlert.setAccessible(true);
                    Object mAlertController = mAlert.get(dialog);
                    Field mMessage = Objects.requireNonNull(mAlertController).getClass().getDeclaredField("mMessageView");
                    mMessage.setAccessible(true);
                    TextView mMessageView = (TextView) mMessage.get(mAlertController);
                    Objects.requireNonNull(mMessageView).setTextColor(getResources().getColor(R.color.tab_select));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
