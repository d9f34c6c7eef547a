package pro.zensatro.zensatro.screens.program.list;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.models.content.users.Speaker;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;
import pro.zensatro.zensatro.support.utils.DateUtils;
import pro.zensatro.zensatro.support.utils.StringUtils;

/**
 * Fills one program row from a Speech: time (tinted when the speech is running now), title, group
 * marker, hall, moderators, speakers, parallel-speech count, favourite star and a divider on the
 * last row. A 32dp right padding goes to the hall line when a hall is shown, otherwise to the
 * moderator and speaker lines, and to the title only when there is neither hall nor speakers. Each
 * visibility is set on every bind because rows are reused.
 */
public class SpeechHolder extends BaseViewHolder {

    @BindView(R.id.speech_time) TextView timeView;
    @BindView(R.id.speech_title) TextView titleView;
    @BindView(R.id.speech_title_group) View groupIcon;
    @BindView(R.id.speech_moderators_line) TextView moderatorsLineView;
    @BindView(R.id.speech_speakers_line) TextView speakersLineView;
    @BindView(R.id.speech_moderators_layout) View moderatorsLayout;
    @BindView(R.id.speech_speakers_layout) View speakersLayout;
    @BindView(R.id.speech_hall_layout) View hallLayout;
    @BindView(R.id.speech_hall) TextView hallView;
    @BindView(R.id.speech_parallel_count) TextView parallelCountView;
    @BindView(R.id.speech_favorite_icon) ImageView favoriteIcon;
    @BindView(R.id.speech_bottom_divider) View bottomDivider;

    public SpeechHolder(View itemView) {
        super(itemView);
    }

    public void bind(Speech item, boolean isLast) {
        Context context = itemView.getContext();

        // The same color is reused for the parallel count.
        int color = ContextCompat.getColor(context, item.isNow() ? R.color.color_currentspeech : R.color.ui_text_gray);
        timeView.setTextColor(color);
        timeView.setText(DateUtils.formatSpeechTime(item));

        int count = item.getChildSpeeches().size();
        // INVISIBLE rather than GONE keeps the marker's layout space when there are no child
        // speeches.
        groupIcon.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);

        // getDimension returns pixels as a float; the cast drops the fraction.
        int padding = (int) context.getResources().getDimension(R.dimen.ui_margin_32dp);

        String hall = item.getHallName();
        // Text is set even when the hall layout will be hidden.
        hallView.setText(hall);
        boolean hallEmpty = StringUtils.isEmpty(hall);
        if (hallEmpty) {
            hallLayout.setVisibility(View.GONE);
        } else {
            hallLayout.setVisibility(View.VISIBLE);
            hallLayout.setPadding(0, 0, padding, 0);
        }

        List<Speaker> moderatorList = item.getModerators();
        boolean moderatorsEmpty = moderatorList.size() == 0;
        if (moderatorsEmpty) {
            moderatorsLayout.setVisibility(View.GONE);
        } else {
            moderatorsLayout.setVisibility(View.VISIBLE);
            moderatorsLineView.setText(getModeratorsLine(moderatorList));
            // Moderators take the padding only when there is no hall line.
            moderatorsLayout.setPadding(0, 0, hallEmpty ? padding : 0, 0);
        }

        List<Speaker> speakerList = item.getSpeakers();
        boolean speakersEmpty = speakerList.size() == 0;
        if (speakersEmpty) {
            speakersLayout.setVisibility(View.GONE);
        } else {
            speakersLayout.setVisibility(View.VISIBLE);
            speakersLineView.setText(getSpeakersLine(speakerList));
            speakersLayout.setPadding(0, 0, hallEmpty ? padding : 0, 0);
        }


        titleView.setText(item.getName());
        // For example, with a hall but no speakers, the title gets 0 padding; with neither, it
        // gets the full padding.
        titleView.setPadding(0, 0, speakersEmpty && hallEmpty ? padding : 0, 0);

        int parallelsCount = item.getParallelSpeechesCount();
        if (parallelsCount == 0) {
            parallelCountView.setVisibility(View.GONE);
        } else {
            parallelCountView.setVisibility(View.VISIBLE);
            parallelCountView.setTextColor(color);
            // The template receives the count as its argument.
            parallelCountView.setText(context.getString(R.string.speech_parallel_count_template, parallelsCount));
        }

        int favoriteDrawableId = item.isFavorite() ? R.drawable.ic_star_favorite_active : R.drawable.ic_star_favorite_inactive;
        favoriteIcon.setImageResource(favoriteDrawableId);
        // The tint follows the favourite state along with the drawable.
        if (item.isFavorite()) {
            favoriteIcon.setColorFilter(getContext().getResources().getColor(R.color.ui_favorite));
        } else {
            favoriteIcon.setColorFilter(getContext().getResources().getColor(R.color.ui_gray_E5));
        }

        bottomDivider.setVisibility(isLast ? View.VISIBLE : View.GONE);
    }

    /**
     * Joins moderator names with ", " and uses the singular section label for one moderator,
     * switching to the plural label once a separator is added: [A] gives "section: A", [A, B]
     * gives "plural section: A, B".
     */
    private String getModeratorsLine(List<Speaker> moderators) {
        StringBuilder sb = new StringBuilder();
        String section = getContext().getString(R.string.speech_moderator_section);
        int sz = moderators.size();
        for (int i = 0; i < sz; i++) {
            sb.append(moderators.get(i).getName());
            if (sz > 1 && i < sz - 1) {
                sb.append(", ");
                section = getContext().getString(R.string.speech_moderators_section);
            }
        }
        return section + ": " + sb.toString();
    }

    /**
     * Same joining without a label; an empty list gives an empty string.
     */
    private String getSpeakersLine(List<Speaker> speakers) {
        StringBuilder sb = new StringBuilder();
        int sz = speakers.size();
        for (int i = 0; i < sz; i++) {
            sb.append(speakers.get(i).getName());
            if (sz > 1 && i < sz - 1) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    /**
     * Inflates item_list_speech under parent through the base generateView.
     */
    public static SpeechHolder create(ViewGroup parent) {
        return new SpeechHolder(generateView(parent, R.layout.item_list_speech));
    }
}
