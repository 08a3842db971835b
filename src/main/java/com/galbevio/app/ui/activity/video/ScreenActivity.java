/*
 * Lets the user pick a media renderer from a swipe-to-refresh list and starts playback of a video
 * on it, returning the chosen device name to the caller. Launch extras are copied into the
 * autowired fields by the router's injector. initView sets playUrl, replaces it through an
 * asynchronous GET when projection is "1", and fills the list from the Cling manager. Clicking a
 * device selects it, sets the result, requests finish and calls play, which drives the static play
 * control held by VideoPlayMainActivity. Device arrivals and removals reach the adapter through
 * that class's static registry listener, which onDestroy detaches.
 */
package com.galbevio.app.ui.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.jaeger.library.StatusBarUtil;
import com.galbevio.app.R;
import com.galbevio.app.adapter.DeviceAdapter;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.Constant;
import com.galbevio.app.net.GlobalVolley;
import com.galbevio.app.utils.ActivityManager;
import com.galbevio.app.utils.LogUtils;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.nesp.android.cling.control.callback.ControlCallback;
import com.nesp.android.cling.entity.ClingDevice;
import com.nesp.android.cling.entity.ClingDeviceList;
import com.nesp.android.cling.entity.IDevice;
import com.nesp.android.cling.entity.IResponse;
import com.nesp.android.cling.listener.DeviceListChangedListener;
import com.nesp.android.cling.service.manager.ClingManager;
import com.nesp.android.cling.util.Utils;

import java.util.Collection;

import org.json.JSONObject;

