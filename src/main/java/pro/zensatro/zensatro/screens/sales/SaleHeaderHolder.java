/*
 * Shows the optional title and description above the sales list, hiding each text view when its
 * string is empty so a missing part takes no space. Rows come from create, which inflates the
 * header layout, and the views are filled in by its binding class.
 */
package pro.zensatro.zensatro.screens.sales;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.responses.SalesResponse;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;
import pro.zensatro.zensatro.support.utils.StringUtils;

public class SaleHeaderHolder extends BaseViewHolder {

    @BindView(R.id.sale_header_title)
    TextView titleView;

    @BindView(R.id.sale_header_desc)
    TextView descView;

    public SaleHeaderHolder(View itemView) {
        super(itemView);
    }

    /**
     * The adapter uses this holder only for the first row, and only when the header or the
     * description is non-empty, so at least one of the two views ends up visible.
     */
    public void bind(SalesResponse response) {
        String header = response.getHeader();
        titleView.setText(header);
        titleView.setVisibility(StringUtils.isEmpty(header) ? View.GONE : View.VISIBLE);

        String desc = response.getDesc();
        descView.setText(desc);
        descView.setVisibility(StringUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }

    public static SaleHeaderHolder create(ViewGroup parent) {
        return new SaleHeaderHolder(BaseViewHolder.generateView(parent, R.layout.item_list_sale_header));
    }
}
