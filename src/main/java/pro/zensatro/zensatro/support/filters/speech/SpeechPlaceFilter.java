/*
 * Holds one place id, which update sets and getValue reads back. filterNonEmpty adds an equality
 * on the place id field. The value 0 stands for no place and is also the value that clear
 * restores.
 */
package pro.zensatro.zensatro.support.filters.speech;

import io.realm.RealmQuery;

import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.support.filters.base.BaseFilter;

/**
 * Keeps the speeches held at one place; id 0 means all of them.
 */
public class SpeechPlaceFilter extends BaseFilter<Speech> {

    private int id;

    public void update(int id) {
        this.id = id;
    }

    public int getValue() {
        return id;
    }

    @Override
    protected RealmQuery<Speech> filterNonEmpty(RealmQuery<Speech> query) {
        return query.equalTo(Speech.FIELD_PLACE_ID, id);
    }

    @Override
    public boolean isEmpty() {
        return id == 0;
    }

    @Override
    public void clear() {
        id = 0;
    }

}
