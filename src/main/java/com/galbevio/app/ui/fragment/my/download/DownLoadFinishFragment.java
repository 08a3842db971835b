/*
 * Lists finished downloads from the local database, lets the user pick rows and delete them
 * together with their files, and opens the player for a tapped row. onCreateView runs initView,
 * which inflates and binds the layout and registers with EventBus. It then runs initData, which
 * queries the rows and builds a new adapter, and initEvent, which wires the two toolbar buttons.
 * The adapter and the click handlers share deleteIdList, the ids picked for deletion, and
 * editCheckBox, which switches rows between pick mode and play mode. A confirmed delete and an
 * "updateDownLoadFinish" event both rerun initData.
 */
package com.galbevio.app.ui.fragment.my.download;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.base.LazyBaseFragment;
import com.galbevio.app.entity.DownLoadVideo;
import com.galbevio.app.entity.DownLoadVideoDao;
import com.galbevio.app.utils.FileUtils;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.ToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownLoadFinishFragment extends LazyBaseFragment implements View.OnClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_edit)
    public LinearLayout llEdit;
    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;

    private Unbinder unbinder;

    /**
     * Public, and replaced by a new instance on every initData call.
     */
    public CommonAdapter<DownLoadVideo> downLoadVideoCommonAdapter;
    /**
     * Rows of the last query: the adapter shows this list, and the delete handler searches it for
     * file paths.
     */
    private List<DownLoadVideo> downLoadVideoList;
    // 选中的进行删除的集合
    private List<Long> deleteIdList = new ArrayList<>();

    // 是否是编辑多选状态
    public boolean editCheckBox;

    // 是否全选
    private boolean isAllSelect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must come first, because it inflates view and binds the fields that initData
        // and initEvent use.
        initView();
        initData();
        initEvent();

        // The same inflated view is returned. If it is still attached to an earlier container it
        // is detached first, because Android throws when a view that already has a parent is added
        // to another.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    protected void lazyLoad()
    {

    }

    @Override
    public View initView() {
        // The layout goes into the view field that onCreateView returns, and ButterKnife fills the
        // @BindView fields from it.
        view = View.inflate(getActivity(), R.layout.fragment_down_finish_load, null);
        unbinder = ButterKnife.bind(this, view);
        // Undone in onDestroy; while registered, onEvent can reload the list.
        EventBus.getDefault().register(this);
        return null;
    }

    private void initEvent() {
        tvAllSelect.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Only rows whose DownLoadStatus equals 3 are listed. Each call runs a fresh query and
        // replaces the list.
        downLoadVideoList = BaseApplication.getDaoSession().getDownLoadVideoDao().queryBuilder()
                .where(DownLoadVideoDao.Properties.DownLoadStatus.eq(3)).build().list();
        // An empty result shows the empty view with its text and hides the list, but the adapter
        // is still built over the empty list.
        if (downLoadVideoList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tvEmptyContent.setText("暂无下载记录");
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // convert binds one row and runs again for every visible row on notifyDataSetChanged.
        downLoadVideoCommonAdapter = new CommonAdapter<DownLoadVideo>(getActivity(), R.layout.down_load_video_item, downLoadVideoList) {
            @Override
            protected void convert(ViewHolder holder, DownLoadVideo downLoadVideo, int position) {
                // 多选框
                CheckBox checkBox = holder.getView(R.id.cb_select);
                ImageView ivImage = holder.getView(R.id.iv_image);
                TextView tvTitle = holder.getView(R.id.tv_title);
                LinearLayout llDownload = holder.getView(R.id.ll_download);
                TextView tvTotalSize = holder.getView(R.id.tv_total_size);
                GlideUtils.showCirBgImageFour(mContext, ivImage, downLoadVideo.getVodPic());
                tvTitle.setText(downLoadVideo.getVodName());
                llDownload.setVisibility(View.GONE);
                tvTotalSize.setVisibility(View.VISIBLE);
                tvTotalSize.setText(downLoadVideo.getLocalVideoSize());
                // Visibility is read from editCheckBox at bind time, so a change of mode shows
                // only after the rows are rebound.
                if (editCheckBox) {
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }

                // Every bind shows whether the row's id is picked, so notifyDataSetChanged after the
                // select-all toggle updates all rows. The listener of the row this view showed
                // before is taken off first, so setting the box changes no id.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(deleteIdList.contains(downLoadVideo.getId()));
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        // A tap has already added the id before it ticks the box.
                        if (!deleteIdList.contains(downLoadVideo.getId())) {
                            deleteIdList.add(downLoadVideo.getId());
                        }
                    } else {
                        // getId returns a Long object, so this calls remove(Object) and drops the
                        // matching id, not the element at that index.
                        deleteIdList.remove(downLoadVideo.getId());
                    }
                });
                // In pick mode a tap flips the id and the box together; otherwise it opens the
                // player.
                holder.itemView.setOnClickListener(view -> {
                    if (editCheckBox) {
                        if (!checkBox.isChecked()) {
                            deleteIdList.add(downLoadVideo.getId());
                            checkBox.setChecked(true);
                        } else {
                            deleteIdList.remove(downLoadVideo.getId());
                            checkBox.setChecked(false);
                        }
                    } else {
                        // 跳转到播放详情页面
                        int continuePosition = 0;
                        // For these four type ids the episode comes from the name; for any other
                        // type the stored position is used.
                        if (downLoadVideo.getTypeId() == 2 || downLoadVideo.getTypeId() == 4 ||
                                downLoadVideo.getTypeId() == 15 || downLoadVideo.getTypeId() == 16) {
                            if (!TextUtils.isEmpty(downLoadVideo.getVodName())) {
                                // The name is split on two spaces, and the second piece is read as
                                // a 1-based episode number. For example, a name like "Show  3"
                                // gives continuePosition 2, and an empty name leaves it at 0.
                                continuePosition = Integer.parseInt(downLoadVideo.getVodName().split("  ")[1]) - 1;
                            }
                        } else {
                            continuePosition = downLoadVideo.getPosition();
                        }
                        // Opens the player route with isDownload set to 1, the video id, name and
                        // type, the episode index and the saved play time.
                        ARouter.getInstance().build(Constant.ACTIVITY_URL_VIDEO_MAIN).
                                // 是离线的
                                        withInt("isDownload", 1).
                                withInt("id", downLoadVideo.getVodId()).
                                withString("name", downLoadVideo.getVodName()).
                                        withInt("typeId", downLoadVideo.getTypeId()).
                                        withInt("continuePosition", continuePosition).
                                        withInt("currentPositionWhenPlaying", downLoadVideo.getVodCurrentTime()).
                                        navigation();
                    }
                });

            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(downLoadVideoCommonAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all_select:
                // 全选或取消全选
                if (downLoadVideoList == null || downLoadVideoList.size() == 0) return;
                // The button's own text holds the mode. "全选" picks every row and changes the text
                // to "取消全选"; tapping "取消全选" clears the picks and changes the text back.
                String tvAllText = tvAllSelect.getText().toString().trim();
                if (tvAllText.equals("全选")) {
                    tvAllSelect.setText("取消全选");
                    isAllSelect = true;
                    // Each id once, whatever was picked before.
                    deleteIdList.clear();
                    for (DownLoadVideo downLoadVideo : downLoadVideoList) {
                        deleteIdList.add(downLoadVideo.getId());
                    }
                } else if (tvAllText.equals("取消全选")) {
                    tvAllSelect.setText("全选");
                    isAllSelect = false;
                    // A new empty list replaces the old one. The row listeners read the field on
                    // each call, so they use the new list.
                    deleteIdList = new ArrayList<>();
                }
                downLoadVideoCommonAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_delete:
                // 删除
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).
                        setMessage("确定要删除该下载任务？").
                        setPositiveButton("确定", (dialog, which) -> {
                            if (deleteIdList.size() == 0) {
                                ToastUtil.show("请先选择要删除的数据");
                            } else {
                                // For each id, the database row is deleted by key first. Then the
                                // matching row in the current list supplies the path: the folder
                                // holding the video is deleted, followed by a file named after
                                // that folder plus ".jpg".
                                for (Long deleteId : deleteIdList) {
                                    // 在数据库中删除
                                    BaseApplication.getDaoSession().getDownLoadVideoDao().deleteByKey(deleteId);
                                    for (DownLoadVideo downLoadVideo : downLoadVideoList) {
                                        if (downLoadVideo.getId().equals(deleteId)) {
                                            String filePath = downLoadVideo.getLocalVideoPath();
                                            String dirPath = new File(filePath).getParent();
                                            File videoDir = new File(Objects.requireNonNull(dirPath));
                                            FileUtils.deleteFile(videoDir);
                                            String fileJpgName = videoDir.getName() + ".jpg";
                                            File fileJpg = new File(fileJpgName);
                                            FileUtils.deleteFile(fileJpg);
                                        }
                                    }
                                }
                                // Requeries and rebuilds the adapter, so the deleted rows drop out
                                // of the list.
                                initData();
                            }
                        }).
                        setNegativeButton(R.string.think_again, (dialogInterface, i) -> {

                        }).
                        show();
                // The buttons are looked up after show(), since AlertDialog creates them when it
                // is first shown.
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.movie_filter_select));
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.tab_un_select));

                // 反射机制拿到Dialog的message， 改变message的颜色
                try {
                    // Reaches the message TextView through the private mAlert controller and its
                    // mMessageView field. If either field is missing or can't be read, the
                    // exception is only printed and the message keeps its default color.
                    Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
                    mAlert.setAccessible(true);
                    Object mAlertController = mAlert.get(alertDialog);
                    Field mMessage = Objects.requireNonNull(mAlertController).getClass().getDeclaredField("mMessageView");
                    mMessage.setAccessible(true);
                    TextView mMessageView = (TextView) mMessage.get(mAlertController);
                    Objects.requireNonNull(mMessageView).setTextColor(getResources().getColor(R.color.tab_select));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        if (message.equals("updateDownLoadFinish")) {
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
