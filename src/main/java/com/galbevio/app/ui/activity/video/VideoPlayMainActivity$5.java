package com.galbevio.app.ui.activity.video;

import com.google.gson.reflect.TypeToken;
import com.galbevio.app.entity.ClassifyVideo;

import java.util.List;

/**
 * Gson type token for a List<ClassifyVideo>.
 */
class VideoPlayMainActivity$5 extends TypeToken<List<ClassifyVideo>> {
    final VideoPlayMainActivity activity;

    VideoPlayMainActivity$5(VideoPlayMainActivity activity) {
        this.activity = activity;
    }
}
