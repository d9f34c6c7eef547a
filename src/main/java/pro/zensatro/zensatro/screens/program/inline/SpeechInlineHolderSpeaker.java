/*
 * Fills one inline speech row like SpeechInlineHolder: time, title, hall, a labelled moderators
 * line and a speakers line, each section hidden when its data is empty. Unlike that holder, it
 * turns the parallel-count view into a visible, 18sp label showing the speech's start date. Every
 * bind sets the visibility of each section, so a reused row carries nothing over from the speech
 * it showed before.
 */
package pro.zensatro.zensatro.screens.program.inline;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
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
 * Instances come from create, which inflates item_list_speech_inline and binds the fields below
 * from it.
 */
public class SpeechInlineHolderSpeaker extends BaseViewHolder {

    @BindView(R.id.speech_time)
    TextView timeView;

    @BindView(R.id.speech_title)
    TextView titleView;

    @BindView(R.id.speech_moderators_line)
    TextView moderatorsLineView;

    @BindView(R.id.speech_speakers_line)
    TextView speakersLineView;

    @BindView(R.id.speech_moderators_layout)
    View moderatorsLayout;

    @BindView(R.id.speech_speakers_layout)
    View speakersLayout;

    @BindView(R.id.speech_hall_layout)
    View hallLayout;

    @BindView(R.id.speech_hall)
    TextView hallView;

    @BindView(R.id.speech_parallel_count)
    TextView parallelCountView;

    public SpeechInlineHolderSpeaker(View itemView) {
        super(itemView);
    }

    public void bind(Speech speech) {
        timeView.setText(DateUtils.formatSpeechTime(speech));
        titleView.setText(speech.getName());

        String hallName = speech.getHallName();

        // A null or empty hall name hides the hall section; otherwise the name is shown.
        if (StringUtils.isEmpty(hallName)) {
            hallLayout.setVisibility(View.GONE);
        } else {
            hallLayout.setVisibility(View.VISIBLE);
            hallView.setText(hallName);
        }

        List<Speaker> moderators = speech.getModerators();
        // getModerators must not return null. An empty list hides the section, so
        // getModeratorsLine always gets at least one name.
        if (moderators.size() == 0) {
            moderatorsLayout.setVisibility(View.GONE);
        } else {
            moderatorsLayout.setVisibility(View.VISIBLE);
            moderatorsLineView.setText(getModeratorsLine(moderators));
        }

        List<Speaker> speakers = speech.getSpeakers();
        // Same rule for speakers: an empty list hides the section.
        if (speakers.size() == 0) {
            speakersLayout.setVisibility(View.GONE);
        } else {
            speakersLayout.setVisibility(View.VISIBLE);
            speakersLineView.setText(getSpeakersLine(speakers));
        }


        // The text size is set in scaled pixels on every bind, so user font scaling applies. The
        // view is then made visible and given the formatted start date rather than a count.
        parallelCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        parallelCountView.setVisibility(View.VISIBLE);
        parallelCountView.setText(DateUtils.formatSpeechDate(speech.getStartDate()));
    }


    /**
     * Builds the label and names. For example, [A] gives "<singular label>: A", and [A, B, C]
     * gives "<plural label>: A, B, C".
     */
    private String getModeratorsLine(List<Speaker> moderators) {
        StringBuilder line = new StringBuilder();
        String prefix = getContext().getString(R.string.speech_moderator_section);
        int count = moderators.size();
        for (int i = 0; i < count; i++) {
            Speaker moderator = moderators.get(i);
            line.append(moderator.getName());
            // Only names followed by another get a comma. The first such name also flips the label
            // to the plural string resource.
            if (count > 1 && i < count - 1) {
                line.append(", ");
                prefix = getContext().getString(R.string.speech_moderators_section);
            }
        }

        // The prefix is added only after the loop, because whether it is singular or plural
        // depends on how many names there were.
        line.insert(0, prefix + ": ");

        return line.toString();
    }

    /**
     * Joins speaker names with ", " and no label. For example, [A, B] gives "A, B".
     */
    private String getSpeakersLine(List<Speaker> speakers) {
        StringBuilder line = new StringBuilder();

        int count = speakers.size();
        for (int i = 0; i < count; i++) {
            Speaker speaker = speakers.get(i);
            line.append(speaker.getName());
            if (count > 1 && i < count - 1) {
                line.append(", ");
            }
        }
        return line.toString();
    }


    /**
     * Uses the same layout as SpeechInlineHolder, so the view ids bound above match.
     */
    public static SpeechInlineHolderSpeaker create(ViewGroup parent) {
        return new SpeechInlineHolderSpeaker(generateView(parent, R.layout.item_list_speech_inline));
    }
}
