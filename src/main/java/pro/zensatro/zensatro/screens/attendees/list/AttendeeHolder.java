/*
 * Extends the base attendee row with a favorite star. bind first fills the shared fields, then
 * picks the star icon and its tint from the attendee's favorite flag. create inflates the layout
 * that contains the star.
 */
package pro.zensatro.zensatro.screens.attendees.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.screens.attendees.BaseAttendeeHolder;

public class AttendeeHolder extends BaseAttendeeHolder {

    @BindView(R.id.attendee_favorite_icon) ImageView favoriteIcon;

    public AttendeeHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Attendee item) {
        super.bind(item);

        boolean isFavorite = item.isFavorite();

        int iconId = isFavorite ? R.drawable.ic_star_favorite_active : R.drawable.ic_star_favorite_inactive;
        favoriteIcon.setImageResource(iconId);

        // The tint is set in both branches so a recycled row never keeps the previous attendee's
        // colour.
        if (isFavorite) {
            favoriteIcon.setColorFilter(getContext().getResources().getColor(R.color.ui_favorite));
        } else {
            favoriteIcon.setColorFilter(getContext().getResources().getColor(R.color.ui_gray_E5));
        }
    }

    public static AttendeeHolder create(ViewGroup parent) {
        return new AttendeeHolder(generateView(parent, R.layout.item_list_attendee));
    }

}
