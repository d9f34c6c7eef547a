/*
 * Row holder for a group heading in the partner list. create inflates the group layout under the
 * given parent, and bindView copies the partner's name into the bound title view, with no click
 * handling or image.
 */
package pro.zensatro.zensatro.screens.partners.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.Partner;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

public class PartnerGroupHolder extends BaseViewHolder {

    @BindView(R.id.partner_group_title)
    TextView titleView;

    public PartnerGroupHolder(View itemView) {
        super(itemView);
    }

    public void bindView(Partner partner) {
        titleView.setText(partner.getName());
    }

    public static PartnerGroupHolder create(ViewGroup parent) {
        return new PartnerGroupHolder(generateView(parent, R.layout.item_list_partner_group));
    }
}
