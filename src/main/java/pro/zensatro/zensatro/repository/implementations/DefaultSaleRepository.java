/*
 * Fetches an event's sales from the API and stores them as one SalesResponse in Realm. While doing
 * so it records each sale's position and carries over the sent flag from sales already stored with
 * the same id. getCachedResponse reads the current event's response back as a sorted copy.
 * sendSales posts the chosen sale names to the API, and checkSend marks those sales as sent both
 * in Realm and in the list passed in. The sent flag set by checkSend is what the next load carries
 * over.
 */
package pro.zensatro.zensatro.repository.implementations;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pro.zensatro.zensatro.api.ApiFactory;
import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.Sale;
import pro.zensatro.zensatro.models.responses.SalesResponse;
import pro.zensatro.zensatro.repository.interfaces.SaleRepository;
import pro.zensatro.zensatro.support.utils.StringUtils;

import rx.Observable;

public class DefaultSaleRepository implements SaleRepository {

    @Override
    public Observable<Boolean> load(int eventId) {
        ApiMap apiMap = ApiMap.builder()
                .withEventId(eventId)
                .withLang()
                .withSession()
                .build();


        return ApiFactory.getSaleApi()
                .loadSales(apiMap)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .flatMap(salesResponse -> {
                    Realm realm = Realm.getDefaultInstance();

                    salesResponse.setEventId(eventId);
                    final RealmList<Sale> orderedSales = salesResponse.getSales();

                    // Each sale stores its index in the server list, so sales ["A","B","C"] get
                    // orders 0, 1 and 2.
                    for (int i = 0; i < orderedSales.size(); i++) {
                        orderedSales.get(i).setOrder(i);
                    }

                    // The old sales are read inside the same transaction that replaces the data,
                    // before the delete on the next lines.
                    realm.executeTransaction(r -> {
                        // Переносим состояние отправки из старых скидок в новые данные
                        for (Sale sale : orderedSales) {
                            Sale oldSale = r.where(Sale.class).equalTo("id", sale.getId()).findFirst();
                            if (oldSale != null) {
                                sale.setSend(oldSale.isSend());
                            }
                        }
                        // All stored SalesResponse rows are deleted, not only this event's, so
                        // after a load only the newest event's response stays cached.
                        r.where(SalesResponse.class).findAll().deleteAllFromRealm();
                        r.insertOrUpdate(salesResponse);
                    });

                    realm.close();

                    // Emits true once the transaction has finished.
                    return Observable.just(true);
                });
    }

    @Override
    public Observable<SalesResponse> getCachedResponse() {
        return Observable.fromCallable(() -> {
            int eventId = AccessManager.getInstance().getCurrentEventId();
            Realm realm = Realm.getDefaultInstance();

            RealmResults<SalesResponse> results = realm.where(SalesResponse.class)
                    .equalTo("eventId", eventId)
                    .findAll();

            // Returns null, not an empty response, when the current event has no cached sales.
            if (results.size() == 0) {
                realm.close();
                return null;
            }

            // Должен быть всего 1, соответственно берем первый
            SalesResponse response = realm.copyFromRealm(results.first());
            // The sales are sorted on the detached copy by Sale's natural order, so the stored
            // list is not changed.
            Collections.sort(response.getSales());
            realm.close();

            return response;
        });
    }

    @Override
    public Observable<Boolean> sendSales(List<Sale> sales) {
        // The event is taken from the no-argument withEventId(), not passed in by the caller.
        ApiMap map = ApiMap.builder()
                .withLang()
                .withEventId()
                .withSession()
                .build();
        List<String> saleNames = new ArrayList<>();
        // Only the names are sent, joined with commas, so sales named "Tea" and "Cake" are sent as
        // "Tea,Cake".
        for (int i = 0; i < sales.size(); i++) {
            saleNames.add(sales.get(i).getName());
        }

        map.put("products", StringUtils.join(saleNames, ","));

        return ApiFactory.getSaleApi()
                .sendSales(map)
                .flatMap(ApiResponse::handleError)
                .flatMap(r -> Observable.just(true));
    }

    @Override
    public Boolean checkSend(List<Sale> sales) {
        Realm realm = Realm.getDefaultInstance();
        // The lookups use the outer realm, which is the one running this transaction, so the
        // changes to oldSale are saved when the transaction commits.
        realm.executeTransaction(r -> {
            // Помечаем сохранённые скидки как отправленные,
            // и в базе, и в переданных данных

            for (Sale sale : sales) {
                Sale oldSale = realm.where(Sale.class).equalTo("id", sale.getId()).findFirst();
                // A sale with no stored counterpart is left as it was, both in Realm and in the
                // list passed in.
                if (oldSale != null) {
                    oldSale.setSend(true);
                    sale.setSend(true);
                }
            }
        });
        realm.close();
        // true is returned whether or not any sale was found and marked.
        return true;
    }

}
