/*
 * Lays out a SalesResponse as an optional header row followed by one row per sale, and offers
 * selection helpers over the same sale list. Whether a header exists is worked out from the
 * response on every call, so the count, the view types and the index shift all change together
 * after update.
 */
package pro.zensatro.zensatro.screens.sales;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.models.content.Sale;
import pro.zensatro.zensatro.models.responses.SalesResponse;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;
import pro.zensatro.zensatro.support.utils.StringUtils;

public class SalesAdapter extends BaseAdapter<BaseViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SIMPLE = 1;

    /**
     * Null until the first update; getItems then yields an empty list, so the adapter shows
     * nothing.
     */
    private SalesResponse response;

    public void update(SalesResponse response) {
        this.response = response;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        } else {
            return TYPE_SIMPLE;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return SaleHeaderHolder.create(parent);
            case TYPE_SIMPLE:
                return SaleHolder.create(parent);
        }

        // Reached only for a view type other than the two that getItemViewType returns.
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // With a header, sale rows shift by one: for 3 sales the count is 4, and adapter position
        // 2 reads sales index 1.
        if (isHeaderPosition(position)) {
            ((SaleHeaderHolder) holder).bind(response);
        } else {
            ((SaleHolder) holder).bind(getItems().get(hasHeader() ? position - 1 : position));
        }
    }

    private boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    private boolean hasHeader() {
        if (response == null) {
            return false;
        }

        String header = response.getHeader();
        String desc = response.getDesc();
        return StringUtils.isNonEmpty(header) || StringUtils.isNonEmpty(desc);
    }

    @Override
    public int getItemCount() {
        if (!hasHeader()) {
            return getItems().size();
        } else {
            return getItems().size() + 1;
        }
    }

    public List<Sale> getCheckedItems() {
        // Guards against a response that holds a null sale list. Both paths return a fresh list
        // that the caller may keep.
        if (getItems() == null) {
            return new ArrayList<>();
        }

        List<Sale> checkedItems = new ArrayList<>();
        for (Sale sale : getItems()) {
            if (sale.isChecked()) {
                checkedItems.add(sale);
            }
        }

        return checkedItems;
    }

    public void resetSelection() {
        for (Sale s : getItems()) {
            s.setChecked(false);
        }
        // A full refresh makes every visible SaleHolder rebind and drop its border and check mark.
        notifyDataSetChanged();
    }

    private List<Sale> getItems() {
        if (response == null) {
            return new ArrayList<>();
        }
        return response.getSales();
    }
}
