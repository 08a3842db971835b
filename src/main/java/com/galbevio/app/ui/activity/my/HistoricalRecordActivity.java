/*
 * Shows the locally saved play history newest first in a pull-to-refresh list, lets the user pick
 * rows and delete them, and otherwise reopens a video at its saved episode and time. initView and
 * the EventBus handler for "currentPositionWhenPlaying" both load every HistoryPlayer row through
 * greenDAO, reverse them, and then either build a new adapter or show the empty view. The right
 * title text switches edit mode (editCheckBox), which each row bind reads to show or hide its
 * check box. deleteIdList holds the picked row ids and is shared by the check boxes, row taps,
 * select-all and the delete dialog. After a delete the activity posts two events and reloads the
 * list itself.
 */
package com.galbevio.app.ui.activity.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaeger.library.StatusBarUtil;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.entity.HistoryPlayer;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.TimeUtils;
import com.galbevio.app.utils.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own pull-to-refresh listener and as the click listener for the select-all and
 * delete texts.
 */
public class HistoricalRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;
    @BindView(R.id.tv_delete)
    TextView tvDelete;

    /**
     * Rows in display order, that is, the query result reversed. Each reload replaces this list.
     */
    private List<HistoryPlayer> historyPlayerList;
    /**
     * A new adapter is built only when a reload finds rows. An empty reload leaves the earlier
     * one, or null, in place.
     */
    private CommonAdapter<HistoryPlayer> historicalRecordCommonAdapter;
    /**
     * True while in edit mode. convert reads it to show the check boxes, and a row tap reads it to
     * choose between picking the row and opening the video.
     */
    private boolean editCheckBox;
    /**
     * Ids picked for deletion. Nothing here clears them on reload or on leaving edit mode, so an
     * id still listed shows ticked when its row is bound again.
     */
    private List<Long> deleteIdList = new ArrayList<>();
    /**
     * Whether select-all is on; the boxes show deleteIdList, which select-all fills.
     */
    private boolean isAllSelect;

    /**
     * ButterKnife.bind must run before initView and initEvent, which use the bound views. The
     * EventBus registration made here is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historical_record);
        ButterKnife.bind(this);
        setLeftImage();
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.historical_record));
        // rightTextView compares the title text with this exact label to tell which mode is on.
        setRightTextView("编辑","#A2A2A2");
        initView();
        initEvent();
    }

    private void initEvent() {
        tvAllSelect.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    /**
     * Runs on create, on pull-to-refresh and after a delete, and rebuilds the list from the
     * database each time. For example, rows returned as ids 1, 2, 3 are shown as 3, 2, 1.
     */
    private void initView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        if (historyPlayerList != null) {
            historyPlayerList.clear();
        }
        // A query with no conditions returns every stored row in the order the database gives.
        historyPlayerList = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().list();
        if (historyPlayerList != null&&historyPlayerList.size()>0) {
            // Reversing puts the last-returned row at the top. If rows come back oldest first, the
            // newest watch shows first.
            Collections.reverse(historyPlayerList);
        }
        if (historyPlayerList != null && historyPlayerList.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // convert runs on every bind, and views are reused across positions, so each visible
            // value and each listener of a row is set again here.
            historicalRecordCommonAdapter = new CommonAdapter<HistoryPlayer>(this, R.layout.historical_record_rv_item, historyPlayerList) {
                @Override
                protected void convert(ViewHolder holder, HistoryPlayer historicalRecord, int position) {
                   CheckBox cbSelect = holder.getView(R.id.cb_select);
                    // notifyDataSetChanged in rightTextView rebinds every row, and that rebind is
                    // how a mode switch shows or hides all boxes.
                    if (editCheckBox) {
                        cbSelect.setVisibility(View.VISIBLE);
                    }else{
                        cbSelect.setVisibility(View.GONE);
                    }
                    // Every rebind, recycled views included, shows whether the row's id is picked;
                    // the listener of the row this view showed before is taken off first.
                    cbSelect.setOnCheckedChangeListener(null);
                    cbSelect.setChecked(deleteIdList.contains(historicalRecord.getId()));
                    // Keeps deleteIdList in step with the box. The contains check stops a second
                    // copy of the id when the box is ticked through a row tap or through this
                    // listener.
                    cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (isChecked) {
                            // A tap has already added the id before it ticks the box.
                            if (!deleteIdList.contains(historicalRecord.getId())) {
                                deleteIdList.add(historicalRecord.getId());
                            }
                        }else{
                            deleteIdList.remove(historicalRecord.getId());
                        }

                    });
                    GlideUtils.showCirBgImageFour(HistoricalRecordActivity.this,holder.getView(R.id.iv_image), historicalRecord.getVodPic());
                    String episodeNumber ;
                    // Type ids 2, 4, 15 and 16 wrap the watched value as 第…集. Any other type shows
                    // getWatchThe() as it is.
                    if (historicalRecord.getTypeId()==2||historicalRecord.getTypeId()==4||historicalRecord.getTypeId()==15||historicalRecord.getTypeId()==16){
                        episodeNumber = "第" + historicalRecord.getWatchThe() + "集";
                    }else{
                        episodeNumber = historicalRecord.getWatchThe();
                    }
                    // Name and episode text are joined with three spaces.
                    holder.setText(R.id.tv_name, historicalRecord.getVodName() + "   " + episodeNumber);
                    // Both the watched time and the remaining time are formatted by
                    // TimeUtils.stringForTime, and the remaining one is prefixed with 剩余.
                    holder.setText(R.id.tv_time, TimeUtils.stringForTime(historicalRecord.getVodCurrentTime()));
                    TextView tvRemainTime = holder.getView(R.id.tv_remain_time);
                    tvRemainTime.setText("剩余" + TimeUtils.stringForTime(historicalRecord.getVodRemainTime()));
                    // In edit mode a tap on the row toggles its pick. Outside edit mode the tap
                    // opens the video.
                    holder.itemView.setOnClickListener(v -> {
                        if (editCheckBox){
                            if (!cbSelect.isChecked()){
                                deleteIdList.add(historicalRecord.getId());
                                cbSelect.setChecked(true);
                            }else{
                                // Unticking afterwards also fires the check-box listener, which
                                // removes the same id again.
                                deleteIdList.remove(historicalRecord.getId());
                                cbSelect.setChecked(false);
                            }
                        }else{
                            // Looks for a downloaded copy of this episode. The stored download
                            // name must equal the history name, two spaces, then the episode index
                            // plus one; for example, name X at currentPosition 0 matches "X  1".
                            // unique() gives null for no match and throws if more than one row
                            // matches.
                            DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(historicalRecord.getVodId()), DownLoadVideoDao.Properties.VodName.eq(historicalRecord.getVodName() + "  " + (historicalRecord.getCurrentPosition() + 1))).build().unique();
                            // name stays empty when no download is found. Otherwise the download's
                            // stored name is passed as the "name" extra.
                            String name = "";
                            if (downLoadVideo!=null){
                                name = downLoadVideo.getVodName();
                            }
                            // Opens the video screen through ARouter with isDownload 0, the saved
                            // episode index and the saved play time, started for a result with
                            // request code 99.
                            ARouter.getInstance().build(Constant.ACTIVITY_URL_VIDEO_MAIN)
                                    .withInt("isDownload", 0)
                                    .withInt("id", historicalRecord.getVodId())
                                    .withString("name", name)
                                    .withInt("typeId", historicalRecord.getTypeId())
                                    .withInt("continuePosition", historicalRecord.getCurrentPosition())
                                    .withInt("currentPositionWhenPlaying", historicalRecord.getVodCurrentTime())
                                    .navigation(HistoricalRecordActivity.this, 99);
                        }
                    });

                }
            };
            // A new layout manager is set on each reload along with the new adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(HistoricalRecordActivity.this));
            recyclerView.setAdapter(historicalRecordCommonAdapter);

        } else {
            // This branch sets no adapter, so the RecyclerView keeps the adapter it had, hidden.
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            tvEmptyContent.setText("您还没有观看过影片～");

        }
    }

    /**
     * Switches mode by reading back the label it set earlier: 编辑 enters edit mode and 取消 leaves
     * it. Any other text changes no mode but still rebinds the rows.
     */
    @Override
    public void rightTextView(View view) {
        super.rightTextView(view);
        if (tvTitleRight.getText().toString().trim().equals("编辑")) {
            setRightTextView("取消","#A2A2A2");
            editCheckBox = true;
            // The select-all and delete bar is visible only in edit mode.
            llEdit.setVisibility(View.VISIBLE);
        }else if (tvTitleRight.getText().toString().trim().equals("取消")) {
            setRightTextView("编辑","#A2A2A2");
            editCheckBox = false;
            llEdit.setVisibility(View.GONE);
        }
        if (historicalRecordCommonAdapter != null) {
            historicalRecordCommonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setStatusBar() {
        // Colors the status bar white, with 0 as StatusBarUtil's alpha value.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped before reloading. initView runs synchronously on the main thread,
        // so there is no later callback to stop it from.
        swipeRefreshLayout.setRefreshing(false);
        initView();
    }

    /**
     * Handles the select-all and delete texts. For select-all, the label text is the only record
     * of its state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_all_select:
                // With no rows there is nothing to select, and the adapter may never have been
                // built.
                if (historyPlayerList == null||historyPlayerList.size()==0){
                    return;
                }
                // 全选 picks every shown row and switches the label to 取消全选. 取消全选 drops all picks
                // and switches the label back.
                if (tvAllSelect.getText().toString().trim().equals("全选")) {
                    tvAllSelect.setText("取消全选");
                    isAllSelect = true;
                    // Lists every id once, whatever was picked before.
                    deleteIdList.clear();
                    for (HistoryPlayer historyPlayer : historyPlayerList) {
                        deleteIdList.add(historyPlayer.getId());
                    }
                }else if (tvAllSelect.getText().toString().trim().equals("取消全选")) {
                    tvAllSelect.setText("全选");
                    isAllSelect = false;
                    // The row listeners read the deleteIdList field each time they run, so they
                    // pick up this new empty list.
                    deleteIdList = new ArrayList<>();
                }
                // Rebinds every row so that each box is set from the updated deleteIdList.
                historicalRecordCommonAdapter.notifyDataSetChanged();
                break;
            // The dialog opens even when nothing is picked. The empty check runs only when 确定 is
            // pressed, and then it shows a toast and deletes nothing.
            case R.id.tv_delete:
                //创建对话框
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setMessage("确定要该观看历史吗？")
                        .setPositiveButton("确定", (dialog, which) -> {
                            if (deleteIdList.size()==0){
                                ToastUtil.show("请先选择要删除的数据");
                                return;
                            }
                            // Deletes each picked row by its primary key, one call per id.
                            for (Long deleteId : deleteIdList) {
                                BaseApplication.getDaoSession().getHistoryPlayerDao().deleteByKey(deleteId);
                            }
                            // This activity's onEvent acts only on currentPositionWhenPlaying.
                            // clearHistoricalRecord falls through its switch here.
                            EventBus.getDefault().post("clearHistoricalRecord");
                            EventBus.getDefault().post("currentPositionWhenPlaying");
                            initView();
                        })
                        .setNegativeButton(R.string.think_again, (dialog, id) -> {

                        }).show();
                // The dialog's buttons exist only after show(), so they are recolored after it.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.movie_filter_select));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.tab_un_select));
                //获取对话框的message View的引用
                try {
                    Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
                    mAlert.setAccessible(true);
                    Object mAlertController = mAlert.get(alertDialog);
                    Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
                    mMessage.setAccessible(true);
                    TextView mMessageView = (TextView) mMessage.get(mAlertController);
                    mMessageView.setTextColor(getResources().getColor(R.color.tab_select));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus stops delivering to this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it changes views. The currentPositionWhenPlaying case
     * repeats initView's reload, reversal and adapter build, but it does not set the refresh
     * listener again. Any other string does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        switch (event) {
            case "currentPositionWhenPlaying":
                if (historyPlayerList != null) {
                    historyPlayerList.clear();
                }
                historyPlayerList = BaseApplication.getDaoSession().getHistoryPlayerDao().queryBuilder().list();
                if (historyPlayerList != null&&historyPlayerList.size()>0) {
                    Collections.reverse(historyPlayerList);
                }
                if (historyPlayerList != null && historyPlayerList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    historicalRecordCommonAdapter = new CommonAdapter<HistoryPlayer>(this, R.layout.historical_record_rv_item, historyPlayerList) {
                        @Override
                        protected void convert(ViewHolder holder, HistoryPlayer historicalRecord, int position) {
                            CheckBox cbSelect = holder.getView(R.id.cb_select);
                            if (editCheckBox) {
                                cbSelect.setVisibility(View.VISIBLE);
                            }else{
                                cbSelect.setVisibility(View.GONE);
                            }
                            // As in initView, the old listener comes off before setChecked, so the
                            // rebind itself does not edit deleteIdList.
                            cbSelect.setOnCheckedChangeListener(null);
                            cbSelect.setChecked(deleteIdList.contains(historicalRecord.getId()));
                            cbSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
                                if (isChecked) {
                                    if (!deleteIdList.contains(historicalRecord.getId())) {
                                        deleteIdList.add(historicalRecord.getId());
                                    }
                                }else{
                                    deleteIdList.remove(historicalRecord.getId());
                                }

                            });
                            GlideUtils.showCirBgImageFour(HistoricalRecordActivity.this, holder.getView(R.id.iv_image), historicalRecord.getVodPic());
                            String episodeNumber ;
                            if (historicalRecord.getTypeId()==2||historicalRecord.getTypeId()==4||historicalRecord.getTypeId()==15||historicalRecord.getTypeId()==16){
                                episodeNumber = "第" + historicalRecord.getWatchThe() + "集";
                            }else{
                                episodeNumber = historicalRecord.getWatchThe();
                            }
                            holder.setText(R.id.tv_name, historicalRecord.getVodName() + "   " + episodeNumber);
                            holder.setText(R.id.tv_time, TimeUtils.stringForTime(historicalRecord.getVodCurrentTime()));
                            TextView tvRemainTime = holder.getView(R.id.tv_remain_time);
                            tvRemainTime.setText("剩余" + TimeUtils.stringForTime(historicalRecord.getVodRemainTime()));
                            holder.itemView.setOnClickListener(v -> {
                                if (editCheckBox){
                                    if (!cbSelect.isChecked()){
                                        deleteIdList.add(historicalRecord.getId());
                                        cbSelect.setChecked(true);
                                    }else{
                                        deleteIdList.remove(historicalRecord.getId());
                                        cbSelect.setChecked(false);
                                    }
                                }else{
                                    // Same download lookup as in initView: the history name, two
                                    // spaces, then currentPosition plus one.
                                    DownLoadVideo downLoadVideo = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder().where(DownLoadVideoDao.Properties.VodId.eq(historicalRecord.getVodId()), DownLoadVideoDao.Properties.VodName.eq(historicalRecord.getVodName() + "  " + (historicalRecord.getCurrentPosition() + 1))).build().unique();
                                    String name = "";
                                    if (downLoadVideo!=null){
                                        name = downLoadVideo.getVodName();
                                    }
                                    ARouter.getInstance().build(Constant.ACTIVITY_URL_VIDEO_MAIN)
                                            .withInt("isDownload", 0)
                                            .withInt("id", historicalRecord.getVodId())
                                            .withString("name", name)
                                            .withInt("typeId", historicalRecord.getTypeId())
                                            .withInt("continuePosition", historicalRecord.getCurrentPosition())
                                            .withInt("currentPositionWhenPlaying", historicalRecord.getVodCurrentTime())
                                            .navigation(HistoricalRecordActivity.this, 99);
                                }
                            });

                        }
                    };
                    recyclerView.setLayoutManager(new LinearLayoutManager(HistoricalRecordActivity.this));
                    recyclerView.setAdapter(historicalRecordCommonAdapter);
                } else {
                    // As in initView, an empty result keeps the previous adapter on the hidden
                    // list.
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    tvEmptyContent.setText("您还没有观看过影片～");
                }
                break;
        }
    }

}
