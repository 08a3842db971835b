/*
 * The same episode list as PlaySelectionAdapter, but with its own listener type; a click still
 * reports the index that episodeIndex computes.
 */
package com.galbevio.app.adapter;

import android.content.Context;

import com.galbevio.app.entity.VideoDetail;

import java.util.List;

/**
 * "更多" 选集弹窗的剧集列表，与 PlaySelectionAdapter 相同，点击回报绝对下标
 */
public class PlayMoreAdapter extends PlaySelectionAdapter {

    public interface onMoreSelectClickListener {
        void moreSelectClick(int position);
    }

    public PlayMoreAdapter(Context context, int layoutId, VideoDetail.VodInfoBean vodInfo, int playPosition, List<String> dataList) {
        super(context, layoutId, vodInfo, playPosition, dataList);
    }

    /**
     * Wraps the listener as a method reference and stores it in the parent's single listener
     * field. A null argument throws NullPointerException when that reference is created.
     */
    public void setSelectItemListener(onMoreSelectClickListener selectItemListener) {
        super.setSelectItemListener(selectItemListener::moreSelectClick);
    }
}
