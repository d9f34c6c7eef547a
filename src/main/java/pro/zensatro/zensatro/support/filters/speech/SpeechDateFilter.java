/*
 * Restricts a Realm speech query to one calendar day: update stores a date, and filterNonEmpty
 * turns it into a range on the start date. A null date is both the initial state and the state
 * that clear restores, and it makes isEmpty true.
 */
package pro.zensatro.zensatro.support.filters.speech;

import io.realm.RealmQuery;

import java.util.Date;

import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.support.filters.base.BaseFilter;
import pro.zensatro.zensatro.support.utils.DateUtils;

/**
 * Keeps the speeches that start on the day of the given date, whatever its time of day.
 */
public class SpeechDateFilter extends BaseFilter<Speech> {

    private Date date;

    public void update(Date date) {
        this.date = date;
    }

    @Override
    protected RealmQuery<Speech> filterNonEmpty(RealmQuery<Speech> query) {
        // The range is half-open: a date at 14:30 gives 00:00 of that day up to, but not
        // including, 00:00 of the next day.
        Date dayStart = DateUtils.resetTimeOfDate(date);
        return query
                .greaterThanOrEqualTo(Speech.FIELD_START_DATE, dayStart)
                .lessThan(Speech.FIELD_START_DATE, DateUtils.datePlusDays(dayStart, 1));
    }

    @Override
    public boolean isEmpty() {
        return date == null;
    }

    @Override
    public void clear() {
        date = null;
    }

}
