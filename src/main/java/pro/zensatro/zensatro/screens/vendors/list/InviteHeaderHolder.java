/*
 * A list row that shows the formatted date of an invite group header, built from
 * item_list_invite_header by createHolder.
 */
package pro.zensatro.zensatro.screens.vendors.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.vendors.InviteHeader;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;
import pro.zensatro.zensatro.support.utils.DateUtils;

public class InviteHeaderHolder extends BaseViewHolder {
    @BindView(R.id.invite_header_date)
    TextView dateView;

    public InviteHeaderHolder(View itemView) {
        super(itemView);
    }

    public void bind(InviteHeader header) {
        // All formatting of the header date is left to DateUtils; this row keeps no other state.
        dateView.setText(DateUtils.formatInviteHeaderDate(header));
    }

    public static InviteHeaderHolder createHolder(ViewGroup parent) {
        return new InviteHeaderHolder(
                generateView(parent, R.layout.item_list_invite_header)
        );
    }
}
