/*
 * Shows a bottom popup for picking an episode from dataList, sized to the current height of the
 * given NestedScrollView. For four type ids the entries are shown in 50-entry pages: a horizontal
 * tab row picks the page and a six-column grid shows that page's entries through PlayMoreAdapter.
 * For any other type, a vertical list shows the whole list through PlayLineMoreAdapter. Tapping an
 * entry dismisses the popup and passes the position to the listener from setItemClickListener. The
 * constructor shows the popup itself, and close() dismisses it.
 */
package com.galbevio.app.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevio.app.R;
import com.galbevio.app.adapter.PlayLineMoreAdapter;
import com.galbevio.app.adapter.PlayMoreAdapter;
import com.galbevio.app.entity.VideoDetail;
import com.galbevio.app.utils.DataUtils;
import com.galbevio.app.utils.RecyclerViewNoBugLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class PlayMorePopWind {
    PopupWindow updateSelectionPopupWindow;
    private Context mContext;
    /**
     * Grid adapter for the current page. It is assigned only in the paged case, which is also the
     * only case where the tab row that swaps its list is wired.
     */
    PlayMoreAdapter selectionAdapter;

    /**
     * Must be set before any entry is tapped, because both list adapters call it without a null
     * check.
     */
    private onItemMorePositionListener onItemMoreListener;

    public interface onItemMorePositionListener {
        void onMorePositionClick(int position);
    }


    public void setItemClickListener(onItemMorePositionListener onItemMoreListener) {
        this.onItemMoreListener = onItemMoreListener;
    }

    /**
     * playPosition indexes the whole dataList. If data or its vod info is null, both lists stay
     * unset, and the popup still opens with only the close control working.
     */
    public PlayMorePopWind(Context mContext, int playPosition, List<String> dataList, VideoDetail data, NestedScrollView mNestedScrollViewDialog) {
        this.mContext = mContext;
        int layoutId;

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_update_selection, null);
        updateSelectionPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, mNestedScrollViewDialog.getHeight());

        //外部窗体获取焦点
        updateSelectionPopupWindow.setFocusable(true);
        updateSelectionPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //点击窗体外面,关闭窗体
        updateSelectionPopupWindow.setOutsideTouchable(true);
        updateSelectionPopupWindow.setTouchable(true);
        //设置pop弹出的动画
        updateSelectionPopupWindow.setAnimationStyle(R.style.AnimationFade);


        TextView remarksTv = contentView.findViewById(R.id.remarksTv);
        // The remarks are read null-safely, since data may be null here.
        String vod_remarks = data != null && data.getVod_info() != null ? data.getVod_info().getVod_remarks() : null;
        if (vod_remarks != null && !vod_remarks.equals("")) {
            remarksTv.setVisibility(View.VISIBLE);
        } else {
            remarksTv.setVisibility(View.GONE);
        }
        remarksTv.setText("" + vod_remarks);
        remarksTv.setVisibility(View.GONE);

        View closeMoreView = contentView.findViewById(R.id.closeMore);
        closeMoreView.setOnClickListener(v -> updateSelectionPopupWindow.dismiss());

        RecyclerView rtCategoryName = contentView.findViewById(R.id.topRecyclerView);
        if (data != null && data.getVod_info() != null) {
            if (data.getVod_info().getType_id() == 2
                    || data.getVod_info().getType_id() == 4
                    || data.getVod_info().getType_id() == 15
                    || data.getVod_info().getType_id() == 16) {

                rtCategoryName.setVisibility(View.VISIBLE);

                rtCategoryName.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                CommonAdapter<String> topListCommonAdapter = new CommonAdapter<String>(mContext, R.layout.pop_play_more_top_item, DataUtils.getVideoDataSort(dataList, 50)) {
                    // selectPos starts at the tab that DataUtils.getPosition gives for
                    // playPosition with page size 50. It is the only state shared by all tab rows,
                    // and it decides which tab is coloured.
                    private int selectPos = DataUtils.getPosition(playPosition, 50);

                    @Override
                    protected void convert(ViewHolder holder, String s, final int position) {
                        holder.setIsRecyclable(false);
                        final TextView topTitleTv = holder.getView(R.id.topItemTv);
                        topTitleTv.setText(s);
                        // Only the selected tab gets screen_color; every other tab is grey, so
                        // exactly one tab is highlighted after each rebind.
                        if (position == selectPos) {
                            topTitleTv.setTextColor(mContext.getResources().getColor(R.color.screen_color));
                        } else {
                            topTitleTv.setTextColor(mContext.getResources().getColor(R.color.colorf999999));
                        }
                        // A tab tap moves the highlight and swaps the grid to that page's entries.
                        // selectionAdapter is created further down this constructor, before the
                        // popup is shown, so it is set by the time any tap arrives.
                        topTitleTv.setOnClickListener(view -> {
                            selectPos = position;
                            selectionAdapter.updataList(DataUtils.getVideolvDatas(dataList, position, 50));
                            notifyDataSetChanged();
                        });

                    }
                };
                rtCategoryName.setAdapter(topListCommonAdapter);
                // Scrolls the tab row so the page holding the playing entry is in view.
                rtCategoryName.scrollToPosition(DataUtils.getPosition(playPosition, 50));


                // The grid item layout also drives the scroll at the end, which compares layoutId
                // against it to pick the in-page offset.
                layoutId = R.layout.more_selection_grid_item;


            } else {
                rtCategoryName.setVisibility(View.GONE);
                layoutId = R.layout.pop_selection_item;
            }


            RecyclerView rvItemRecyclerView = contentView.findViewById(R.id.recyclerView);

            if (data.getVod_info().getType_id() == 2
                    || data.getVod_info().getType_id() == 4
                    || data.getVod_info().getType_id() == 15
                    || data.getVod_info().getType_id() == 16) {

                // The grid first shows the page holding playPosition and later scrolls to
                // playPosition % 50 within it. For example, playPosition 120 lands on cell 20 of
                // its page.
                List<String> listMore = DataUtils.getVideolvDatas(dataList, DataUtils.getPosition(playPosition, 50), 50);
                selectionAdapter = new PlayMoreAdapter(mContext, layoutId, data.getVod_info(), playPosition, listMore);
                selectionAdapter.setSelectItemListener(new PlayMoreAdapter.onMoreSelectClickListener() {
                    @Override
                    public void moreSelectClick(int position) {
                        // The popup is dismissed before the listener runs, so the host can open
                        // new UI without this popup still on top.
                        updateSelectionPopupWindow.dismiss();
                        onItemMoreListener.onMorePositionClick(position);
                    }
                });
                // Six columns pair with more_selection_grid_item, which is chosen only in this
                // paged branch.
                rvItemRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 6));
                rvItemRecyclerView.setAdapter(selectionAdapter);
            } else {
                Log.e("data.size=", "" + dataList.size());
                final PlayLineMoreAdapter playLineAdapter = new PlayLineMoreAdapter(mContext, playPosition, data.getVod_info());
                RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rvItemRecyclerView.setLayoutManager(linearLayoutManager);
                rvItemRecyclerView.setAdapter(playLineAdapter);
                // The full list is handed over after the adapter is attached. With no paging here,
                // the scroll at the end uses playPosition unchanged.
                playLineAdapter.updataList(dataList);
                playLineAdapter.setSelectItemListener(new PlayLineMoreAdapter.onMoreSelectClickListener() {
                    @Override
                    public void moreSelectClick(int position) {
                        updateSelectionPopupWindow.dismiss();
                        onItemMoreListener.onMorePositionClick(position);
                    }
                });
            }
            // A grouped grid holds one 50-item page, so it scrolls to the place within that page.
            rvItemRecyclerView.scrollToPosition(layoutId == R.layout.more_selection_grid_item ? playPosition % 50 : playPosition);


        }
        // Runs even when data is null, so the popup always opens.
        updateSelectionPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }


    public void close() {
        if (updateSelectionPopupWindow != null) {
            updateSelectionPopupWindow.dismiss();
        }
    }


}
