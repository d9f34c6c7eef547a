/*
 * Caches interview surveys and questionnaires from the interview API in Realm and serves detached
 * copies of them. Each survey is tagged with the event and questionnaire it was loaded for, with
 * questionnaire 0 meaning plain surveys. Speech-linked surveys are further told apart by
 * linkedSpeechId. loadQuestionnaires calls loadSurveys for every questionnaire through
 * RepositoryProvider, and getCachedQuestionnairesList later derives each questionnaire's empty and
 * finished flags from those cached surveys. Voting, completing and answer or result lookups go
 * straight to the API without touching the cache.
 */
package pro.zensatro.zensatro.repository.implementations;

import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.api.ApiFactory;
import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.surveys.Answer;
import pro.zensatro.zensatro.models.content.surveys.Questionnaire;
import pro.zensatro.zensatro.models.content.surveys.Result;
import pro.zensatro.zensatro.models.content.surveys.Survey;
import pro.zensatro.zensatro.models.responses.InterviewResponse;
import pro.zensatro.zensatro.models.responses.QuestionnairesResponse;
import pro.zensatro.zensatro.models.responses.SurveyResponse;
import pro.zensatro.zensatro.models.responses.SurveyResultsResponse;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.InterviewRepository;

import rx.Observable;

public class DefaultInterviewRepository implements InterviewRepository {

    @Override
    public Survey survey(int surveyId) {
        Realm realm = Realm.getDefaultInstance();

        Survey survey = realm.where(Survey.class).equalTo("id", surveyId).findFirst();

        Survey result = survey == null ? null : realm.copyFromRealm(survey);

        realm.close();

        return result;
    }

    @Override
    public void save(Survey survey) {
        Realm realm = Realm.getDefaultInstance();

        realm.executeTransaction(r -> r.insertOrUpdate(survey));

        realm.close();
    }

    @Override
    public Observable<Void> loadSurveys(int eventId, int questionnaireId, int speechId) {
        ApiMap apiMap = ApiMap.builder()
                .withLang()
                .withSession()
                .withEventId(eventId)
                .build();

        // The questionnaire and speech filters are sent only when positive.
        if (questionnaireId > 0)
            apiMap.put("questionnaryId", String.valueOf(questionnaireId));

        if (speechId > 0)
            apiMap.put("speechId", String.valueOf(speechId));

        return ApiFactory.getInterviewApi().loadInterview(apiMap)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .map(InterviewResponse::getSurveys)
                .flatMap(surveys -> {
                    // Saving event and questionnaire ids.
                    for (Survey survey : surveys) {
                        // Every survey gets the questionnaire id it was loaded for, including 0
                        // for plain surveys; the delete below (also by speech, when one is given)
                        // and the cached lookups match on that pair.
                        survey.setEventId(eventId);
                        survey.setQuestionnaireId(questionnaireId);
                    }

                    // Only questionnaire surveys get an order, taken from their position in the
                    // response. For example, the third survey gets order 2, and surveys() and
                    // getSurveysForSpeech sort by that field.
                    if (questionnaireId > 0)
                        for (int i = 0; i < surveys.size(); i++)
                            surveys.get(i).setOrder(i);

                    Realm realm = Realm.getDefaultInstance();

                    realm.executeTransaction(r -> {
                        RealmQuery<Survey> deleteQuery = realm.where(Survey.class)
                                .equalTo("eventId", eventId)
                                .equalTo("questionnaireId", questionnaireId);

                        // With a speech id, only that speech's surveys for the event and
                        // questionnaire are replaced. Without one, every survey under that pair is
                        // deleted.
                        if (speechId > 0)
                            deleteQuery.equalTo("linkedSpeechId", speechId);

                        deleteQuery.findAll().deleteAllFromRealm();

                        // Save.
                        r.insertOrUpdate(surveys);
                    });

                    realm.close();

                    return Observable.just(null);
                });
    }

    @Override
    public Observable<List<Answer>> loadSurvey(int questionId) {
        ApiMap apiMap = ApiMap.builder()
                .withLang()
                .withSession()
                .build();

        apiMap.put("questionId", String.valueOf(questionId));

        return ApiFactory.getInterviewApi().loadSurvey(apiMap)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .map(SurveyResponse::getAnswers)
                .flatMap(Observable::just);
    }

    @Override
    public Observable<List<Result>> loadSurveyResults(int questionId) {
        ApiMap apiMap = ApiMap.builder()
                .withLang()
                .withSession()
                .build();

        apiMap.put("questionId", String.valueOf(questionId));

        return ApiFactory.getInterviewApi().loadSurveyResults(apiMap)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .map(SurveyResultsResponse::getResults)
                .flatMap(Observable::just);
    }

    @Override
    public Observable<Void> vote(int questionId, Integer answerId, String customAnswer, List<Integer> multipleAnswersIds) {
        ApiMap apiMap = ApiMap.builder()
                .withSession()
                .build();

        // answerId is sent only when non-null and customAnswer only when non-empty.
        // multipleAnswersIds is comma-joined, so [4, 7] becomes "4,7", and an empty list is still
        // sent as an empty string.
        if (answerId != null)
            apiMap.put("answerId", String.valueOf(answerId));

        if (customAnswer != null && !customAnswer.equals(""))
            apiMap.put("customAnswer", customAnswer);

        apiMap.put("questionId", String.valueOf(questionId));

        if (multipleAnswersIds != null)
            apiMap.put("multipleAnswersIds", TextUtils.join(",", multipleAnswersIds));

        return ApiFactory.getInterviewApi().vote(apiMap)
                .flatMap(ApiResponse::handleError)
                .flatMap(voidApiResponse -> Observable.just(null));
    }

