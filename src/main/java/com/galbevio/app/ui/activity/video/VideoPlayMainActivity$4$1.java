package com.galbevio.app.ui.activity.video;

import com.google.gson.reflect.TypeToken;
import com.galbevio.app.entity.VideoDetail;

import java.util.List;

/**
 * Gson type token for the play-source list parsed from "video_list" in VideoPlayMainActivity$4.
 */
class VideoPlayMainActivity$4$1 extends TypeToken<List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean>> {
    final VideoPlayMainActivity$4 outer;

    VideoPlayMainActivity$4$1(VideoPlayMainActivity$4 outer) {
        this.outer = outer;
    }
}
