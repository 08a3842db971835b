/*
 * Stand-in for XBanner's holder factory type (com.stx.xhb.androidx.holder, not served by any
 * registry): the page holder for each view type, and the view type of each position.
 */
package com.stx.xhb.androidx.holder;

public interface HolderCreator<VH extends ViewHolder> {

    VH createViewHolder(int viewType);

    int getViewType(int position);
}
