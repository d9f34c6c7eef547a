/*
 * Limits attendee queries to the favorite ids that the attendee repository supplies, matched on
 * the id field, whenever the inherited flag is on.
 */
package pro.zensatro.zensatro.support.filters.attendee;

import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.support.filters.specific.FavoriteFilter;

public class AttendeeFavoriteFilter extends FavoriteFilter<Attendee> {

    @Override
    protected Integer[] getFavoriteIds() {
        return RepositoryProvider.provideAttendeeRepository().getFavoriteIds();
    }

    @Override
    protected String getIdField() {
        return "id";
    }

}
