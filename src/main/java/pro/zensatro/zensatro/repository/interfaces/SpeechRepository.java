/*
 * Covers an event's speeches: load fills a cache that getCachedList and getCachedObject read,
 * while sections, halls and places come back synchronously for an event. Questions follow the same
 * load-then-read split. Each speech also carries ratings, favourites, reminders, parallel speeches
 * and attachments. Favourite changes take the active event id and emit a Boolean.
 */
package pro.zensatro.zensatro.repository.interfaces;

import java.util.List;

import okhttp3.ResponseBody;

import pro.zensatro.zensatro.models.content.speech.Hall;
import pro.zensatro.zensatro.models.content.speech.ParallelSpeechesData;
import pro.zensatro.zensatro.models.content.speech.Place;
import pro.zensatro.zensatro.models.content.speech.Reminder;
import pro.zensatro.zensatro.models.content.speech.Section;
import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.models.content.speech.SpeechQuestion;
import pro.zensatro.zensatro.support.filters.base.Filter;
import pro.zensatro.zensatro.support.sorters.Sorter;

import rx.Observable;

public interface SpeechRepository {

	Observable<List<Speech>> getCachedList(Filter<Speech> filter);

	/**
	 * Sorted variant of the filter-only overload above.
	 */
	Observable<List<Speech>> getCachedList(Filter<Speech> filter, Sorter<Speech> sorter);

	Observable<Speech> getCachedObject(int speechId);

	Observable<Void> load(int eventId);

	List<Section> getSections(int eventId);

	List<Hall> getHalls(int eventId);

	List<Place> getPlaces(int eventId);

	Observable<Void> loadQuestions(int speechId);

	Observable<List<SpeechQuestion>> getCachedQuestions(int speechId);

	/**
	 * A parentQuestion of 0 posts a top-level question.
	 */
	Observable<Void> postQuestion(int speechId, String question, int parentQuestion);

	Observable<Void> likeQuestion(int questionId, int like);

	/**
	 * Emits the rating as a String, while rate takes it as an int.
	 */
	Observable<String> getRating(int speechId);

	Observable<Void> rate(int speechId, int rating);

	/**
	 * Without clearBeforeChanges nothing is fetched and the call just completes.
	 */
	Observable<Void> loadFavourites(int eventId, boolean clearBeforeChanges);

	Observable<Boolean> addToFavorites(int speechId, int activeEventId);

	Observable<Boolean> removeFromFavourites(int speechId, int activeEventId);

	Integer[] getFavoriteIds();

	/**
	 * Reminders are handled synchronously and keyed by speech id; this one is set as a count of
	 * minutes.
	 */
	void addReminder(int speechId, int minutes);

	Reminder getReminder(int speechId);

	boolean hasReminder(int speechId);

	void removeReminder(int speechId);

	Observable<Void> getSpeechesForSpeech(int speechId);

	Observable<ParallelSpeechesData> getParallelSpeeches(int speechId);

	/**
	 * Emits the raw OkHttp ResponseBody for the attachment path, leaving the caller to read its
	 * bytes.
	 */
	Observable<ResponseBody> loadSpeechAttachment(String attachmentPath);
}
