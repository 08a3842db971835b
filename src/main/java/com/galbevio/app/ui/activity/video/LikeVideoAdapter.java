/*
 * Binds each ClassifyVideo into a list row showing its rounded picture, name and remarks. Tapping
 * a row switches the owning activity to that video: it saves the current playback position,
 * scrolls back to the top, replaces the id and type id, resets every position, index and ad flag,
 * then rebuilds the screen through initView.
 */
package com.galbevio.app.ui.activity.video;

import android.content.Context;

import com.galbevio.app.R;
import com.galbevio.app.entity.ClassifyVideo;
import com.galbevio.app.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

class LikeVideoAdapter extends CommonAdapter<ClassifyVideo> {
    final VideoPlayMainActivity activity;

    LikeVideoAdapter(VideoPlayMainActivity activity, Context context, int layoutId, List list) {
        super(context, layoutId, list);
        this.activity = activity;
    }

    protected void convert(ViewHolder holder, ClassifyVideo item, int position) {
        GlideUtils.showCirBgImageFour(this.activity, holder.getView(R.id.iv_image), item.getVod_pic());
        holder.setText(R.id.tv_name, item.getVod_name());
        holder.setText(R.id.tv_video_type, item.getVod_remarks());
        holder.itemView.setOnClickListener(v -> {
            // Called before the fields below are overwritten, so it still sees the old id and
            // playback position.
            this.activity.saveCurrentPositionWhenPlaying();
            this.activity.nestedScrollView.scrollTo(0, 0);
            this.activity.id = item.getVod_id();
            this.activity.typeId = item.getType_id();
            this.activity.continuePosition = 0;
            this.activity.urlPosition = 0;
            this.activity.currentPositionWhenPlaying = 0;
            this.activity.isAd = true;
            this.activity.parseIndex = 0;
            this.activity.initView();
        });
    }
}
