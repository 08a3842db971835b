/*
 * Builds and immediately shows a bottom-anchored popup with a video's name, director, actors,
 * type, region and cleaned-up description, all read from the VideoDetail's vod info. Everything
 * happens in the constructor: it inflates the layout, sizes the popup to the container's current
 * height, fills the text views and shows it, so creating an instance is what displays it. The
 * close icon and dismiss() both act on the same stored PopupWindow.
 */
package com.galbevio.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galbevio.app.R;
import com.galbevio.app.entity.VideoDetail;

public class PlayIntroductionPopWind {
    PopupWindow introductionPopupWindow;
    private Context mContext;

    /**
     * data and its vod info must be non-null, since every field is read without a check. The
     * height comes from LinearLayotContainer.getHeight() at this moment, so a container that has
     * not been laid out yet reports 0 and gives a zero-height popup.
     */
    public PlayIntroductionPopWind(final Activity mContext, final View LinearLayotContainer,VideoDetail data) {
        this.mContext = mContext;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_introduction, null);
        introductionPopupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT, LinearLayotContainer.getHeight());
        introductionPopupWindow.setOutsideTouchable(true);
        introductionPopupWindow.setTouchable(true);
        introductionPopupWindow.setFocusable(true);


        TextView tv_name = contentView.findViewById(R.id.tv_name);
        ImageView tv_close = contentView.findViewById(R.id.tv_close);
        TextView tv_director = contentView.findViewById(R.id.tv_director);
        TextView tv_starring = contentView.findViewById(R.id.tv_starring);
        TextView tv_type = contentView.findViewById(R.id.tv_type);
        TextView tv_region = contentView.findViewById(R.id.tv_region);
        TextView tv_introduction = contentView.findViewById(R.id.tv_introduction);


        tv_name.setText(data.getVod_info().getVod_name());

        // Each label is a localized prefix string joined to the raw value, so a null value shows
        // as the text "null" after the prefix.
        tv_director.setText(mContext.getString(R.string.director) + data.getVod_info().getVod_director());

        tv_starring.setText(mContext.getString(R.string.actor) + data.getVod_info().getVod_actor());

        tv_type.setText(mContext.getString(R.string.video_type) + data.getVod_info().getVod_class());
        tv_region.setText(mContext.getString(R.string.video_area) + data.getVod_info().getVod_area());

        // A null or empty description skips this block and leaves the text view with whatever the
        // layout sets.
        if (!TextUtils.isEmpty(data.getVod_info().getVod_content())) {
            // Strips paragraph tags and decodes a few entities. &amp; is decoded after &lt; and
            // &gt;, so "&amp;lt;" ends up as the text "&lt;", not "<". Only the exact "<br/>" form
            // becomes a line break, and a "\r\n" pair becomes two line breaks.
            String introduction = data.getVod_info().getVod_content().replaceAll("<p>", "")
                    .replace("</p>", "")
                    .replaceAll("&apos;", "'")
                    .replaceAll("&quot;", "\"")
                    .replaceAll("&nbsp;", " ")
                    .replaceAll("&lt;", "<")
                    .replaceAll("&gt;", ">")
                    .replaceAll("&amp;", "&")
                    .replaceAll("<br/>", "\n")
                    .replaceAll("\r", "\n")
                    .replaceAll("&copy;", "©");
            // Because replaceAll takes a regular expression, every pattern above is a plain
            // literal with no special characters, so each one matches literally.
            tv_introduction.setText(introduction);
        }

        tv_close.setOnClickListener(view -> {
            introductionPopupWindow.dismiss();
        });
        //外部窗体获取焦点
        introductionPopupWindow.setFocusable(true);
        // On older Android versions an outside tap only closes a PopupWindow when it has a
        // background, hence the empty BitmapDrawable.
        introductionPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //点击窗体外面,关闭窗体
        introductionPopupWindow.setOutsideTouchable(true);
        introductionPopupWindow.setTouchable(true);
        //设置pop弹出的动画
        introductionPopupWindow.setAnimationStyle(R.style.AnimationFade);
        // Gravity.BOTTOM with offsets 0 and 0 places the popup flush against the bottom edge of
        // the window.
        introductionPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Lets the host close the popup from outside, for example when its screen goes away.
     */
    public void dismiss() {
        if (introductionPopupWindow != null) {
            introductionPopupWindow.dismiss();
        }
    }
}
