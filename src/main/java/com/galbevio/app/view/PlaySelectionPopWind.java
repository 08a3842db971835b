/*
 * Shows a right-side dialog, full height and as wide as its content, for choosing an episode. For
 * four type ids it uses a layout with a horizontal tab row that shows dataList in 25-entry pages,
 * plus a five-column grid of the current page. For other types it uses a plain vertical list of
 * the whole dataList. In both cases one PlaySelectionAdapter is used, and its tap dismisses the
 * dialog and reports the position to the listener from setItemClickListener. The constructor
 * builds and shows the dialog without keeping a reference to it, so nothing in this class can
 * close it from outside.
 */
package com.galbevio.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevio.app.R;
import com.galbevio.app.adapter.PlaySelectionAdapter;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.utils.DataUtils;
import com.galbevio.app.utils.DialogUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PlaySelectionPopWind {
    private Context mContext;
    PlaySelectionAdapter selectionAdapter;

    /**
     * Called without a null check when an entry is tapped, so it must be set before any tap.
     */
    private onClickPositionListener onItemPositionClickListener;

    public interface onClickPositionListener {
        void onPositionClick(int position);
    }

    public void setItemClickListener(onClickPositionListener onInternetVideoItemListener) {
        this.onItemPositionClickListener = onInternetVideoItemListener;
    }

    /**
     * data and its vod info must be non-null, because the layout choice at the top reads them
     * unchecked. playPosition indexes the whole dataList.
     */
    public PlaySelectionPopWind(Context mContext, int playPosition, List<String> dataList, VideoDetail data) {
        this.mContext = mContext;
        View contentView;
        // The paged layout is inflated for the same four type ids that later switch on the tab row
        // and the grid, so the views looked up below come from the matching layout.
        if (data.getVod_info().getType_id() == 2
                || data.getVod_info().getType_id() == 4
                || data.getVod_info().getType_id() == 15
                || data.getVod_info().getType_id() == 16) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_selection_new, null);
        } else {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_selection, null);
        }

        /**
         * 把新建的布局设置成dialog的布局，并设置弹出的位置Gravity，布局大小等等~！都在window当中。
         */
        Dialog dialog = new Dialog(mContext, R.style.DialogRight);
        //点击空白区域就关闭
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // RIGHT gravity with WRAP_CONTENT width and MATCH_PARENT height makes a side panel. The
        // attributes take effect only once they are written back through setAttributes.
        params.gravity = Gravity.RIGHT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setWindowAnimations(R.style.AnimationMenu);
        dialogWindow.setAttributes(params);

        DialogUtils.hideBottomNav(dialog);  //隐藏底部导航栏


        RecyclerView topRecyclerView = contentView.findViewById(R.id.topRecyclerView);

        TextView countTv = contentView.findViewById(R.id.countTv);
        String vod_remarks = data.getVod_info().getVod_remarks();
        if (vod_remarks != null && !vod_remarks.equals("")) {
            countTv.setVisibility(View.VISIBLE);
        } else {
            countTv.setVisibility(View.GONE);
        }
        countTv.setText("" + vod_remarks);

        countTv.setVisibility(View.GONE);

        int layoutId;
        if (data != null && data.getVod_info() != null) {
            if (data.getVod_info().getType_id() == 2
                    || data.getVod_info().getType_id() == 4
                    || data.getVod_info().getType_id() == 15
                    || data.getVod_info().getType_id() == 16) {
                topRecyclerView.setVisibility(View.VISIBLE);
                topRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

                CommonAdapter<String> topListCommonAdapter = new CommonAdapter<String>(mContext, R.layout.pop_play_selection_top_item, DataUtils.getVideoDataSort(dataList, 25)) {
                    // selectPos starts at the tab that DataUtils.getPosition gives for
                    // playPosition with page size 25, and it is the single highlight shared by all
                    // tabs.
                    private int selectPos = DataUtils.getPosition(playPosition, 25);

                    @Override
                    protected void convert(ViewHolder holder, String s, final int position) {
                        holder.setIsRecyclable(false);
                        TextView topTitle = holder.getView(R.id.topItemTv);
                        topTitle.setText(s);
                        if (position == selectPos) {
                            topTitle.setTextColor(mContext.getResources().getColor(R.color.screen_color));
                        } else {
                            topTitle.setTextColor(mContext.getResources().getColor(R.color.white));
                        }
                        // Rehighlights the tapped tab and fills the shared selectionAdapter with
                        // that page. selectionAdapter is assigned further down this constructor,
                        // before dialog.show(), so it exists by the time a tap can happen.
                        topTitle.setOnClickListener(view -> {
                            selectPos = position;
                            notifyDataSetChanged();
                            selectionAdapter.updataList(DataUtils.getVideolvDatas(dataList, position, 25));
                        });

                    }
                };

                topRecyclerView.setAdapter(topListCommonAdapter);
                topRecyclerView.scrollToPosition(DataUtils.getPosition(playPosition, 25));
                // The grid item layout pairs with the five-column GridLayoutManager set below.
                layoutId = R.layout.dialog_selection_grid_item;
            } else {

                layoutId = R.layout.pop_selection_item;
            }
            List<String> dataLong;
            if (data.getVod_info().getType_id() == 2
                    || data.getVod_info().getType_id() == 4
                    || data.getVod_info().getType_id() == 15
                    || data.getVod_info().getType_id() == 16) {
                // Only the page holding playPosition is loaded at first.
                dataLong = DataUtils.getVideolvDatas(dataList, DataUtils.getPosition(playPosition, 25), 25);
            } else {
                // Reusing the same list object marks the unpaged case for the scroll at the end,
                // which compares references and then uses playPosition unchanged. In the paged
                // case, playPosition 57 scrolls to 57 % 25 = 7.
                dataLong = dataList;
            }
            RecyclerView rvItemRecyclerView = contentView.findViewById(R.id.recyclerView);

            selectionAdapter = new PlaySelectionAdapter(mContext, layoutId, data.getVod_info(), playPosition, dataLong);
            selectionAdapter.setSelectItemListener(new PlaySelectionAdapter.onItemSelectClickListener() {
                @Override
                public void itemSelectClick(int position) {
                    // The dialog closes before the host is told, so a new screen or dialog opened
                    // by the listener is not covered by this one.
                    dialog.dismiss();
                    onItemPositionClickListener.onPositionClick(position);
                }
            });

            int playCateId;
            if (data != null && data.getVod_info() != null) {
                playCateId = data.getVod_info().getType_id();

                // Five columns for the paged grid and one vertical column otherwise, matching the
                // item layout chosen in layoutId.
                if (playCateId == 2 || playCateId == 4 || playCateId == 15 || playCateId == 16) {
                    rvItemRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
                } else {
                    rvItemRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                }
            }
            rvItemRecyclerView.setAdapter(selectionAdapter);
            // A grouped grid holds one 25-item page, so it scrolls to the place within that page.
            rvItemRecyclerView.scrollToPosition(dataLong == dataList ? playPosition : playPosition % 25);
        }

        // Showing happens last, after both lists and their adapters are wired.
        dialog.show();
    }


}
