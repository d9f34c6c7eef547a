/*
 * Loads an event's quest and reads it back from cache as a whole response or as one question. It
 * also submits a quest password, whose outcome comes back as an AnswerQuestDataResponse.
 */
package pro.zensatro.zensatro.repository.interfaces;

import pro.zensatro.zensatro.models.content.quest.QuestQuestion;
import pro.zensatro.zensatro.models.responses.AnswerQuestDataResponse;
import pro.zensatro.zensatro.models.responses.QuestDataResponse;

import rx.Observable;

public interface QuestRepository {

	Observable<Void> load(int eventId);

	Observable<QuestDataResponse> loadFromCache();

	Observable<QuestQuestion> loadObjectFromCache(int questionId);

	/**
	 * Submits the password of one quest within the event.
	 */
	Observable<AnswerQuestDataResponse> answerQuest(int eventId, int questId, String questPassword);
}
