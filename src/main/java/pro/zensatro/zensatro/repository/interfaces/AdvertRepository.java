package pro.zensatro.zensatro.repository.interfaces;

import java.util.List;

import pro.zensatro.zensatro.models.content.Advert;

import rx.Observable;

public interface AdvertRepository {

    /**
     * Fetches the event's adverts, all of them or only those newer than the cached ones; the Void
     * stream only signals completion, and results are read back through the cached getters.
     */
    Observable<Void> load(int eventId, int all);

    Observable<Advert> getCachedObject(int advertId);

    Observable<List<Advert>> getCachedList(int eventId);

    Observable<Boolean> read(int advertId);

    Observable<Integer> getUnreadCount();
}
