/*
 * Renders one attendee row with the name, an optional job title and company, an online/offline
 * badge and a round avatar. bind fills the views bound by ButterKnife from an Attendee, then hands
 * the avatar to initAvatar, which loads it through Glide. create inflates the row layout that has
 * no favorite star, and the list subclass adds the star on top of this bind.
 */
package pro.zensatro.zensatro.screens.attendees;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;
import pro.zensatro.zensatro.support.utils.AvatarGenerator;
import pro.zensatro.zensatro.support.utils.StringUtils;
import pro.zensatro.zensatro.support.widgets.TextDrawable;

public class BaseAttendeeHolder extends BaseViewHolder {

    @BindView(R.id.user_name) TextView nameView;
    @BindView(R.id.user_company) TextView companyView;
    @BindView(R.id.user_job_title) TextView jobTitleView;
    @BindView(R.id.user_avatar) ImageView avatarView;
    @BindView(R.id.attendee_online_indicator) TextView onlineIndicatorView;

    public BaseAttendeeHolder(View itemView) {
        super(itemView);
    }

    public void bind(Attendee item) {
        nameView.setText(item.getName());

        // Both branches set visibility because rows are reused. Without the GONE branch, a
        // recycled row would keep the previous attendee's job title, and GONE also frees the space
        // an empty line would take.
        String jobTitle = item.getJobTitle();
        if (StringUtils.isNonEmpty(jobTitle)) {
            jobTitleView.setText(jobTitle);
            jobTitleView.setVisibility(View.VISIBLE);
        } else {
            jobTitleView.setVisibility(View.GONE);
        }

        String company = item.getCompany();
        if (StringUtils.isNonEmpty(company)) {
            companyView.setText(company);
            companyView.setVisibility(View.VISIBLE);
        } else {
            companyView.setVisibility(View.GONE);
        }

        boolean isUserOnline = item.isOnline();
        // One flag picks both the label and its background, so the badge text and colour always
        // match.
        int text = isUserOnline ? R.string.user_indicator_online : R.string.user_indicator_offline;
        int background = isUserOnline ? R.drawable.background_user_indicator_online : R.drawable.background_user_indicator_offline;

        onlineIndicatorView.setText(text);
        onlineIndicatorView.setBackgroundResource(background);

        initAvatar(item);
    }

    private void initAvatar(Attendee item) {
        Context context = itemView.getContext();
        // The text avatar built from the attendee is the placeholder shown while the image at
        // avatarPath loads.
        TextDrawable textDrawable = AvatarGenerator.getInstance().getAttendeeListAvatar(item);
        String avatarPath = item.getAvatar();

        // centerCrop fills the view before the circle crop, which takes its bitmaps from Glide's
        // shared pool. crossFade fades from the placeholder to the loaded picture.
        Glide.with(context)
             .load(avatarPath)
             .centerCrop()
             .placeholder(textDrawable)
             .bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool()))
             .crossFade()
             .into(avatarView);
    }

    public static BaseAttendeeHolder create(ViewGroup parent) {
        return new BaseAttendeeHolder(generateView(parent, R.layout.item_list_attendee_wo_favorite));
    }

}
