/*
 * Displays one advert as a list row: its title, its formatted date, and an icon whose drawable and
 * tint show whether it has been read; create inflates the row layout inside a given parent.
 */
package pro.zensatro.zensatro.screens.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.Advert;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;
import pro.zensatro.zensatro.support.utils.DateUtils;

public class AdvertHolder extends BaseViewHolder {

    @BindView(R.id.advert_icon)
    ImageView iconView;

    @BindView(R.id.advert_title)
    TextView titleView;

    @BindView(R.id.advert_date)
    TextView dateView;


    public AdvertHolder(View itemView) {
        super(itemView);
    }


    public void bind(Advert advert) {
        titleView.setText(advert.getName());
        dateView.setText(DateUtils.formatDateTime(advert.getDate()));

        // Unread adverts get the active icon tinted with the active colour; read ones get the
        // inactive icon with the read colour.
        int icon = advert.isRead() ? R.drawable.ic_ads_inactive : R.drawable.ic_ads_active;
        if (icon == R.drawable.ic_ads_active) {
            iconView.setColorFilter(getContext().getResources().getColor(R.color.color_ads_active));
        } else {
            iconView.setColorFilter(getContext().getResources().getColor(R.color.color_ads_read));
        }
        // Tint and image are both set on every bind because a recycled holder would otherwise keep
        // the previous row's state.
        iconView.setImageResource(icon);
    }


    public static AdvertHolder create(ViewGroup parent) {
        return new AdvertHolder(generateView(parent, R.layout.item_list_advert));
    }

}
