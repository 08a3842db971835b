/*
 * Binds a list of episode labels to TextViews and reports each click as an episode index. convert
 * maps a row position to an index through episodeIndex, colours the row whose index equals
 * playPosition, and wires the click to the listener. setSelectItemListener must be called before
 * any row is tapped, because the click handler calls the listener directly.
 */
package com.galbevio.app.adapter;

import android.content.Context;
import android.widget.TextView;

import com.galbevio.app.R;
import com.galbevio.app.entity.VideoDetail;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 选集列表：点击回报该集在全部剧集中的下标。按集数分页的类型（2、4、15、16）名称即集数，
 * 下标由名称算出，所以后面几页的点击也是绝对下标；其它类型整表显示，下标即位置。
 */
public class PlaySelectionAdapter extends CommonAdapter<String> {
    private final VideoDetail.VodInfoBean vodInfo;
    private final int playPosition;
    private onItemSelectClickListener selectItemListener;

    public interface onItemSelectClickListener {
        void itemSelectClick(int position);
    }

    public PlaySelectionAdapter(Context context, int layoutId, VideoDetail.VodInfoBean vodInfo, int playPosition, List<String> dataList) {
        super(context, layoutId, dataList);
        this.vodInfo = vodInfo;
        this.playPosition = playPosition;
    }

    public void setSelectItemListener(onItemSelectClickListener selectItemListener) {
        this.selectItemListener = selectItemListener;
    }

    /**
     * Stores the caller's list reference without copying it, so the adapter shows whatever that
     * list holds after the next notify.
     */
    public void updataList(List<String> dataList) {
        mDatas = dataList;
        notifyDataSetChanged();
    }

    /**
     * For types 2, 4, 15 and 16 the label must parse as an integer, so label "12" gives index 11.
     * A non-numeric label throws NumberFormatException.
     */
    private int episodeIndex(int position) {
        int type = vodInfo.getType_id();
        if (type == 2 || type == 4 || type == 15 || type == 16) {
            return Integer.parseInt(mDatas.get(position)) - 1;
        }
        return position;
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        // convert sets the highlight colour only when the row matches and never resets it, so
        // turning off recycling keeps a highlighted view from being reused for another episode.
        holder.setIsRecyclable(false);
        TextView tvSelection = holder.getView(R.id.tv_selection);
        tvSelection.setText(s);
        int index = episodeIndex(position);
        if (index == playPosition) {
            tvSelection.setTextColor(mContext.getResources().getColor(R.color.screen_color));
        }
        // The click reports the index computed when this row was bound.
        tvSelection.setOnClickListener(v -> selectItemListener.itemSelectClick(index));
    }
}
