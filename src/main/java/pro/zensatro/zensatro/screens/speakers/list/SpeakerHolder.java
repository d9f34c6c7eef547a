/*
 * Row holder for the full speaker list. bind fills in the name, shows job title and company only
 * when present, sets the favorite star and starts loading the round avatar. The favorite icon
 * field is package-visible so the adapter can attach its tap handler to it.
 */
package pro.zensatro.zensatro.screens.speakers.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.users.Speaker;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;
import pro.zensatro.zensatro.support.utils.AvatarGenerator;
import pro.zensatro.zensatro.support.utils.StringUtils;
import pro.zensatro.zensatro.support.widgets.TextDrawable;

public class SpeakerHolder extends BaseViewHolder {

    @BindView(R.id.speaker_name)
    TextView nameView;

    @BindView(R.id.speaker_job_title)
    TextView jobTitleView;

    @BindView(R.id.speaker_company)
    TextView companyView;

    @BindView(R.id.user_avatar)
    ImageView avatarView;

    @BindView(R.id.speaker_favorite_icon)
    ImageView favoriteIcon;

    public SpeakerHolder(View itemView) {
        super(itemView);
    }

    public void bind(Speaker speaker) {
        nameView.setText(speaker.getName());

        String jobTitle = speaker.getJobTitle();
        // An empty value hides the view with GONE. VISIBLE is set again otherwise because a
        // recycled holder may still be hidden from an earlier speaker.
        if (StringUtils.isNonEmpty(jobTitle)) {
            jobTitleView.setText(jobTitle);
            jobTitleView.setVisibility(View.VISIBLE);
        } else {
            jobTitleView.setVisibility(View.GONE);
        }

        String company = speaker.getCompany();
        if (StringUtils.isNonEmpty(company)) {
            companyView.setText(company);
            companyView.setVisibility(View.VISIBLE);
        } else {
            companyView.setVisibility(View.GONE);
        }

        // Icon and tint are both set on every bind so a recycled row never keeps another speaker's
        // star. A favorite gets ic_star_favorite_active tinted ui_favorite; any other speaker gets
        // ic_star_favorite_inactive tinted ui_gray_E5.
        int favoriteDrawableId = speaker.isFavorite() ? R.drawable.ic_star_favorite_active : R.drawable.ic_star_favorite_inactive;
        favoriteIcon.setImageResource(favoriteDrawableId);
        if (speaker.isFavorite()) {
            favoriteIcon.setColorFilter(getContext().getResources().getColor(R.color.ui_favorite));
        } else {
            favoriteIcon.setColorFilter(getContext().getResources().getColor(R.color.ui_gray_E5));
        }

        initAvatar(speaker);
    }

    private void initAvatar(Speaker speaker) {
        Context context = itemView.getContext();
        // The text avatar shows while the image loads. The image is then cropped to a circle with
        // Glide's shared bitmap pool and faded in.
        TextDrawable placeholder = AvatarGenerator.getInstance().getSpeakerListAvatar(speaker);
        Glide.with(context)
                .load(speaker.getAvatar())
                .placeholder(placeholder)
                .centerCrop()
                .bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool()))
                .crossFade()
                .into(avatarView);
    }

    /**
     * Inflates item_list_speaker into parent through generateView.
     */
    public static SpeakerHolder create(ViewGroup parent) {
        return new SpeakerHolder(generateView(parent, R.layout.item_list_speaker));
    }
}
