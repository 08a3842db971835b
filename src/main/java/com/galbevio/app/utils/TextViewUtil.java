/*
 * Builds one styled text from a list of segments, each with its own click, colour and size spans,
 * and reports taps by segment index through OnTextClickListener. contents, colors and sizes are
 * read at the same index, so colors and sizes need at least as many entries as contents.
 */
package com.galbevio.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 分段文字: each segment gets its colour, its size (sp) and a click that reports its index.
 */
public class TextViewUtil {

    public static void setText(Context context, TextView textView, List<String> contents, List<Integer> colors,
                               List<Float> sizes, OnTextClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < contents.size(); i++) {
            // The final copy lets each click span keep its own segment's index.
            final int position = i;
            int start = builder.length();
            builder.append(contents.get(i));
            int end = builder.length();
            // Converts sp to pixels with the display's scaled density, so the font scale applies;
            // 14 sp at a scaled density of 3.0 gives 42 px, truncated to int.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizes.get(i), context.getResources().getDisplayMetrics());
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // listener must not be null once a segment can be tapped.
                    listener.setOnTextClickListener(position);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Keeps the clickable segments from being underlined like links.
                    ds.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(colors.get(i)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
        // Without LinkMovementMethod the ClickableSpans get no taps; the transparent highlight
        // hides the background colour a tapped segment would otherwise show.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    public interface OnTextClickListener {
        /** position: index of the tapped segment */
        void setOnTextClickListener(int position);
    }
}
