/*
 * Runs the search screen: past queries kept in the local database, hot terms fetched from the
 * server, and an optional native ad. Every way of starting a search routes to "/app/search_result"
 * with the query as the "search" string. onCreate registers with EventBus and onDestroy
 * unregisters, so onEvent is active for the screen's whole life. Leaving through the back key or
 * back icon posts "searchBack", and a "currentPositionWhenPlaying" event reloads the history. Only
 * the keyboard search action stores a query in history.
 */
package com.galbevio.app.ui.activity.search;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.AdvertInfo;
import com.galbevio.app.entity.SearchHistoricalRecord;
import com.galbevio.app.entity.SearchHistoricalRecordDao;
import com.galbevio.app.net.ApiMethods;
import com.galbevio.app.net.RetrofitObserver;
import com.galbevio.app.net.interfaces.RequestDataListen;
import com.galbevio.app.utils.ActivityManager;
import com.galbevio.app.utils.PreferencesUtil;
import com.galbevio.app.utils.RSAEncrypt;
import com.galbevio.app.utils.ToastUtil;
import com.superad.ad_lib.AdError;
import com.superad.ad_lib.SuperNativeADListener;
import com.superad.ad_lib.SuperNativeExpressAD;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements View.OnClickListener,RequestDataListen {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.ll_historical_record)
    LinearLayout llHistoricalRecord;
    @BindView(R.id.historical_record_recyclerView)
    RecyclerView historicalRecordRecyclerView;
    @BindView(R.id.hot_search_recyclerView)
    RecyclerView hotSearchRecyclerView;
    @BindView(R.id.adContainer)
    FrameLayout adContainer;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tv_hot_search)
    TextView tvHotSearch;

    /**
     * Rebuilt each time the history is reloaded and found non-empty. When the history is empty it
     * is left as is, and the section is only hidden.
     */
    private CommonAdapter<SearchHistoricalRecord> historicalRecordAdapter;
    private CommonAdapter<String> hotSearchAdapter;
    /**
     * Latest result from the history DAO and the list the history adapter shows; onEvent clears it
     * before reloading.
     */
    private List<SearchHistoricalRecord> searchHistoricalRecordList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initEvent();
    }

    private void initView() {
        // Focusing the field and toggling the soft keyboard opens it for typing when the screen
        // appears with the keyboard hidden.
        etSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if(imm!=null){
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        loadAdLayout();
        setHistoricalRecordRecyclerView();
        getSearchHot();
    }

    private void loadAdLayout(){
        // A true "apturePackge" flag turns the ad off entirely.
        if (PreferencesUtil.getBoolean("apturePackge", false)){
            return;
        }
        String adData = PreferencesUtil.getString("ad");
        // The cached "ad" preference holds JSON for AdvertInfo.DataBean. No ad is created when
        // there is no cached value, or when sdk or search_advert is 0.
        if (!TextUtils.isEmpty(adData)){
            AdvertInfo.DataBean dataBean = new Gson().fromJson(adData, AdvertInfo.DataBean.class);
            if (dataBean.getSdk() != 0){
                if (dataBean.getSearch_advert() != 0){
                    String searchAdvertId = null;
                    // The loop does not stop at a match. If several entries carry the fixed
                    // provider name, the last one's id wins; with no match the id stays null and
                    // no ad is made.
                    for (int i = 0; i < dataBean.getCompany_info().size(); i++) {
                        if (dataBean.getCompany_info().get(i).getName().equals("聚量磁力")){
                            searchAdvertId =  dataBean.getCompany_info().get(i).getSearch_advert_id();
                        }
                    }
                    if (searchAdvertId != null){
                        // Long.valueOf throws NumberFormatException for a non-numeric id. The ad
                        // is handed adContainer, and the listener only logs its callbacks.
                        new SuperNativeExpressAD(this, adContainer, Long.valueOf(searchAdvertId), new SuperNativeADListener() {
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
                            public void onError(AdError error) {

                            }

                            @Override
                            public void onRenderFail() {
                                Log.e("~~~~~", "onRenderFail");
                            }

                            @Override
                            public void onRenderSuccess() {
                                Log.e("~~~~~", "onRenderSuccess");
                            }

                            @Override
                            public void onAdTypeNotSupport() {

                            }
                        });
                    }
                }
            }
        }
    }

    private void setHistoricalRecordRecyclerView() {
        // The list sits inside nestedScrollView, so its own nested scrolling is off and the outer
        // view scrolls.
        historicalRecordRecyclerView.setNestedScrollingEnabled(false);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        // Entries fill each row from the start edge and wrap onto a new row when one is full.
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        historicalRecordRecyclerView.setLayoutManager(flexboxLayoutManager);
        // Loads every stored record, with no ordering or limit. The method runs again after
        // delete-all and on the reload event, replacing the list and the adapter.
        searchHistoricalRecordList = BaseApplication.getDaoSession().getSearchHistoricalRecordDao().queryBuilder().list();
        // An empty or null result hides the whole section, e.g. right after the delete dialog
        // removes all rows.
        if (searchHistoricalRecordList == null || searchHistoricalRecordList.size() <= 0) {
            llHistoricalRecord.setVisibility(View.GONE);
        } else {
            llHistoricalRecord.setVisibility(View.VISIBLE);
            historicalRecordAdapter = new CommonAdapter<SearchHistoricalRecord>
                    (this, R.layout.historical_record_item, searchHistoricalRecordList) {
                @Override
                protected void convert(ViewHolder holder, SearchHistoricalRecord searchHistoricalRecord, int position) {
                    TextView tvName = holder.getView(R.id.tv_name);
                    tvName.setText(searchHistoricalRecord.getSearchContent());
                    // Tapping an entry copies it into the box and opens results without saving it
                    // again.
                    holder.itemView.setOnClickListener(v -> {
                        etSearch.setText(searchHistoricalRecord.getSearchContent());
                        ARouter.getInstance().build("/app/search_result").withString("search",searchHistoricalRecord.getSearchContent()).navigation();
                    });
                }
            };
            historicalRecordRecyclerView.setAdapter(historicalRecordAdapter);
        }
    }

    private void initEvent() {
        ivBack.setOnClickListener(this);
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Queries are matched on trimmed text, so "cat " and "cat" count as one. A row is
                // saved only when no match exists, which keeps duplicates out. An empty query
                // takes the same path.
                SearchHistoricalRecord searchHistoricalRecord = BaseApplication.getDaoSession().getSearchHistoricalRecordDao().queryBuilder().
                        where(SearchHistoricalRecordDao.Properties.SearchContent.eq(v.getText().toString().trim())).unique();
                if (searchHistoricalRecord == null) {
                    SearchHistoricalRecord newRecord = new SearchHistoricalRecord();
                    newRecord.setSearchContent(v.getText().toString().trim());
                    BaseApplication.getDaoSession().getSearchHistoricalRecordDao().save(newRecord);
                }
                ARouter.getInstance().build("/app/search_result").withString("search",v.getText().toString().trim()).navigation();
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });
        tvSearch.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //这个方法表示按下手机返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN){
            EventBus.getDefault().post("searchBack");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The back icon posts the same event as the hardware back key before finishing
                // through ActivityManager, so either exit posts it.
                EventBus.getDefault().post("searchBack");
                ActivityManager.getAppManager().finishActivity();
                break;
            case R.id.tv_search:
                // Opens results for the trimmed text but, unlike the keyboard action, does not add
                // it to history.
                ARouter.getInstance().build("/app/search_result").withString("search",etSearch.getText().toString().trim()).navigation();
                break;
            case R.id.iv_delete:
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    private void showDeleteDialog() {
        // Dialog buttons exist only once show() has run, which is why their colours are set after
        // the chain ends with show().
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.clear_search_record)
                .setPositiveButton(R.string.determine, (dialogInterface, which) -> {
                    BaseApplication.getDaoSession().getSearchHistoricalRecordDao().deleteAll();
                    setHistoricalRecordRecyclerView();
                }).setNegativeButton(R.string.cancel, (dialogInterface, which) -> { }).show();
