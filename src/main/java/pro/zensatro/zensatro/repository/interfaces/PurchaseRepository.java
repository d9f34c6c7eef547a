package pro.zensatro.zensatro.repository.interfaces;

import pro.zensatro.zensatro.models.content.quest.Purchase;
import pro.zensatro.zensatro.models.responses.PurchaseDataResponse;
import pro.zensatro.zensatro.models.responses.PurchaseGoodsDataResponse;

import rx.Observable;

/**
 * Purchases for an event; load fills the cache that the loadFromCache methods read.
 */
public interface PurchaseRepository {

    Observable<Void> load(int eventId);

    Observable<PurchaseDataResponse> loadFromCache();

    Observable<Purchase> loadObjectFromCache(int purchaseId);

    /**
     * promoCode is passed along with the purchase and goods ids.
     */
    Observable<PurchaseGoodsDataResponse> purchaseGoods(int purchaseId, int goodsId,
            String promoCode);
}
