/*
 * Limits partner queries to the favorite ids that the partner repository supplies, matched on the
 * id field, whenever the inherited flag is on.
 */
package pro.zensatro.zensatro.support.filters.partner;

import pro.zensatro.zensatro.models.content.Partner;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.support.filters.specific.FavoriteFilter;

public class PartnerFavoriteFilter extends FavoriteFilter<Partner> {

    @Override
    protected Integer[] getFavoriteIds() {
        return RepositoryProvider.providePartnerRepository().getFavoriteIds();
    }

    @Override
    protected String getIdField() {
        return "id";
    }

}
