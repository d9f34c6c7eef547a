/*
 * Contract for adapters that supply headers: a header id for each item position, plus creation and
 * binding of header view holders.
 */
package pro.zensatro.zensatro.support.widgets.chat;

import android.view.ViewGroup;

import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

public interface StickyHeaderAdapter<T extends BaseViewHolder> {
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewholder, int position);
}