public class ScreenActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.textTip)
    TextView textTip;
    /**
     * Built with the incoming friendlyName. It is changed by refreshes and by registry callbacks,
     * which are posted to the UI thread.
     */
    private ArrayAdapter<ClingDevice> mDevicesAdapter;
    /**
     * Position of the last clicked row.
     */
    private int index;
    /**
     * Filled from the intent extra of the same name and left null when that extra is absent.
     */
    @Autowired(name = "url")
    String url;
    @Autowired(name = "friendlyName")
    String friendlyName;
    @Autowired(name = "name")
    String name;
    /**
     * Passed to playNew as text in two argument positions.
     */
    @Autowired(name = "id")
    int id;
    /**
     * The value "1" turns on resolving the play address from projectionUrl.
     */
    @Autowired(name = "projection")
    String projection;
    @Autowired(name = "projectionUrl")
    String projectionUrl;

    /**
     * Address actually sent to the renderer. It starts as url and is replaced by the parsed url
     * when the projection lookup returns one.
     */
    private String playUrl;
    /**
     * JSON text of the response's header object, or null; it is passed through to playNew.
     */
    private String header = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen);
        ButterKnife.bind(this);
        // Light status-bar flag, so icons are drawn dark against the white bar set in
        // setStatusBar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setLeftImage();
        setTitle("投屏");
        initView();
        initEvent();
    }

    @Override
    public void leftClick(View view) {
        // Reports RESULT_OK with no data intent; only a device pick adds the friendlyName extra.
        setResult(Activity.RESULT_OK);
        super.leftClick(view);
    }

    private void initView() {
        // The direct url is the fallback. The request below is asynchronous, so playUrl holds url
        // until the response arrives.
        playUrl = url;
        if(projection.equals("1")){
            projectionParse();
        }

        mDevicesAdapter = new DeviceAdapter(this, friendlyName);
        listView.setAdapter(mDevicesAdapter);
        // Shows renderers the manager already knows about; later changes come from the listener in
        // initEvent or from a pull to refresh.
        refreshDeviceList();
        textTip.setText(Html.fromHtml("<html><body><font>推荐使用</font>" +
                "<font color='#0A7AFF'>爱看投屏</font>" +
                "<font>，投屏成功率可达99%</font>" +
                "</body></html>"));

    }

    private void projectionParse() {
        LogUtils.e("投屏projectionParse = "+projectionUrl);
        StringRequest request = new StringRequest(Request.Method.GET, projectionUrl,
                response -> {
                    LogUtils.e("response = "+response);
                    // Any parse, cast or decrypt error is caught below and only printed, leaving
                    // playUrl as it was and showing no toast.
                    try {
                        JSONObject object = new JSONObject(response);
                        // The casts need JSON integers: 1 passes, but the string "1" throws a
                        // ClassCastException that the catch swallows.
                        int encryption = (int) object.get("encryption");
                        int code = (int) object.get("code");
                        JSONObject jsonObject = null;
                        // Codes 1 and 200 count as success; any other code shows the not-found
                        // toast and stops.
                        if(code == 1 || code == 200){
                            if(encryption == 1){
                                // Encrypted responses carry data as text, which is decrypted with
                                // the app's parsing private key into a JSON string; an empty
                                // result aborts with a failure toast.
                                String result = RSAEncrypt.decryptByPrivateKey(String.valueOf(object.get("data")), Constant.getRsaParsingPrivateKey());
                                LogUtils.e("result = "+result);
                                if(TextUtils.isEmpty(result)){
                                    ToastUtil.show("投屏失败");
                                    return;
                                }
                                jsonObject = new JSONObject(result);
                            } else {
                                // Unencrypted data must already be a JSON object, otherwise the
                                // cast throws.
                                jsonObject = (JSONObject) object.get("data");
                            }
                        } else {
                            ToastUtil.show("没有找到视频源");
                            return;
                        }
                        if(null == jsonObject){
                            ToastUtil.show("投屏失败");
                            return;
                        }

                        // Assigned before the empty check, so an empty url leaves playUrl empty
                        // and play() later shows the failure toast. getString throws if the key is
                        // absent, which keeps the previous value.
                        playUrl = jsonObject.getString("url");
                        if(TextUtils.isEmpty(playUrl)){
                            ToastUtil.show("投屏失败");
                            return;
                        }
                        // getJSONObject throws when header is missing or is not an object; playUrl
                        // keeps the value set above and header stays null.
                        JSONObject headerObject = jsonObject.getJSONObject("header");
                        if(null != headerObject){
                            header = headerObject.toString();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> ToastUtil.show("没有找到视频源"));
        // Queued on the shared Volley queue, which delivers both callbacks on the main thread.
        GlobalVolley.getInstance(this).add(request);
    }

    // 刷新设备列表
    private void refreshDeviceList() {
        // The shared ClingDeviceList always receives the collection, even when it is null, but the
        // adapter changes only for a non-null one.
        Collection<ClingDevice> devices = ClingManager.getInstance().getDmrDevices();
        ClingDeviceList.getInstance().setClingDeviceList(devices);
        if (devices != null) {
            // Clearing before addAll keeps repeated refreshes from duplicating rows.
            mDevicesAdapter.clear();
            mDevicesAdapter.addAll(devices);
        }
    }

    private void initEvent() {
        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnItemClickListener((adapterView, view, position, l) -> {
            // 选中设备后开始投屏
            showProgressDialog("正在投屏请稍后");
            index = position;
            ClingDevice device = mDevicesAdapter.getItem(position);
            if (Utils.isNull(device)) {
                return;
            }

            // The device is selected before the inner-device check, so one without an underlying
            // device stays selected while nothing plays.
            ClingManager.getInstance().setSelectedDevice(device);
            if (Utils.isNull(device.getDevice())) {
                return;
            }
            // Sent back to the caller as the friendlyName extra with RESULT_OK.
            friendlyName = device.getDevice().getDetails().getFriendlyName();
            Intent intent = new Intent();
            intent.putExtra("friendlyName", friendlyName);
            setResult(Activity.RESULT_OK, intent);
            ActivityManager.getAppManager().finishActivity();
            // Runs after finish is requested and uses only playUrl, id, name, header and the
            // static control, not this screen's views.
            play();
        });

        // Callbacks go through runOnUiThread before touching the adapter; onDestroy detaches this
        // listener.
        VideoPlayMainActivity.mBrowseRegistryListener.setOnDeviceListChangedListener(new DeviceListChangedListener() {
            @Override
            public void onDeviceAdded(IDevice device) {
                runOnUiThread(() -> {
                    mDevicesAdapter.add((ClingDevice) device);
                });
            }

            @Override
            public void onDeviceRemoved(IDevice device) {
                runOnUiThread(() -> {
                    mDevicesAdapter.remove((ClingDevice) device);
                });
            }
        });
    }

    //开始视频播放
    private void play() {
        // A null or empty playUrl, from no url being sent or an empty parsed url, stops here with
        // a toast.
        if (TextUtils.isEmpty(playUrl)) {
            ToastUtil.show("投屏失败");
            return;
        }

        // When the shared control reports state 3, the URL is sent with playNew; in any other
        // state only play() is called, without a URL.
        if (VideoPlayMainActivity.mClingPlayControl.getCurrentState() == 3) {
            // id is converted to text, so 42 becomes "42"; header may be null.
            VideoPlayMainActivity.mClingPlayControl.playNew(playUrl, String.valueOf(id), name, String.valueOf(id),
                    header, new ControlCallback() {
                        @Override
                        public void success(IResponse response) {
                            // After a successful playNew, this screen registers with the manager
                            // for AV transport and rendering control events.
                            ClingManager.getInstance().registerAVTransport(ScreenActivity.this);
                            ClingManager.getInstance().registerRenderingControl(ScreenActivity.this);
                        }

                        @Override
                        public void fail(IResponse response) {
                            // Failures are reported to the main player as an ERROR_ACTION message
                            // on its static handler.
                            VideoPlayMainActivity.mHandler.sendEmptyMessage(VideoPlayMainActivity.ERROR_ACTION);

                        }
                    });
        } else {
            VideoPlayMainActivity.mClingPlayControl.play(new ControlCallback() {
                @Override
                public void success(IResponse response) {
                }

                @Override
                public void fail(IResponse response) {
                    VideoPlayMainActivity.mHandler.sendEmptyMessage(VideoPlayMainActivity.ERROR_ACTION);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden again at once, and the list is disabled only while
        // refreshDeviceList runs synchronously on this thread.
        swipeRefreshLayout.setRefreshing(true);
        listView.setEnabled(false);
        swipeRefreshLayout.setRefreshing(false);
        refreshDeviceList();
        listView.setEnabled(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) finishes with RESULT_OK; held-key repeats
        // fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            setResult(Activity.RESULT_OK);
            ActivityManager.getAppManager().finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The registry listener is static: it lets go of this screen's adapter.
        VideoPlayMainActivity.mBrowseRegistryListener.setOnDeviceListChangedListener(null);
    }

    @Override
    protected void setStatusBar() {
        // Alpha 0 paints a plain white bar with no translucent overlay.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }
}
