package com.galbevio.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * 图片加载: a model is a resource id or an image URL.
 */
public class GlideUtils {

    public static void showImage(Context context, ImageView imageView, Object model) {
        Glide.with(context).load(model).into(imageView);
    }

    /** Cropped to the view, corners rounded by 2dp */
    public static void showCirBgImageTwo(Context context, ImageView imageView, Object model) {
        showRounded(context, imageView, model, 2);
    }

    /** Cropped to the view, corners rounded by 4dp */
    public static void showCirBgImageFour(Context context, ImageView imageView, Object model) {
        showRounded(context, imageView, model, 4);
    }

    private static void showRounded(Context context, ImageView imageView, Object model, int dp) {
        Glide.with(context).load(model).transform(new CenterCrop(), new GlideRoundTransform(dp)).into(imageView);
    }
}
