package pro.zensatro.zensatro.support.filters.speech;

import io.realm.RealmQuery;

import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.support.filters.base.BaseFilter;

/**
 * Keeps the speeches that list the given speaker among their speakers.
 */
public class SpeechSpeakerFilter extends BaseFilter<Speech> {

    private final int speakerId;

    public SpeechSpeakerFilter(int speakerId) {
        this.speakerId = speakerId;
    }

    @Override
    protected RealmQuery<Speech> filterNonEmpty(RealmQuery<Speech> query) {
        return query.equalTo(Speech.FIELD_RELATION_SPEAKER_ID, speakerId);
    }

    /**
     * It always applies: the speaker is what the filter is made for.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void clear() {
    }

}