// 设置按钮的文字颜色
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.movie_filter_select));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.tab_un_select));
// 通过反射设置提示内容的文字颜色
        try {
            // The message colour is set by reading the private mAlert controller and its
            // mMessageView by reflection. If either field is missing, the exception is caught and
            // the message keeps its default colour.
            Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(dialog);
            Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
            mMessage.setAccessible(true);
            TextView mMessageView = (TextView) mMessage.get(mAlertController);
            mMessageView.setTextColor(getResources().getColor(R.color.tab_select));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    private void getSearchHot(){
        // Same scheme as the message form: whole seconds, RSA-encrypted. If encryption fails, no
        // request is sent and only a toast appears.
        String timestamp = URLEncoder.encode(String.valueOf(System.currentTimeMillis() / 1000 ));//时间参数
        String timestampEncrypt = null;
        try {
            timestampEncrypt= RSAEncrypt.encryptByPublicKey(timestamp, Constant.getRsaPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(timestampEncrypt)) {
            showProgressDialog("");
            ApiMethods.searchHot(BaseApplication.appId, timestampEncrypt, new RetrofitObserver(this,100));
        } else {
            ToastUtil.show(getString(R.string.parameters_encryption_failure));
        }
    }

    @Override
    public void onSuccess(String result, int apiType) {
        // Closed before the type check, so a reply of any type ends the loading state.
        dismissProgressDialog();
        if(apiType == 100){
            String key = null;
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A JSONException, from bad JSON or a missing "key" field, leaves key null, and
                // both the heading and the grid are then hidden.
                key =  (String) jsonObject.get("key");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(key)){
                hotSearchRecyclerView.setNestedScrollingEnabled(false);
                hotSearchRecyclerView.setLayoutManager(new GridLayoutManager(this,2));
                // The value is comma-separated: e.g. "a,b,c" gives three cells in the two-column
                // grid, and the first two carry the hot icon.
                List<String> hotSearchList = Arrays.asList(key.split(","));
                hotSearchAdapter = new CommonAdapter<String>
                        (this, R.layout.hot_search_item, hotSearchList) {
                    @Override
                    protected void convert(ViewHolder holder, String key, int position) {
                        TextView tvName = holder.getView(R.id.tv_name);
                        ImageView ivHot = holder.getView(R.id.iv_hot);
                        tvName.setText(key);
                        // Visibility is set in both branches because a recycled item view keeps
                        // the state its previous position left.
                        if (position == 0 || position == 1) {
                            ivHot.setVisibility(View.VISIBLE);
                        } else {
                            ivHot.setVisibility(View.GONE);
                        }
                        holder.itemView.setOnClickListener(v -> {
                            etSearch.setText(key);
                            ARouter.getInstance().build("/app/search_result").withString("search",key).navigation();
                        });
                    }
                };
                hotSearchRecyclerView.setAdapter(hotSearchAdapter);
            } else {
                tvHotSearch.setVisibility(View.GONE);
                hotSearchRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void errorMessage(String msg) {
        dismissProgressDialog();
        ToastUtil.show(msg);
    }

    @Override
    public void error(Throwable error) {
        dismissProgressDialog();
        ToastUtil.show(error.getMessage());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String info) {
        // Clearing first empties the list the current adapter holds before the history is queried
        // again.
        if (info.equals("currentPositionWhenPlaying")) {
            if (searchHistoricalRecordList != null) {
                searchHistoricalRecordList.clear();
            }
            setHistoricalRecordRecyclerView();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
