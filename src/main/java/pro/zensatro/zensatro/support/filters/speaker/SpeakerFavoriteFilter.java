/*
 * Limits speaker queries to the favorite ids that the speaker repository supplies, matched on the
 * id field, whenever the inherited flag is on.
 */
package pro.zensatro.zensatro.support.filters.speaker;

import pro.zensatro.zensatro.models.content.users.Speaker;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.support.filters.specific.FavoriteFilter;

public class SpeakerFavoriteFilter extends FavoriteFilter<Speaker> {

    @Override
    protected Integer[] getFavoriteIds() {
        return RepositoryProvider.provideSpeakerRepository().getFavoriteIds();
    }

    @Override
    protected String getIdField() {
        return "id";
    }

}
