/*
 * Clickable text span that paints its text in the given color without an underline and, when
 * tapped, opens its text as a URI with an ACTION_VIEW intent through the stored context.
 */
package com.galbevio.app.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public class MyClickSpan extends ClickableSpan {
    Context context;
    String text;
    int color;

    public MyClickSpan(Context context, String text, int color) {
        this.context = context;
        this.text = text;
        this.color = color;
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
    @Override
    public void onClick(@NonNull View widget) {
        Uri uri = Uri.parse(text);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws ActivityNotFoundException when no app handles the URI.
        context.startActivity(intent);
    }
}
