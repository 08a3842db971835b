package com.galbevio.app.ui.activity.video;

import com.google.gson.reflect.TypeToken;
import com.galbevio.app.entity.VideoDetail;

import java.util.List;

/**
 * Gson type token for the play-source list parsed from "video_list" in VideoDetailCallback.
 */
class VideoSourceListType extends TypeToken<List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean>> {
    final VideoDetailCallback outer;

    VideoSourceListType(VideoDetailCallback outer) {
        this.outer = outer;
    }
}
