/*
 * Asks the contacts API whether contacts are set, for a request holding only the event id, and
 * emits that Boolean from the response data; handleError runs first, so the data is read only
 * after its error check.
 */
package pro.zensatro.zensatro.repository.implementations;

import pro.zensatro.zensatro.api.ApiFactory;
import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.models.responses.ContactsResponse;
import pro.zensatro.zensatro.repository.interfaces.ContactsRepository;

import rx.Observable;

public class DefaultContactsRepository implements ContactsRepository {

    @Override
    public Observable<Boolean> isContactsSet() {
        ApiMap map = ApiMap.builder()
                .withEventId()
                .build();

        return ApiFactory
                .getContactsApi()
                .isContactsSet(map)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .map(ContactsResponse::isContactsSet)
                .flatMap(Observable::just);
    }
}
