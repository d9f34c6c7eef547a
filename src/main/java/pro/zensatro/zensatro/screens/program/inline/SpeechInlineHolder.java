/*
 * Fills one inline speech row with the time, title, hall, a moderators line and a speakers line.
 * The hall, moderators and speakers sections are each hidden when their data is empty. Each bind
 * sets visibility for every section, so a reused row never keeps a section shown or hidden from
 * its previous speech. Both line builders join names with ", ", but only the moderators line gets
 * a label.
 */
package pro.zensatro.zensatro.screens.program.inline;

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
 * Built through create, which inflates item_list_speech_inline; the bound fields are filled from
 * that layout.
 */
public class SpeechInlineHolder extends BaseViewHolder {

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

    public SpeechInlineHolder(View itemView) {
        super(itemView);
    }

    public void bind(Speech speech) {
        timeView.setText(DateUtils.formatSpeechTime(speech));
        titleView.setText(speech.getName());

        String hallName = speech.getHallName();

        // A null or empty hall name hides the whole hall section.
        if (StringUtils.isEmpty(hallName)) {
            hallLayout.setVisibility(View.GONE);
        } else {
            hallLayout.setVisibility(View.VISIBLE);
            hallView.setText(hallName);
        }

        List<Speaker> moderators = speech.getModerators();
        // getModerators must not return null, since size is called on it. An empty list hides the
        // moderators section, so getModeratorsLine never sees an empty list.
        if (moderators.size() == 0) {
            moderatorsLayout.setVisibility(View.GONE);
        } else {
            moderatorsLayout.setVisibility(View.VISIBLE);
            moderatorsLineView.setText(getModeratorsLine(moderators));
        }

        List<Speaker> speakers = speech.getSpeakers();
        if (speakers.size() == 0) {
            speakersLayout.setVisibility(View.GONE);
        } else {
            speakersLayout.setVisibility(View.VISIBLE);
            speakersLineView.setText(getSpeakersLine(speakers));
        }

        // Always hidden for this row type. The speaker holder shows a date here instead.
        parallelCountView.setVisibility(View.GONE);
    }


    /**
     * Builds a label plus names. For example, [A] gives "<singular label>: A", and [A, B] gives
     * "<plural label>: A, B".
     */
    private String getModeratorsLine(List<Speaker> moderators) {
        StringBuilder line = new StringBuilder();
        String prefix = getContext().getString(R.string.speech_moderator_section);
        int count = moderators.size();
        for (int i = 0; i < count; i++) {
            Speaker moderator = moderators.get(i);
            line.append(moderator.getName());
            // The comma goes after every name but the last. Reaching this branch means a second
            // name follows, so the label switches to the plural string.
            if (count > 1 && i < count - 1) {
                line.append(", ");
                prefix = getContext().getString(R.string.speech_moderators_section);
            }
        }

        // The label is inserted at the front after the loop, because its singular or plural form
        // is only settled then.
        line.insert(0, prefix + ": ");

        return line.toString();
    }

    /**
     * Joins names with no label. For example, [A, B, C] gives "A, B, C", and [A] gives "A".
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
     * Inflates the same layout as SpeechInlineHolderSpeaker, so both holders bind identical view
     * ids.
     */
    public static SpeechInlineHolder create(ViewGroup parent) {
        return new SpeechInlineHolder(generateView(parent, R.layout.item_list_speech_inline));
    }
}
