/*
 * Loads an event's reference data, then reads the cached references and, for one reference id, its
 * records.
 */
package pro.zensatro.zensatro.repository.interfaces;

import java.util.List;

import pro.zensatro.zensatro.models.content.reference.Record;
import pro.zensatro.zensatro.models.content.reference.Reference;

import rx.Observable;

public interface ReferenceRepository {

	Observable<Void> load(int eventId);

	Observable<List<Reference>> loadCachedList();

	Observable<List<Record>> loadCachedRecords(int referenceId);
}
