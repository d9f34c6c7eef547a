/*
 * Loads an event's sales and reads back the cached response. checkSend answers synchronously for a
 * list of sales, while sendSales emits its result.
 */
package pro.zensatro.zensatro.repository.interfaces;

import java.util.List;

import pro.zensatro.zensatro.models.content.Sale;
import pro.zensatro.zensatro.models.responses.SalesResponse;

import rx.Observable;

public interface SaleRepository {

    Observable<Boolean> load(int eventId);

    Observable<SalesResponse> getCachedResponse();

    Boolean checkSend(List<Sale> sales);

    Observable<Boolean> sendSales(List<Sale> sales);
}
