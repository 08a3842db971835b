/*
 * Builds a list whose rows each show a titled section with a "more" link and a three-column grid
 * of video covers, where one row can instead hold a native express ad. getItemViewType picks the
 * row type for each position, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it. Section rows get a fresh CommonAdapter over that row's vlist, and ad
 * rows load an SDK ad into their FrameLayout. The type choice and the ad binding both read the
 * same JSON ad config stored under "ad" in PreferencesUtil. Taps leave through two listener
 * interfaces, which have to be set before the user taps.
 */
package com.galbevio.app.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.galbevio.app.R;
import com.galbevio.app.entity.AdvertInfo;
import com.galbevio.app.entity.IndexVideo;
import com.galbevio.app.utils.GlideUtils;
import com.galbevio.app.utils.PreferencesUtil;
import com.superad.ad_lib.AdError;
import com.superad.ad_lib.SuperNativeADListener;
import com.superad.ad_lib.SuperNativeExpressAD;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the only two values getItemViewType returns, and onCreateViewHolder switches on
     * them to pick the layout.
     */
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_ADVERT = 2;
    /**
     * This Activity is used to inflate rows, to load covers through GlideUtils and as the ad SDK's
     * context.
     */
    private Activity context;
    /**
     * The list is held by reference, not copied; each IndexVideo is one row, and the list size is
     * the item count.
     */
    private List<IndexVideo> indexVideoList;
    private OnHasMoreListener onHasMoreListener;
    private OnItemClickListener onItemClickListener;

    public SelectAdapter(List<IndexVideo> indexVideoList, Activity context) {
        super();
        this.indexVideoList = indexVideoList;
        this.context = context;
    }

    public OnHasMoreListener getOnHasMoreListener() {
        return onHasMoreListener;
    }

    public void setOnHasMoreListener(OnHasMoreListener onHasMoreListener) {
        this.onHasMoreListener = onHasMoreListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns TYPE_NORMAL or TYPE_ADVERT, so one of the cases below
        // always sets holder.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_NORMAL:
                view = LayoutInflater.from(context).inflate(R.layout.video_item, parent, false);
                holder = new NormalLViewHolder(view);
                break;
            case TYPE_ADVERT:
                view = LayoutInflater.from(context).inflate(R.layout.select_advert_item, parent, false);
                holder = new AdvertViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NormalLViewHolder) {
            NormalLViewHolder normalLViewHolder = (NormalLViewHolder) holder;
            normalLViewHolder.tvName.setText(indexVideoList.get(position).getName());
            normalLViewHolder.tvHasMore.setText(indexVideoList.get(position).getMore_text());
            // The lambda captures the bind-time position and hands it to onHasMoreListener, so
            // that listener has to be set before a tap.
            normalLViewHolder.tvHasMore.setOnClickListener(v -> {
                onHasMoreListener.onHasMoreClickListener(position);
            });
            // Only rows whose vlist has at least one entry get a new inner adapter and layout
            // manager; for other rows the inner grid is not touched.
            if (indexVideoList.get(position).getVlist() != null && indexVideoList.get(position).getVlist().size() > 0) {
                // A new CommonAdapter is built on every bind, and convert runs once per cover with
                // itemPositon as that cover's index in vlist.
                CommonAdapter<IndexVideo.VlistBean> indexVideoCommonAdapter = new CommonAdapter<IndexVideo.VlistBean>(context, R.layout.select_item, indexVideoList.get(position).getVlist()) {
                    @Override
                    protected void convert(ViewHolder holder, IndexVideo.VlistBean bean, final int itemPositon) {
                        GlideUtils.showCirBgImageFour(SelectAdapter.this.context, holder.getView(R.id.iv_image), bean.getVod_pic());
                        TextView tvType = holder.getView(R.id.tv_video_type);
                        // TextUtils.isEmpty treats null and "" alike, so the remark badge is set
                        // to GONE, freeing its space, whenever there is no remark.
                        if (!TextUtils.isEmpty(bean.getVod_remarks())) {
                            tvType.setVisibility(View.VISIBLE);
                            tvType.setText(bean.getVod_remarks());
                        } else {
                            tvType.setVisibility(View.GONE);
                        }
                        holder.setText(R.id.tv_name, bean.getVod_name());
                        // Reports the outer row index and the cover index, so tapping the third
                        // cover of row 1 calls onItemClickListener(1, 2).
                        holder.itemView.setOnClickListener(view -> {
                            SelectAdapter.this.onItemClickListener.onItemClickListener(position, itemPositon);
                        });
                    }
                };
                // With three columns, a vlist of 7 covers lays out as rows of 3, 3 and 1.
                normalLViewHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3) {
                    @Override
                    public boolean canScrollVertically() {
                        //解决ScrollView 嵌套问题，禁止RecyclerView滚动
                        return false;
                    }
                });
                normalLViewHolder.recyclerView.setAdapter(indexVideoCommonAdapter);
            }
        } else if (holder instanceof AdvertViewHolder) {
            // getItemViewType does not read this flag, so while it is true the ad row still takes
            // its slot, but its container stays as inflated.
            if (PreferencesUtil.getBoolean("apturePackge", false)) {
                return;
            }
            String advert = PreferencesUtil.getString("ad");
            if (!TextUtils.isEmpty(advert)) {
                // The stored JSON is parsed again here with a new Gson, and company_info has to be
                // present when the ad is enabled because its size is read directly.
                AdvertInfo.DataBean dataBean = new Gson().fromJson(advert, AdvertInfo.DataBean.class);
                // This is the same gate as in getItemViewType: sdk must equal 1 and
                // information_stream_advert must be non-zero.
                if (dataBean.getSdk() == 1 && dataBean.getInformation_stream_advert() != 0) {
                    String adId = null;
                    // Every company entry is scanned, so when several match the fixed name the id
                    // from the last match wins; with no match adId stays null and nothing loads.
                    for (int i = 0; i < dataBean.getCompany_info().size(); i++) {
                        if (dataBean.getCompany_info().get(i).getName().equals("聚量磁力")) {
                            adId = dataBean.getCompany_info().get(i).getInformation_stream_advert_id();
                        }
                    }
                    if (adId != null) {
                        // adId must parse as a long, since Long.valueOf throws
                        // NumberFormatException otherwise. The ad object is not kept, and most of
                        // its callbacks only log under the tag "~~~~~".
                        new SuperNativeExpressAD(context, ((AdvertViewHolder) holder).adContainer, Long.valueOf(adId), new SuperNativeADListener() {
                            @Override
                            public void onADLoad() {
                                Log.e("~~~~~", "onADLoad");
                            }

                            @Override
                            public void onADShow() {
                                Log.e("~~~~~", "onADShow");
                            }

                            @Override
                            public void onADClick() {
                                Log.e("~~~~~", "onADClick");
                            }

                            @Override
                            public void onADClose() {
                                Log.e("~~~~~", "onADClose");
                            }

                            @Override
                            public void onError(AdError adError) {

                            }

                            @Override
                            public void onAdTypeNotSupport() {

                            }

                            @Override
                            public void onRenderFail() {
                                Log.e("~~~~~", "onRenderFail");
                            }

                            @Override
                            public void onRenderSuccess() {
                                Log.e("~~~~~", "onRenderSuccess");
                            }

                        });


                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The ad adds no item: with the ad enabled, index 2 is bound as an ad holder in place of
        // that list entry.
        return indexVideoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored ad JSON is read and parsed on each call, so a change to "ad" in preferences
        // takes effect the next time the list asks for types.
        String advert = PreferencesUtil.getString("ad");
        if (!TextUtils.isEmpty(advert)) {
            AdvertInfo.DataBean dataBean = new Gson().fromJson(advert, AdvertInfo.DataBean.class);
            if (dataBean.getSdk() == 1 && dataBean.getInformation_stream_advert() != 0) {
                // Only index 2, the third row, can be an ad; with 5 sections and the ad enabled,
                // the types come out as 1, 1, 2, 1, 1.
                if (position == 2) {
                    return TYPE_ADVERT;
                }
            }
        }
        return TYPE_NORMAL;
    }

    private void loadAdLayout() {

    }

    /**
     * Holds the section title, the more link and the nested grid, looked up once for each inflated
     * video_item layout.
     */
    static class NormalLViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvHasMore;
        RecyclerView recyclerView;

        public NormalLViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvHasMore = itemView.findViewById(R.id.tv_has_more);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Exposes only the FrameLayout that the ad SDK renders into.
     */
    static class AdvertViewHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;

        public AdvertViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.adContainer);
        }
    }

    /**
     * Called with the outer row index when a section's more link is tapped.
     */
    public interface OnHasMoreListener {
        void onHasMoreClickListener(int position);
    }

    /**
     * rowPosition is the section's index in indexVideoList, and itemPosition is the cover's index
     * inside that section's vlist.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int rowPosition, int itemPosition);
    }
}
