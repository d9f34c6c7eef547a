package pro.zensatro.zensatro.repository.interfaces;

import java.util.List;

import pro.zensatro.zensatro.models.content.surveys.Answer;
import pro.zensatro.zensatro.models.content.surveys.Questionnaire;
import pro.zensatro.zensatro.models.content.surveys.Result;
import pro.zensatro.zensatro.models.content.surveys.Survey;

import rx.Observable;

/**
 * Surveys and questionnaires; the plain-return methods work synchronously on stored data.
 */
public interface InterviewRepository {

    Survey survey(int surveyId);

    /**
     * questionnaireId is a boxed Integer here, so a null value can be passed.
     */
    List<Survey> surveys(int eventId, Integer questionnaireId);

    Questionnaire questionnaire(int questionnaireId);

    void save(Survey survey);

    /**
     * Loads the surveys for the given event, questionnaire and speech ids into the cache.
     */
    Observable<Void> loadSurveys(int eventId, int questionnaireId, int speechId);

    Observable<List<Result>> loadSurveyResults(int surveyId);

    Observable<List<Questionnaire>> getCachedQuestionnairesList();

    Observable<Void> loadQuestionnaires(int eventId);

    Observable<Void> completeQuestionnaire(int questionnaireId);

    Observable<List<Survey>> getCachedSurveysList();

    Observable<List<Survey>> getSurveysForSpeech(int speechId);

    Observable<List<Answer>> loadSurvey(int surveyId);

    /**
     * A vote can carry a single answerId, a list of multipleAnswersIds and a customAnswer together;
     * answerId is boxed, so it can be null.
     */
    Observable<Void> vote(int surveyId, Integer answerId, String customAnswer, List<Integer> multipleAnswersIds);
}
