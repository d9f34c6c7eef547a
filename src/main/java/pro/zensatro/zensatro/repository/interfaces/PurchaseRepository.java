/*
 * Loads an event's purchase data, reads it back from cache as a whole response or as one purchase,
 * and buys goods with a password.
 */
package pro.zensatro.zensatro.repository.interfaces;

import pro.zensatro.zensatro.models.content.quest.Purchase;
import pro.zensatro.zensatro.models.responses.PurchaseDataResponse;
import pro.zensatro.zensatro.models.responses.PurchaseGoodsDataResponse;

import rx.Observable;

public interface PurchaseRepository {

    /**
     * Emits no data, so the results are read through the cache methods below.
     */
    Observable<Void> load(int eventId);

    Observable<PurchaseDataResponse> loadFromCache();

    Observable<Purchase> loadObjectFromCache(int purchaseId);

    /**
     * purchasePassword is passed along with the event and goods ids.
     */
    Observable<PurchaseGoodsDataResponse> purchaseGoods(int eventId, int goodsId,
            String purchasePassword);
}
