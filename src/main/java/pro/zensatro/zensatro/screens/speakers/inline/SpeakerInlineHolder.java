/*
 * Row holder for a compact speaker list. bind fills in the name, shows job title and company only
 * when present, and starts loading the round avatar. nameView and avatarView are public so that
 * code holding the holder, such as the click listener the adapter passes it to, can reach them.
 */
package pro.zensatro.zensatro.screens.speakers.inline;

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

public class SpeakerInlineHolder extends BaseViewHolder {

    @BindView(R.id.speaker_name)
    public TextView nameView;

    @BindView(R.id.speaker_job_title)
    TextView jobTitleView;

    @BindView(R.id.speaker_company)
    TextView companyView;

    @BindView(R.id.user_avatar)
    public ImageView avatarView;

    public SpeakerInlineHolder(View itemView) {
        super(itemView);
    }

    public void bind(Speaker speaker) {
        nameView.setText(speaker.getName());

        String jobTitle = speaker.getJobTitle();
        // An empty or missing value hides the view with GONE so the row collapses. VISIBLE is set
        // again on the other path because a recycled holder may have been hidden for an earlier
        // speaker.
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

        initAvatar(speaker);
    }

    private void initAvatar(Speaker speaker) {
        Context context = itemView.getContext();
        // The generated text avatar shows while the image loads. The image is then cropped to a
        // circle using Glide's shared bitmap pool and faded in.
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
     * Inflates item_list_speaker_inline into parent through generateView and wraps the resulting
     * view.
     */
    public static SpeakerInlineHolder create(ViewGroup parent) {
        return new SpeakerInlineHolder(generateView(parent, R.layout.item_list_speaker_inline));
    }
}
