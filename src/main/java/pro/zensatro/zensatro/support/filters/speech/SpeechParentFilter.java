package pro.zensatro.zensatro.support.filters.speech;

import io.realm.RealmQuery;

import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.support.filters.base.BaseFilter;

/**
 * Keeps the child speeches of one speech; without a parent, the top-level speeches (parent 0).
 * It always applies.
 */
public class SpeechParentFilter extends BaseFilter<Speech> {

    private int parentId;

    public SpeechParentFilter() {
    }

    public SpeechParentFilter(int parentId) {
        this.parentId = parentId;
    }

    @Override
    protected RealmQuery<Speech> filterNonEmpty(RealmQuery<Speech> query) {
        return query.equalTo(Speech.FIELD_PARENT_SPEECH_ID, parentId);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void clear() {
        parentId = 0;
    }

}
