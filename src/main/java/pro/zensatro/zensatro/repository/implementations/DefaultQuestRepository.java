/*
 * Fetches an event's quest data from the API and keeps one QuestDataResponse per event in Realm,
 * replacing the earlier one for that event. The cached data is read back as detached copies,
 * either as the whole response of the current event or as a single question by id. answerQuest
 * sends a quest password to the API and passes on its data, without touching Realm.
 */
package pro.zensatro.zensatro.repository.implementations;

import io.realm.Realm;
import io.realm.RealmResults;

import pro.zensatro.zensatro.api.ApiFactory;
import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.quest.QuestQuestion;
import pro.zensatro.zensatro.models.responses.AnswerQuestDataResponse;
import pro.zensatro.zensatro.models.responses.QuestDataResponse;
import pro.zensatro.zensatro.repository.interfaces.QuestRepository;

import rx.Observable;

public class DefaultQuestRepository implements QuestRepository {

    @Override
    public Observable<Void> load(int eventId) {
        ApiMap apiMap = ApiMap.builder()
                .withLang()
                .withSession()
                .withEventId(eventId)
                .build();
        return ApiFactory.getQuestApi()
                .loadQuestData(apiMap)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .flatMap(questDataResponse -> {
                    // Tagging the response with the event lets the delete below, and
                    // loadFromCache, select it by eventId.
                    questDataResponse.setEventId(eventId);

                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransaction(r -> {
                        // Deletion is limited to this event, so data cached for other events
                        // survives a reload.
                        RealmResults<QuestDataResponse> res = r.where(QuestDataResponse.class).equalTo("eventId", eventId).findAll();
                        res.deleteAllFromRealm();
                        r.insertOrUpdate(questDataResponse);
                    });
                    realm.close();

                    // A single null is the completion signal for the Void observable.
                    return Observable.just(null);
                });
    }

    @Override
    public Observable<AnswerQuestDataResponse> answerQuest(int eventId, int questId, String questPassword) {
        ApiMap apiMap = ApiMap.builder()
                .withEventId(eventId)
                .withSession()
                .build();
        // The quest id and the password are sent as plain string parameters, with the password
        // under the key qpass.
        apiMap.put("questId", String.valueOf(questId));
        apiMap.put("qpass", questPassword);
        // No ApiResponse::handleError step is applied here, so getData is emitted whatever the
        // response holds.
        return ApiFactory.getQuestApi()
                .answerQuest(apiMap)
                .flatMap(response -> Observable.just(response.getData()));
    }

    @Override
    public Observable<QuestDataResponse> loadFromCache() {
        return Observable.fromCallable(() -> {
            int eventId = AccessManager.getInstance().getCurrentEventId();
            Realm realm = Realm.getDefaultInstance();
            // The finally block closes the realm even if the query or the copy throws, and the
            // copy is taken before that close.
            try {
                QuestDataResponse result = realm.where(QuestDataResponse.class)
                        .equalTo("eventId", eventId)
                        .findFirst();

                // findFirst returns null when nothing is cached for the current event, and then
                // nothing is emitted.
                return result == null ? null : realm.copyFromRealm(result);
            } finally {
                realm.close();
            }
        }).filter(response -> response != null);
    }

    @Override
    public Observable<QuestQuestion> loadObjectFromCache(int questId) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();
            try {
                // The question is looked up by id across all cached events.
                QuestQuestion result = realm.where(QuestQuestion.class)
                        .equalTo("id", questId)
                        .findFirst();

                // The copy is made inside try, so it exists before finally closes the realm.
                return realm.copyFromRealm(result);
            } finally {
                realm.close();
            }
        });
    }
}
