/*
 * A search filter over speeches that matches against the lower-cased name field given to
 * SearchFilter.
 */
package pro.zensatro.zensatro.support.filters.speech;

import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.support.filters.specific.SearchFilter;

public class SpeechNameFilter extends SearchFilter<Speech> {

    public SpeechNameFilter() {
        super(Speech.FIELD_NAME_LOWER_CASE);
    }

}
