/*
 * Gives Gson the full List<ClassifyVideo> type through getType(), which a plain List class would
 * lose, and keeps the activity reference.
 */
package com.galbevio.app.ui.activity.video;

import com.google.gson.reflect.TypeToken;
import com.galbevio.app.entity.ClassifyVideo;

import java.util.List;

/**
 * Gson type token for a List<ClassifyVideo>.
 */
class ClassifyVideoListType extends TypeToken<List<ClassifyVideo>> {
    final VideoPlayMainActivity activity;

    ClassifyVideoListType(VideoPlayMainActivity activity) {
        this.activity = activity;
    }
}
