/*
 * Shows a full-screen dialog listing playback sources in a two-column grid, each with its player
 * icon and name, and highlights the source at the given position. Tapping a source dismisses the
 * dialog and passes that source and its index to the listener from setItemClickListener. Taps
 * outside the window do not close it. The empty area view, the cancel text, a source tap and
 * close() do. The constructor builds and shows the dialog and keeps it in a field for close().
 */
package com.galbevio.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevio.app.R;
import com.galbevio.app.base.BaseApplication;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.utils.DialogUtils;
import com.galbevio.app.utils.GlideUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PlaySourcePopWind {

    private Context mContext;
    Dialog dialog;
    private onItemClickListener onItemClickListener;

    /**
     * Must be set before any source is tapped, because the row click calls it without a null
     * check.
     */
    public void setItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void itemOnClick(VideoDetail.VodInfoBean.VodUrlWithPlayerBean bean, int pos);
    }

    /**
     * position is the index of the current source in vodUrlWithPlayer. A value outside the list's
     * range highlights no row.
     */
    public PlaySourcePopWind(Context mContext, int position, List<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> vodUrlWithPlayer) {
        this.mContext = mContext;
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_play_source_detail, null);

        /**
         * 把新建的布局设置成dialog的布局，并设置布局大小，都在window当中。
         */
        dialog = new Dialog(mContext, R.style.DialogBottom);
        //点击窗体外不自动关闭
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);
        DialogUtils.hideBottomNav(dialog);  //隐藏底部导航栏


        // The window fills the screen, so tapping emptyView is how a touch around the list closes
        // the dialog.
        contentView.findViewById(R.id.emptyView).setOnClickListener(v -> dialog.dismiss());

        contentView.findViewById(R.id.cancelTv).setOnClickListener(v -> dialog.dismiss());

        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        CommonAdapter<VideoDetail.VodInfoBean.VodUrlWithPlayerBean> vodDownloadCommonAdapter = new CommonAdapter<VideoDetail.VodInfoBean.VodUrlWithPlayerBean>(mContext, R.layout.pop_play_source_item_detail, vodUrlWithPlayer) {
            @Override
            protected void convert(ViewHolder holder, VideoDetail.VodInfoBean.VodUrlWithPlayerBean downloadBean, final int pos) {
                holder.setIsRecyclable(false);

                LinearLayout line = holder.getView(R.id.item_source);
                TextView epName = holder.getView(R.id.tv_play_source);
                ImageView imgTag = holder.getView(R.id.iconSourceImg);

                // Icons load through the application context from BaseApplication rather than
                // through mContext.
                GlideUtils.showImage(BaseApplication.context, imgTag, downloadBean.getPlayer_icon());

                epName.setText(downloadBean.getName());

                // position is the constructor argument captured by this anonymous adapter, and pos
                // is the row being bound. For example, position 1 highlights the second cell,
                // which is the top-right one in the two-column grid.
                if (position == pos) {
                    epName.setTextColor(mContext.getResources().getColor(R.color.movie_filter_select));
                    line.setBackgroundResource(R.drawable.video_detail_selection_shape);
                } else {
                    epName.setTextColor(mContext.getResources().getColor(R.color.colorf999999));
                    line.setBackgroundResource(R.drawable.video_detail_un_shape);
                }

                line.setOnClickListener(v -> {
                    // Dismisses before notifying, so the host can open new UI without this dialog
                    // still on screen.
                    dialog.dismiss();
                    onItemClickListener.itemOnClick(downloadBean, pos);

                });
            }
        };
        // Two columns per row, so the source at index i sits in row i / 2 and column i % 2.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(vodDownloadCommonAdapter);


        dialog.show();
    }


    /**
     * Lets the host close the dialog from outside, for example when its screen goes away.
     */
    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
