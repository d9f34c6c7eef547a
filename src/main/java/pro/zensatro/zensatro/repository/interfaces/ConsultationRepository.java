/*
 * Loads an event's consultation questions, posts and likes questions, and reads the cached
 * response; the Void streams carry no data.
 */
package pro.zensatro.zensatro.repository.interfaces;

import pro.zensatro.zensatro.models.content.consultations.ConsultationsResponse;

import rx.Observable;

public interface ConsultationRepository {

	Observable<Void> load(int eventId);

	Observable<Void> post(String question);

	Observable<Void> like(int questionId, int like);

	Observable<ConsultationsResponse> loadCachedResponse();
}
