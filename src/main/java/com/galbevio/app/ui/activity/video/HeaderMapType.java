/*
 * Gson type token whose captured type is a HashMap from String keys to String values.
 */
package com.galbevio.app.ui.activity.video;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class HeaderMapType extends TypeToken<HashMap<String, String>> {
    final VideoPlayMainActivity activity;

    HeaderMapType(VideoPlayMainActivity activity) {
        this.activity = activity;
    }
}
