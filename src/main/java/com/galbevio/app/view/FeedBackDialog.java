/*
 * Feedback dialog that lists the given FeedBack options in a two-column grid, lets the user mark
 * one, and builds a string from that option plus any typed text. Row taps update the check flags
 * in the shared list and the index field, and the submit label reads both back and passes the
 * result to onConfirmClickListener. The dialog stays open after submit; only the close icon
 * dismisses it.
 */
package com.galbevio.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.entity.FeedBack;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.net.URLEncoder;
import java.util.List;

/**
 * 描述：意见反馈
 */
public class FeedBackDialog extends AlertDialog {
    private onConfirmClickListener onConfirmClickListener;
    private List<FeedBack> feedBackList;
    /**
     * Position of the last tapped option. It stays 0 until a row is tapped, so submitting straight
     * away sends the first option's name, and the list must not be empty.
     */
    private int index = 0;

    public FeedBackDialog(Context context, List<FeedBack> feedBackList) {
        super(context);
        this.feedBackList = feedBackList;
    }

    public onConfirmClickListener getOnConfirmClickListener() {
        return onConfirmClickListener;
    }

    public void setOnConfirmClickListener(onConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_feed_back);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        EditText et_problem = findViewById(R.id.et_problem);
        TextView tv_submit = findViewById(R.id.tv_submit);
        ImageView iv_close = findViewById(R.id.iv_close);
        CommonAdapter<FeedBack> mAdapter = new CommonAdapter<FeedBack>(BaseApplication.context, R.layout.pop_feed_back_item, feedBackList) {
            @Override
            protected void convert(ViewHolder holder, FeedBack item, int position) {
                TextView tv_name = holder.getView(R.id.tv_name);
                CheckBox cb_select = holder.getView(R.id.cb_select);
                tv_name.setText(item.getName());
                cb_select.setChecked(item.isCheck());
                holder.itemView.setOnClickListener(view -> {
                    index = position;
                    for (FeedBack answerItem : feedBackList) {
                        answerItem.setCheck(false);
                    }
                    // Every entry was just cleared, so this test always finds the tapped entry
                    // unchecked and checks it; a tap never unchecks, and exactly one item ends up
                    // checked.
                    if (feedBackList.get(position).isCheck()) {
                        feedBackList.get(position).setCheck(false);
                    } else {
                        feedBackList.get(position).setCheck(true);
                    }
                    // Redraws every row so each checkbox shows the updated flags.
                    notifyDataSetChanged();
                });
            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(BaseApplication.context, 2));
        recyclerView.setAdapter(mAdapter);
        tv_submit.setOnClickListener(view -> {
            String feedBack = feedBackList.get(index).getName();
            // Typed text is trimmed, URL-encoded and appended after a comma. Example: option "A"
            // with input " too slow " gives "A,too+slow", and blank input gives just "A".
            if (!TextUtils.isEmpty(et_problem.getText().toString().trim())) {
                feedBack = feedBack + "," + URLEncoder.encode(et_problem.getText().toString().trim());
            }
            onConfirmClickListener.onClickListener(feedBack);
        });
        iv_close.setOnClickListener(view -> dismiss());
    }

    public interface onConfirmClickListener {
        void onClickListener(String content);
    }
}
