/*
 * A "more" episode list that starts empty and uses the pop_selection_item row; its rows arrive
 * later through the inherited updataList.
 */
package com.galbevio.app.adapter;

import android.content.Context;

import com.galbevio.app.R;
import com.galbevio.app.entity.VideoDetail;

import java.util.ArrayList;

/**
 * "更多" 弹窗里不分页的单列剧集列表，数据由 updataList 给出
 */
public class PlayLineMoreAdapter extends PlayMoreAdapter {

    public PlayLineMoreAdapter(Context context, int playPosition, VideoDetail.VodInfoBean vodInfo) {
        super(context, R.layout.pop_selection_item, vodInfo, playPosition, new ArrayList<>());
    }
}
