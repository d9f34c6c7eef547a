/*
 * Plugs Speech.DateComparator into the shared Sorter base, which does the ordering; getName
 * returns null, so this sorter supplies no display label, unlike the person sorters.
 */
package pro.zensatro.zensatro.support.sorters.speech;

import android.content.Context;

import java.util.Comparator;

import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.support.sorters.Sorter;

public class SpeechDateSorter extends Sorter<Speech> {

    public SpeechDateSorter(Context context) {
        super(context);
    }

    @Override
    protected Comparator<Speech> getComparator() {
        return new Speech.DateComparator();
    }

    @Override
    public String getName() {
        return null;
    }
}
