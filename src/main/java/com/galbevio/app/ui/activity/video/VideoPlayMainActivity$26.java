package com.galbevio.app.ui.activity.video;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * Gson type token that keeps the HashMap<String, String> generic type at runtime.
 */
class VideoPlayMainActivity$26 extends TypeToken<HashMap<String, String>> {
    final VideoPlayMainActivity activity;

    VideoPlayMainActivity$26(VideoPlayMainActivity activity) {
        this.activity = activity;
    }
}
