/*
 * Builds and immediately shows a full-height right-edge dialog listing play sources by name, with
 * the entry at urlPosition highlighted. Each row tap calls onItemClickListener with the dialog,
 * the tapped source and its position. The dialog neither dismisses itself nor moves the highlight,
 * so the listener handles both. Since the constructor shows the dialog, setItemClickListener is
 * called after construction and before any row is tapped.
 */
package com.galbevio.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevio.app.R;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.utils.DialogUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 描述：播放源切换
 */
public class PlayFullSourcePopWind {
    private onItemClickListener onItemClickListener;
    private Context mContext;

    public void setItemClickListener(PlayFullSourcePopWind.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PlayFullSourcePopWind(Context context, int urlPosition, List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> list) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_play_source, null);
        Dialog mDialog = new Dialog(context, R.style.DialogRight);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setContentView(view);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_HORIZONTAL;//可设置dialog的位置
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setWindowAnimations(R.style.AnimationMenu);
        dialogWindow.setAttributes(lp);
        DialogUtils.hideBottomNav(mDialog);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        CommonAdapter<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> mAdapter = new CommonAdapter<VideoDetail.VodInfoBean.VodUrlWithPlayerBean>(context, R.layout.pop_play_source_item, list) {
            @Override
            protected void convert(ViewHolder holder, VideoDetail.VodInfoBean.VodUrlWithPlayerBean item, int position) {
                // Holders are kept out of the recycle pool, so a holder's view is not reused for
                // another row.
                holder.setIsRecyclable(false);
                TextView tv_play_source = holder.getView(R.id.tv_play_source);
                tv_play_source.setText(item.getName());
                // urlPosition is fixed at construction. Example: with urlPosition 2 the third row
                // gets menu_select_shape and every other row gets menu_un_select_shape; a position
                // outside the list highlights no row.
                if (position == urlPosition) {
                    tv_play_source.setBackgroundResource(R.drawable.menu_select_shape);
                } else {
                    tv_play_source.setBackgroundResource(R.drawable.menu_un_select_shape);
                }
                // The listener field is read at tap time, so setting it after the constructor has
                // shown the dialog still takes effect.
                tv_play_source.setOnClickListener(view -> onItemClickListener.itemOnClick(mDialog, item, position));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        mDialog.show();
    }

    public interface onItemClickListener {
        void itemOnClick(Dialog dialog, VideoDetail.VodInfoBean.VodUrlWithPlayerBean detailBean, int position);
    }

}
