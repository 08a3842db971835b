/*
 * Shows an update prompt whose body text turns each http or https address into a blue, tappable
 * link that opens through an ACTION_VIEW intent. The force value controls the buttons and
 * dismissal: 1 hides the later button and ignores outside taps, while 2 shows it and allows
 * outside taps to close the dialog. Both values block the back key. The two buttons call the
 * confirm listener's two methods, so the listener must be set before either is tapped.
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
import android.view.Window;
import android.widget.TextView;

import com.galbevio.app.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateAppDialog extends AlertDialog {

    private String title;
    private String content;
    private int force;//强制更新  1是强制 2是可取消
    private onConfirmClickListener onConfirmClickListener;
    private Context context;

    public UpdateAppDialog(Context context, String title, String content, int force) {
        super(context);
        this.context = context;
        this.title = title;
        this.content = content;
        this.force = force;
    }

    public UpdateAppDialog.onConfirmClickListener getOnConfirmClickListener() {
        return onConfirmClickListener;
    }

    public void setOnConfirmClickListener(UpdateAppDialog.onConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_app_dialog);
        Window window = this.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView titleTv = findViewById(R.id.tv_title);
        TextView contentTv = findViewById(R.id.tv_content);
        TextView updateNowTv = findViewById(R.id.tv_update_now);
        TextView temporarilyUpdateTv = findViewById(R.id.tv_temporarily_update);
        SpannableString msp = new SpannableString(content);
        Pattern pattern = Pattern.compile("https?://[-0-9A-Za-z:/_#?=.&%]*", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(content);
        int index = 0;
        // Each search starts where the last match ended, so matches never overlap; the span runs
        // from end minus match length, which is the match start, up to end.
        while (matcher.find(index)) {
            String keyWord = matcher.group();
            // 获取key position
            index = matcher.end();
            msp.setSpan(new UpdateAppDialog.MyClickSpan(context, keyWord, Color.parseColor("#0A7AFF")), index - keyWord.length(), index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentTv.setText(msp);
        // ClickableSpan taps only reach onClick when LinkMovementMethod is set.
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        titleTv.setText(title);
        updateNowTv.setOnClickListener(view -> {
            // Only the optional update closes the dialog on confirm; a forced one stays open after
            // the listener runs.
            if (force == 2) {
                dismiss();
            }
            onConfirmClickListener.onClickListener();
        });
        // Notifies the listener first, then dismisses.
        temporarilyUpdateTv.setOnClickListener(view -> {
            onConfirmClickListener.onCancelListener();
            dismiss();
        });
        if (force == 1) {//强制更新时点击空白处和返回键 对话框不消失
            this.setCanceledOnTouchOutside(false);
            this.setOnKeyListener(onKeyListener);
            temporarilyUpdateTv.setVisibility(View.GONE);
        } else if (force == 2) {
            this.setCanceledOnTouchOutside(true);
            this.setOnKeyListener(onKeyListener);
            temporarilyUpdateTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 使用自定义的DialogInterface.OnKeyListener()接口实例
     * 拦截返回键，按返回键不会消失对话框
     */
    private DialogInterface.OnKeyListener onKeyListener = (dialog, keyCode, event) -> {
        // Consumes back-key events with repeat count 0, so the dialog never sees them and stays
        // open; all other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        } else {
            return false;
        }
    };

    /**
     * onClickListener is the update action and onCancelListener the later action, which only the
     * optional update shows.
     */
    public interface onConfirmClickListener {
        void onClickListener();

        void onCancelListener();
    }

    /**
     * Holds the matched address and the link colour for one span.
     */
    class MyClickSpan extends ClickableSpan {
        Context context;
        String text;//要传递的数据
        int color;//关键词样式

        public MyClickSpan(Context context, String text, int color) {
            this.context = context;
            this.text = text;
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Replaces the default link look with the given colour and no underline.
            ds.setColor(color);
            ds.setUnderlineText(false);  //不显示下划线
        }

        @Override
        public void onClick(View widget) {
            // Opens the matched address with whichever app handles ACTION_VIEW for that URI.
            Uri uri = Uri.parse(text);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }
}
