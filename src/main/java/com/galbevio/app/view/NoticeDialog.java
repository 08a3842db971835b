/*
 * Shows notice text with every http or https address turned into a blue clickable span, in a
 * dialog that the back key and outside touches cannot close. onCreate scans the content with a
 * regex, wraps each match in the nested MyClickSpan, and enables link movement so the spans
 * receive taps. The no-longer-prompt label forwards to onConfirmClickListener without closing the
 * dialog, and the close label dismisses it.
 */
package com.galbevio.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galbevio.app.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoticeDialog extends AlertDialog {
    private onConfirmClickListener onConfirmClickListener;
    private Context context;
    private String content;
    private DialogInterface.OnKeyListener onKeyListener = (dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;

    public NoticeDialog(Context context, String content) {
        super(context);
        this.context = context;
        this.content = content;
    }

    public void setOnConfirmClickListener(NoticeDialog.onConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_app_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tv_notice = findViewById(R.id.tv_notice);
        TextView tv_no_longer_prompt = findViewById(R.id.tv_no_longer_prompt);
        TextView tv_close = findViewById(R.id.tv_close);
        SpannableString spannableString = new SpannableString(content);
        //定义正则表达式
        String regex = "https?://[-0-9A-Za-z:/_#?=.&%]*";
        //用Pattern和Matcher来过滤数据
        Matcher matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(content);
        // Every match starts with "http://" or "https://", so firstIndex always moves past the last
        // match and the loop ends.
        int firstIndex = 0;
        while (matcher.find(firstIndex)) {
            String group = matcher.group();
            firstIndex = matcher.end();
            int start = firstIndex - group.length();
            int end = firstIndex;
            //匹配到数据后根据长度设置点击事件
            MyClickSpan myClickSpan = new MyClickSpan(context, group, Color.parseColor("#0A7AFF"));
            spannableString.setSpan(myClickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_notice.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps on to the spans.
        tv_notice.setMovementMethod(LinkMovementMethod.getInstance());
        //点击返回键无法返回
        setOnKeyListener(onKeyListener);
        //点击外部无法返回
        setCanceledOnTouchOutside(false);
        tv_no_longer_prompt.setOnClickListener(view -> {
            onConfirmClickListener.onClickListener();
        });
        tv_close.setOnClickListener(view -> dismiss());
    }

    public interface onConfirmClickListener {
        void onClickListener();
    }

    /**
     * Has the same name as the package-level MyClickSpan, but inside NoticeDialog the simple name
     * refers to this nested class, so changes to the top-level class do not affect this dialog.
     */
    class MyClickSpan extends ClickableSpan {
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
            context.startActivity(intent);
        }
    }
}
