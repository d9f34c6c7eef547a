/*
 * Holds an on/off switch: when it is on, the query keeps only the speeches whose start is at or
 * before now and whose end is at or after now. When it is off, isEmpty is true, and clear turns it
 * off.
 */
package pro.zensatro.zensatro.support.filters.speech;

import io.realm.RealmQuery;

import java.util.Date;

import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.support.filters.base.BaseFilter;

/**
 * Keeps the speeches going on now, both ends inclusive as in the program list's highlight.
 */
public class SpeechNowFilter extends BaseFilter<Speech> {

    private boolean onlyNow;

    public void update(boolean onlyNow) {
        this.onlyNow = onlyNow;
    }

    public boolean getValue() {
        return onlyNow;
    }

    @Override
    protected RealmQuery<Speech> filterNonEmpty(RealmQuery<Speech> query) {
        // Now is taken when the query is built, so a speech from 10:00 to 11:00 matches at 10:00
        // and at 11:00 alike.
        Date now = new Date();
        return query
                .lessThanOrEqualTo(Speech.FIELD_START_DATE, now)
                .greaterThanOrEqualTo(Speech.FIELD_END_DATE, now);
    }

    @Override
    public boolean isEmpty() {
        return !onlyNow;
    }

    @Override
    public void clear() {
        onlyNow = false;
    }

}
