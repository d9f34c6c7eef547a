/*
 * Asks the custom section API whether a custom section is set, for a request holding only the
 * event id, and emits that Boolean from the response data; handleError runs first, so the data is
 * read only after its error check.
 */
package pro.zensatro.zensatro.repository.implementations;

import pro.zensatro.zensatro.api.ApiFactory;
import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.models.responses.CustomResponse;
import pro.zensatro.zensatro.repository.interfaces.CustomSectionRepository;

import rx.Observable;

public class DefaultCustomSectionRepository implements CustomSectionRepository {
    @Override
    public Observable<Boolean> isCustomSectionSet() {
        ApiMap map = ApiMap.builder()
                .withEventId()
                .build();

        return ApiFactory
                .getCustomSectionApi()
                .isCustomSectionSet(map)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .map(CustomResponse::isCustomSectionSet)
                .flatMap(Observable::just);
    }
}
