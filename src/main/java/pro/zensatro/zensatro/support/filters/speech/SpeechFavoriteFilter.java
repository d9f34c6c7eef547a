/*
 * Supplies FavoriteFilter with the speech repository's favourite ids and with the speech id field
 * to match them against.
 */
package pro.zensatro.zensatro.support.filters.speech;

import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.support.filters.specific.FavoriteFilter;

public class SpeechFavoriteFilter extends FavoriteFilter<Speech> {

    @Override
    protected Integer[] getFavoriteIds() {
        return RepositoryProvider.provideSpeechRepository().getFavoriteIds();
    }

    @Override
    protected String getIdField() {
        return Speech.FIELD_ID;
    }

}
