package pro.zensatro.zensatro.repository.interfaces;

import pro.zensatro.zensatro.models.content.quest.QuestQuestion;
import pro.zensatro.zensatro.models.responses.AnswerQuestDataResponse;
import pro.zensatro.zensatro.models.responses.QuestDataResponse;

import rx.Observable;

/**
 * Quest questions; load fills the cache read by the loadFromCache methods.
 */
public interface QuestRepository {

	Observable<Void> load(int eventId);

	Observable<QuestDataResponse> loadFromCache();

	Observable<QuestQuestion> loadObjectFromCache(int questionId);

	/**
	 * Submits a free-text answer for one question of a quest.
	 */
	Observable<AnswerQuestDataResponse> answerQuest(int questId, int questionId, String text);
}