    @Override
    public Observable<List<Survey>> getCachedSurveysList() {
        // The query runs at call time, not on subscription, and only questionnaire 0 surveys are
        // returned.
        int currentEventId = AccessManager.getInstance().getCurrentEventId();

        Realm realm = Realm.getDefaultInstance();

        // Get surveys.
        RealmResults<Survey> realmQuery = realm.where(Survey.class)
                .equalTo("eventId", currentEventId)
                .equalTo("questionnaireId", 0)
                .findAll();

        List<Survey> surveys = realm.copyFromRealm(realmQuery);

        realm.close();

        return Observable.just(surveys);
    }

    @Override
    public Observable<List<Survey>> getSurveysForSpeech(int speechId) {
        // Wrapping the query in flatMap defers it to subscription. The match is on event and
        // speech only, regardless of questionnaire.
        return Observable.just(speechId)
                .flatMap(id -> {
                    Realm realm = Realm.getDefaultInstance();

                    int currentEventId = AccessManager.getInstance().getCurrentEventId();

                    RealmResults<Survey> realmQuery = realm.where(Survey.class)
                            .equalTo("eventId", currentEventId)
                            .equalTo("linkedSpeechId", speechId)
                            .findAll().sort("order", Sort.ASCENDING);

                    List<Survey> surveys = realm.copyFromRealm(realmQuery);

                    realm.close();

                    return Observable.just(surveys);
                });
    }

    @Override
    public List<Survey> surveys(int eventId, Integer questionnaireId) {
        Realm realm = Realm.getDefaultInstance();

        // Get surveys.
        RealmResults<Survey> realmQuery = realm.where(Survey.class)
                .equalTo("eventId", eventId)
                .equalTo("questionnaireId", questionnaireId)
                .equalTo("linkedSpeechId", 0)
                .findAll().sort("order", Sort.ASCENDING);

        List<Survey> surveys = realm.copyFromRealm(realmQuery);

        realm.close();

        return surveys;
    }

    @Override
    public Questionnaire questionnaire(int questionnaireId) {
        Realm realm = Realm.getDefaultInstance();

        Questionnaire questionnaire = realm.where(Questionnaire.class)
                .equalTo("id", questionnaireId)
                .findFirst();

        Questionnaire result = questionnaire == null ? null : realm.copyFromRealm(questionnaire);

        realm.close();

        return result;
    }

    @Override
    public Observable<Void> completeQuestionnaire(int questionnaireId) {
        ApiMap apiMap = ApiMap.builder()
                .withSession()
                .build();

        apiMap.put("questionnaryId", String.valueOf(questionnaireId));

        return ApiFactory.getInterviewApi().completeQuestionnaire(apiMap)
                .flatMap(ApiResponse::handleError)
                .flatMap(voidApiResponse -> Observable.just(null));
    }

    @Override
    public Observable<Void> loadQuestionnaires(int eventId) {
        ApiMap apiMap = ApiMap.builder()
                .withLang()
                .withSession()
                .withEventId(eventId)
                .build();

        return ApiFactory.getInterviewApi().loadQuestionnaires(apiMap)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .map(QuestionnairesResponse::getQuestionnaries)
                .flatMap(questionnaires -> {
                    List<Observable<?>> surveysLoadObservables = new ArrayList<>();

                    for(Questionnaire questionnaire : questionnaires) {
                        questionnaire.setEventId(eventId);

                        // Loading questions.
                        Observable<?> surveysLoadObservable = RepositoryProvider.provideInterviewRepository()
                                .loadSurveys(eventId, questionnaire.getId(), 0);

                        surveysLoadObservables.add(surveysLoadObservable);
                    }

                    // Subscribing starts every questionnaire's survey load. The empty error
                    // handler keeps a failed survey load from failing this chain. Because it is
                    // unsubscribed as soon as subscribe returns, only work done during subscribe
                    // itself takes effect.
                    Observable.zip(surveysLoadObservables, objects -> null)
                            .subscribe(o -> {}, e -> {})
                            .unsubscribe();

                    Realm realm = Realm.getDefaultInstance();

                    realm.executeTransaction(r -> {
                        // The event's questionnaires are replaced as a whole, so any questionnaire
                        // the server no longer returns is dropped.
                        realm.where(Questionnaire.class).equalTo("eventId", eventId).findAll().deleteAllFromRealm();
                        r.insertOrUpdate(questionnaires);
                    });

                    realm.close();

                    return Observable.just(null);
                });
    }

    @Override
    public Observable<List<Questionnaire>> getCachedQuestionnairesList() {
        int currentEventId = AccessManager.getInstance().getCurrentEventId();

        Realm realm = Realm.getDefaultInstance();

        List<Questionnaire> questionnaires = realm.copyFromRealm(realm.where(Questionnaire.class)
                .equalTo("eventId", currentEventId)
                .findAllSorted("id", Sort.ASCENDING));

        // Check for empty questionnaires list.
        for(Questionnaire questionnaire : questionnaires) {
            // surveys() opens its own Realm and returns a detached, order-sorted list. A
            // questionnaire counts as empty when that list is empty. Finished is taken from the
            // first survey's voted flag alone, so surveys [voted, not voted] give finished true.
            List<Survey> surveys = surveys(currentEventId, questionnaire.getId());

            boolean isEmpty = surveys == null || surveys.size() == 0;
            questionnaire.setEmpty(isEmpty);
            questionnaire.setFinished(!isEmpty && surveys.get(0).isVoted());
        }

        realm.close();

        return Observable.just(questionnaires);
    }

}
