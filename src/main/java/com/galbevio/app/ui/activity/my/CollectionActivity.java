/*
 * Lists the stored CollectionVideo rows from the greenDAO session in a RecyclerView. onCreate sets
 * up the views once. Every onResume re-queries the whole table, reverses the result, toggles
 * between the list and the empty view, and installs a new adapter. Tapping a row routes through
 * ARouter to the video page with that row's id, type and positions.
 */
package com.galbevio.app.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jaeger.library.StatusBarUtil;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.base.Constant;
import com.galbevio.app.entity.CollectionVideo;
import com.galbevio.app.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * 我的收藏：播放页收藏的视频，最新的在前，点击进入播放页
 */
public class CollectionActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        setLeftImage();
        setTitle(getString(R.string.my_collection));
        // The layout manager is set only once, because onResume replaces only the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /** 每次回到本页重新读取，播放页取消的收藏随之消失 */
    @Override
    protected void onResume() {
        super.onResume();
        // list() runs the query without an orderBy and returns every row, so the shown order
        // depends entirely on the reverse below.
        List<CollectionVideo> collectionVideoList = BaseApplication.getDaoSession().getCollectionVideoDao().queryBuilder().list();
        // Reverses the returned list in place; rows returned as A, B, C are shown as C, B, A.
        Collections.reverse(collectionVideoList);
        // Exactly one of emptyView and recyclerView is visible: with zero rows only the empty view
        // shows, with one or more rows only the list shows.
        emptyView.setVisibility(collectionVideoList.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(collectionVideoList.isEmpty() ? View.GONE : View.VISIBLE);
        tvEmptyContent.setText("您还没有收藏过影片～");
        // A new adapter is built on each resume, so the list always matches the current table
        // contents without any diff logic.
        recyclerView.setAdapter(new CommonAdapter<CollectionVideo>(this, R.layout.historical_record_rv_item, collectionVideoList) {
            @Override
            protected void convert(ViewHolder holder, CollectionVideo collectionVideo, int position) {
                GlideUtils.showCirBgImageFour(CollectionActivity.this, holder.getView(R.id.iv_image), collectionVideo.getVodPic());
                holder.setText(R.id.tv_name, collectionVideo.getVodName());
                holder.setText(R.id.tv_time, collectionVideo.getVodRemarks());
                // isDownload is 0 and name is empty; continuePosition is taken from
                // getCurrentPosition and currentPositionWhenPlaying from getVodCurrentTime, so the
                // video page receives the saved position values.
                holder.itemView.setOnClickListener(v -> ARouter.getInstance().build(Constant.ACTIVITY_URL_VIDEO_MAIN)
                        .withInt("isDownload", 0)
                        .withInt("id", collectionVideo.getVodId())
                        .withString("name", "")
                        .withInt("typeId", collectionVideo.getTypeId())
                        .withInt("continuePosition", collectionVideo.getCurrentPosition())
                        .withInt("currentPositionWhenPlaying", collectionVideo.getVodCurrentTime())
                        .navigation());
            }
        });
    }

    @Override
    protected void setStatusBar() {
        // Alpha 0 makes the status bar fully white, with no darkening.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }
}
