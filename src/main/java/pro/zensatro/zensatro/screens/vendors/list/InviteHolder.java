/*
 * Binds an Invite's time, vendor and place into a row, used both for list rows and for the single
 * invite screen. createInviteHolder and createMeetingHolder differ only by layout. timelineLayout
 * exists only when the layout contains it, and it is then marked selected for the current invite.
 */
package pro.zensatro.zensatro.screens.vendors.list;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.vendors.Invite;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;
import pro.zensatro.zensatro.support.utils.DateUtils;
import pro.zensatro.zensatro.support.utils.StringUtils;

public class InviteHolder extends BaseViewHolder {
    @BindView(R.id.invite_date)
    TextView dateView;
    @BindView(R.id.invite_vendor)
    TextView vendorView;
    /**
     * Public so the adapter and the invite screen can attach their own click handling to the place
     * line.
     */
    @BindView(R.id.invite_place)
    public TextView placeView;
    @Nullable @BindView(R.id.invite_timeline_layout)
    ViewGroup timelineLayout;

    public InviteHolder(View itemView) {
        super(itemView);
    }

    public void bind(Invite invite) {
        dateView.setText(DateUtils.formatInviteTime(invite));
        vendorView.setText(invite.getVendorName());

        if (StringUtils.isEmpty(invite.getPlaceName())) {
            placeView.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled row may have been hidden
            // earlier for an invite without a place.
            placeView.setVisibility(View.VISIBLE);
            placeView.setText(invite.getPlaceName());
        }

        if (timelineLayout != null) {
            timelineLayout.setSelected(invite.isCurrent());
        }
    }

    public static InviteHolder createInviteHolder(ViewGroup parent) {
        return new InviteHolder(
                generateView(parent, R.layout.item_list_invite)
        );
    }

    public static InviteHolder createMeetingHolder(ViewGroup parent) {
        return new InviteHolder(
                generateView(parent, R.layout.item_list_invite_accepted)
        );
    }
}
