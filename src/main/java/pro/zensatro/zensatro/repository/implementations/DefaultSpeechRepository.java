/*
 * Keeps a local Realm cache of an event's programme and serves it back as detached copies. Network
 * methods build an ApiMap of request parameters and call the speech API. They pass the reply
 * through ApiResponse.handleError and only then write to Realm, so the cache changes only after a
 * successful reply. Read methods query by the current event and user taken from AccessManager.
 * They copy results out of Realm before closing it and fill in display fields such as place, hall
 * and section names and favourite flags. Methods that touch Realm open their own default instance
 * and close it before returning; no instance is kept in a field.
 */
package pro.zensatro.zensatro.repository.implementations;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import pro.zensatro.zensatro.api.ApiFactory;
import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.relations.FavoriteSpeech;
import pro.zensatro.zensatro.models.content.speech.Hall;
import pro.zensatro.zensatro.models.content.speech.ParallelSpeechesData;
import pro.zensatro.zensatro.models.content.speech.Place;
import pro.zensatro.zensatro.models.content.speech.Reminder;
import pro.zensatro.zensatro.models.content.speech.Section;
import pro.zensatro.zensatro.models.content.speech.Speech;
import pro.zensatro.zensatro.models.content.speech.SpeechQuestion;
import pro.zensatro.zensatro.models.content.users.Speaker;
import pro.zensatro.zensatro.models.responses.FavouriteResponse;
import pro.zensatro.zensatro.repository.interfaces.SpeechRepository;
import pro.zensatro.zensatro.support.filters.base.Filter;
import pro.zensatro.zensatro.support.sorters.Sorter;
import pro.zensatro.zensatro.support.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;

public class DefaultSpeechRepository implements SpeechRepository {
    /**
     * Sent as nodeId with the favourite requests (add, remove and load), next to eventId and,
     * where one speech is meant, its id as recId.
     */
    private final int NODE_ID_FOR_FAVOURITE = 20;

    public DefaultSpeechRepository() {}

    /**
     * Replaces every cached place, hall, section, speaker and speech of one event with the
     * server's copy in a single transaction, so a failure anywhere leaves the old data in place.
     * Emits a single null when done; an error reply ends the stream at handleError before Realm is
     * touched.
     */
    @Override
    public Observable<Void> load(final int eventId) {
        ApiMap args = ApiMap.builder()
                .withLang()
                .withSession()
                .withEventId(eventId)
                .build();

        return ApiFactory.getSpeechApi().getSpeeches(args)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .flatMap(data -> {
                    // The Realm is opened inside the flatMap, on the thread that delivers the
                    // reply, and the finally block closes it even when the transaction throws.
                    Realm realm = Realm.getDefaultInstance();

                    try {
                        // Deletion runs first so that rows dropped on the server do not linger;
                        // insertOrUpdate alone would only overwrite rows whose ids come back
                        // again.
                        realm.executeTransaction(realmParam -> {
                            // clean previous data
                            realmParam.where(Place.class)
                                    .equalTo("eventId", eventId)
                                    .findAll()
                                    .deleteAllFromRealm();
                            realmParam.where(Hall.class)
                                    .equalTo("eventId", eventId)
                                    .findAll()
                                    .deleteAllFromRealm();
                            realmParam.where(Section.class)
                                    .equalTo("eventId", eventId)
                                    .findAll()
                                    .deleteAllFromRealm();
                            realmParam.where(Speaker.class)
                                    .equalTo("eventId", eventId)
                                    .findAll()
                                    .deleteAllFromRealm();
                            realmParam.where(Speech.class)
                                    .equalTo("eventId", eventId)
                                    .findAll()
                                    .deleteAllFromRealm();

                            // save data
                            for (Speaker speaker : data.getSpeakers()) {
                                // The lower-case copies feed case-insensitive search; a null name
                                // throws here and rolls back the whole transaction, old data
                                // included. A missing company or job title gets an empty copy.
                                speaker.setEventId(eventId);
                                speaker.setNameLowerCase(speaker.getName().toLowerCase());
                                speaker.setCompanyLowerCase(speaker.getCompany() != null ? speaker.getCompany().toLowerCase() : "");
                                speaker.setJobTitleLowerCase(speaker.getJobTitle() != null ? speaker.getJobTitle().toLowerCase() : "");
                            }
                            // Speakers are written before the speech loop because the moderator
                            // and speaker lookups below query Speaker rows inside this same
                            // transaction.
                            realmParam.insertOrUpdate(data.getSpeakers());

                            // The event info is stored as received, without an eventId stamped on
                            // it.
                            realm.insertOrUpdate(data.getEventInfo());

                            // Halls, places and sections only get their eventId stamped here,
                            // which lets the deletes above find them by event on the next load;
                            // they are written after the speech loop.
                            for (Hall hall : data.getHalls()) {
                                hall.setEventId(eventId);
                            }

                            for (Place place : data.getPlaces()) {
                                place.setEventId(eventId);
                            }

                            for (Section section : data.getSections()) {
                                section.setEventId(eventId);
                            }

                            // it's important to save speeches the last because of relations to other objects
                            for (Speech speech : data.getSpeeches()) {
                                speech.setEventId(eventId);
                                speech.setNameLowerCase(speech.getName().toLowerCase());
                                // Moderator ids are resolved to managed Speaker rows, and distinct
                                // drops repeated ids. With an empty id list the speech keeps
                                // whatever moderators it was parsed with.
                                List<Integer> moderatorsIds = speech.getModeratorsIds();
                                Integer[] moderatorIds = moderatorsIds.toArray(new Integer[moderatorsIds.size()]);
                                RealmList<Speaker> moderators = new RealmList<>();
                                if (moderatorIds.length > 0) {
                                    moderators.addAll(realmParam.where(Speaker.class).in("id", moderatorIds)
                                            .findAll().distinct("id"));
                                    speech.setModerators(moderators);
                                }

                                // A speech's speaker list is its own speakers followed by those of
                                // its child speeches (speeches whose parentSpeechId is this id),
                                // without repeats. Example: own ids [1, 2] and one child with [2,
                                // 3] give speakers 1, 2, 3, and the child's speaker 2 is skipped
                                // by the contains check.
                                List<Integer> speakersIds = speech.getSpeakersIds();
                                List<Integer> allSpeakersIds = new ArrayList<>();
                                for (Speech innerSpeech : data.getSpeeches()) {
                                    if (innerSpeech.getParentSpeechId() == speech.getId())
                                        allSpeakersIds.addAll(innerSpeech.getSpeakersIds());
                                }
                                Integer[] speakerIds = speakersIds.toArray(new Integer[speakersIds.size()]);
                                Integer[] allSpeakerIds = allSpeakersIds.toArray(new Integer[allSpeakersIds.size()]);
                                // When neither the speech nor any of its children names a speaker,
                                // setSpeakers is not called and the parsed list stays.
                                if (speakerIds.length != 0 || allSpeakerIds.length != 0) {
                                    RealmList<Speaker> speakers = new RealmList<>();
                                    if (speakerIds.length > 0) {
                                        speakers.addAll(realmParam.where(Speaker.class)
                                                .in("id", speakerIds)
                                                .findAll()
                                                .distinct("id"));
                                    }
                                    if (allSpeakerIds.length > 0) {
                                        for (Speaker innerSpeaker : realmParam.where(Speaker.class)
                                                .in("id", allSpeakerIds)
                                                .findAll()
                                                .distinct("id")) {
                                            if (!speakers.contains(innerSpeaker))
                                                speakers.add(innerSpeaker);
                                        }
                                    }
                                    speech.setSpeakers(speakers);
                                }
                            }

                            // These writes go through the outer realm, the same instance the
                            // transaction runs on, so they commit or roll back together with the
                            // deletes above.
                            realm.insertOrUpdate(data.getHalls());
                            realm.insertOrUpdate(data.getPlaces());
                            realm.insertOrUpdate(data.getSections());
                            realm.insertOrUpdate(data.getSpeeches());
                        });
                    } finally {
                        realm.close();
                    }

                    return Observable.just(null);
                });
    }

    /**
     * Sets placeName, hallName and sectionName on each speech by looking up its place, hall and
     * section rows by id. The speeches must be detached copies, because a managed object could not
     * be changed outside a transaction. Each referenced row is expected to exist, since its name
     * is read without a null check.
     */
    private void fillSpeechesData(Realm realm, List<Speech> speeches) {
        for (Speech speech : speeches) {
            Place place = realm.where(Place.class).equalTo("id", speech.getPlaceId()).findFirst();
            speech.setPlaceName(place.getName());
            // The place count that decides the hall label covers the places of the current event.
            int eventId = AccessManager.getInstance().getCurrentEventId();
            String hallName = getLocationForSpeech(realm.where(Place.class).equalTo("eventId", eventId).count(),
                                    place, realm.where(Hall.class).equalTo("id", speech.getHallId()).findFirst());
            speech.setHallName(hallName);
            Section section = realm.where(Section.class).equalTo("id", speech.getSectionId()).findFirst();
            speech.setSectionName(section.getName());
        }
    }

    /**
     * Builds the location label: the hall name alone, or "place short name, hall name" when the
     * event has more than one place and the place has a short name. Example: with 2 places, short
     * name "B" and hall "Red" it gives "B, Red". With 1 place it gives "Red", and with an empty
     * hall name it gives "B".
     */
    private String getLocationForSpeech(long eventPlacesCount, Place speechPlace, Hall hall) {
        String placeName = speechPlace.getNameShort();
        String hallName = hall.getName();
        if (eventPlacesCount > 1 && StringUtils.isNonEmpty(placeName)) {
            if (StringUtils.isEmpty(placeName)) {
                return hallName;
            } else if (StringUtils.isEmpty(hallName)) {
                return placeName;
            } else {
                return placeName + ", " + hallName;
            }
        } else {
            return hallName;
        }
    }

    /**
     * Wraps one speech in a list so the single-speech path reuses fillSpeechesData.
     */
    private void fillSpeechData(Realm realm, Speech speech) {
        List<Speech> speeches = new ArrayList<>();
        speeches.add(speech);
        fillSpeechesData(realm, speeches);
    }

    /**
     * Adds conditions to a query that callers have already scoped to the current event. The
     * comparisons are strict: with this speech at 10:00–11:00, one at 10:30–11:30 matches, while
     * one ending exactly at 10:00 does not.
     */
    private RealmQuery<Speech> filterParallelSpeeches(RealmQuery<Speech> query, Speech speech) {
        // parallel speeches are other top-level speeches (without a parent) whose time overlaps this one
        return query
                .notEqualTo("id", speech.getId())
                .equalTo("parentSpeechId", 0)
                .lessThan("startDate", speech.getEndDate())
                .greaterThan("endDate", speech.getStartDate());
    }

    /**
     * Loads the speech itself through getCachedObjectSync, which opens and closes its own Realm.
     * It then opens another Realm to find and fill the overlapping top-level speeches of the
     * current event. The work runs on subscription, on the subscriber's thread.
     */
    @Override
    public Observable<ParallelSpeechesData> getParallelSpeeches(final int speechId) {
        return Observable.fromCallable(() -> {
            int eventId = AccessManager.getInstance().getCurrentEventId();
            Speech speech = getCachedObjectSync(speechId);
            Realm realm = Realm.getDefaultInstance();
            RealmQuery<Speech> query = realm.where(Speech.class).equalTo("eventId", eventId);
            // Copies are taken before fillSpeechesData, which writes display names into them.
            List<Speech> parallelSpeeches = realm.copyFromRealm(filterParallelSpeeches(query, speech).findAll());
            fillSpeechesData(realm, parallelSpeeches);
            realm.close();
            return new ParallelSpeechesData(speech, parallelSpeeches);
        });
    }

    /**
     * Same as the two-argument form, with no sorting.
     */
    @Override
    public Observable<List<Speech>> getCachedList(final Filter<Speech> filter) {
        return getCachedList(filter, null);
    }

    /**
     * Returns detached copies of the current event's speeches, narrowed by the optional filter.
     * Each copy carries display names, its child speeches and its count of parallel speeches, plus
     * a favourite flag for a signed-in user. A null filter returns every speech of the event.
     */
    @Override
    public Observable<List<Speech>> getCachedList(final Filter<Speech> filter,
                                                  final Sorter<Speech> sorter) {
        return Observable.fromCallable(() -> {
            int eventId = AccessManager.getInstance().getCurrentEventId();
            Realm realm = Realm.getDefaultInstance();
            RealmQuery<Speech> query = realm.where(Speech.class).equalTo("eventId", eventId);

            if (filter != null)
                query = filter.filter(query);

            List<Speech> speeches = realm.copyFromRealm(query.findAll());

            fillSpeechesData(realm, speeches);

            for (Speech speech : speeches) {
                speech.setChildSpeeches(realm.copyFromRealm(realm.where(Speech.class)
                        .equalTo("parentSpeechId", speech.getId())
                        .findAll()));

                // The count uses the same overlap rule and event scope as getParallelSpeeches, so
                // it matches the size of the list that method returns for this speech.
                speech.setParallelSpeechesCount((int)filterParallelSpeeches(realm.where(Speech.class)
                        .equalTo("eventId", eventId), speech).count());
            }

            // Favourites are marked only for a signed-in user; otherwise each speech keeps the
            // flag it was copied with.
            if (AccessManager.getInstance().isUserSignedIn()) {
                int userId = AccessManager.getInstance().getCurrentUserId();

                RealmResults<FavoriteSpeech> favorites =
                        realm.where(FavoriteSpeech.class)
                                .equalTo("userId", userId)
                                .findAll();

                // Ids are collected into a list first, so each speech is checked without another
                // query.
                List<Integer> favoritesIds = new ArrayList<>();
                for (FavoriteSpeech favorite : favorites)
                    favoritesIds.add(favorite.getSpeechId());

                for (Speech speech : speeches) {
                    if (favoritesIds.contains(speech.getId()))
                        speech.setFavorite(true);
                }
            }

            // Sorting runs after close; this works because the list holds detached copies, not
            // managed objects.
            realm.close();

            if (sorter != null)
                sorter.sort(speeches);

            return speeches;
        });
    }

    /**
     * Defers the synchronous lookup until subscription.
     */
    @Override
    public Observable<Speech> getCachedObject(final int speechId) {
        return Observable.fromCallable(() ->  getCachedObjectSync(speechId));
    }

    /**
     * Returns a detached copy of one cached speech with display names filled in. Its favourite
     * flag is set for the current user id, which is read without checking whether anyone is signed
     * in. The speech is expected to be cached, since the result of findFirst is copied directly.
     * The finally block closes Realm on both the normal and the throwing path.
     */
    private Speech getCachedObjectSync(final int speechId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            Speech speech = realm.where(Speech.class)
                    .equalTo("id", speechId)
                    .findFirst();

            speech = realm.copyFromRealm(speech);

            int userId = AccessManager.getInstance().getCurrentUserId();

            fillSpeechData(realm, speech);

            FavoriteSpeech favorite =
                    realm.where(FavoriteSpeech.class)
                            .equalTo("userId", userId)
                            .equalTo("speechId", speechId)
                            .findFirst();

            if (favorite != null)
                speech.setFavorite(true);

            return speech;
        } finally {
            realm.close();
        }
    }

    @Override
    public Observable<Void> getSpeechesForSpeech(final int speechId) {
        return null;
    }

    /**
     * Replaces the cached questions of one speech with the server's list in one transaction. Each
     * question is stamped with speechId before insert, so getCachedQuestions and the next delete
     * can find it by speech.
     */
    @Override
    public Observable<Void> loadQuestions(int speechId) {
        ApiMap args = ApiMap.builder()
                .withLang()
                .withSession()
                .build();
        args.put("speechId", String.valueOf(speechId));
        return ApiFactory.getSpeechApi().loadQuestions(args)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .flatMap(data -> {
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransaction(realmParam -> {
                        realmParam.where(SpeechQuestion.class)
                                .equalTo("speechId", speechId)
                                .findAll()
                                .deleteAllFromRealm();
                        for (SpeechQuestion question : data)
                            question.setSpeechId(speechId);
                        realmParam.insertOrUpdate(data);
                    });
                    realm.close();
                    return Observable.just(null);
                });
    }

    /**
     * Reads the cached questions of one speech as detached copies; a speech with none gives an
     * empty list.
     */
    @Override
    public Observable<List<SpeechQuestion>> getCachedQuestions(int speechId) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();
            List<SpeechQuestion> questions = realm.copyFromRealm(realm.where(SpeechQuestion.class)
                    .equalTo("speechId", speechId)
                    .findAll());
            realm.close();
            return questions;
        });
    }

    /**
     * Sends the like value as given and touches no cache; the result becomes a single null once
     * handleError passes the reply.
     */
    @Override
    public Observable<Void> likeQuestion(int questionId, int like) {
        ApiMap args = ApiMap.builder()
                .withLang()
                .withSession()
                .build();
        args.put("questionId", String.valueOf(questionId));
        args.put("like", String.valueOf(like));
        return ApiFactory.getSpeechApi().likeQuestion(args)
                .flatMap(ApiResponse::handleError)
                .flatMap(nothing -> Observable.just(null));
    }

    /**
     * A parentQuestion of 0 means no parent, and the parameter is then left out of the request.
     * Any other value posts a reply to that question.
     */
    @Override
    public Observable<Void> postQuestion(int speechId, String question, int parentQuestion) {
        ApiMap args = ApiMap.builder()
                .withLang()
                .withSession()
                .build();
        args.put("speechId", String.valueOf(speechId));
        args.put("question", question);
        if (parentQuestion != 0)
            args.put("parentQuestion", String.valueOf(parentQuestion));
        return ApiFactory.getSpeechApi().postQuestion(args)
                .flatMap(ApiResponse::handleError)
                .flatMap(nothing -> Observable.just(null));
    }

    /**
     * Synchronous: returns the speech ids of the current user's cached favourites in an array
     * sized to the result count, so an empty cache gives an empty array.
     */
    @Override
    public Integer[] getFavoriteIds() {
        Realm realm = Realm.getDefaultInstance();
        int userId = AccessManager.getInstance().getCurrentUserId();
        RealmResults<FavoriteSpeech> favoriteSpeeches = realm.where(FavoriteSpeech.class)
                .equalTo("userId", userId)
                .findAll();
        Integer[] speechIds = new Integer[favoriteSpeeches.size()];
        for (int i = 0; i < favoriteSpeeches.size(); i++)
            speechIds[i] = favoriteSpeeches.get(i).getSpeechId();
        realm.close();
        return speechIds;
    }

    /**
     * Returns the event's halls as detached copies sorted by name. Only rows with a positive id
     * are included, so an id of 0 or below never reaches the caller.
     */
    @Override
    public List<Hall> getHalls(int eventId) {
        Realm realm = Realm.getDefaultInstance();
        List<Hall> halls = realm.copyFromRealm(realm.where(Hall.class)
                .equalTo("eventId", eventId)
                .greaterThan("id", 0)
                .findAllSorted("name"));
        realm.close();
        return halls;
    }

    /**
     * Same query shape as getHalls, applied to sections.
     */
    @Override
    public List<Section> getSections(int eventId) {
        Realm realm = Realm.getDefaultInstance();
        List<Section> sections = realm.copyFromRealm(realm.where(Section.class)
                .equalTo("eventId", eventId)
                .greaterThan("id", 0)
                .findAllSorted("name"));
        realm.close();
        return sections;
    }

    /**
     * Same query shape as getHalls, applied to places.
     */
    @Override
    public List<Place> getPlaces(int eventId) {
        Realm realm = Realm.getDefaultInstance();
        List<Place> places = realm.copyFromRealm(realm.where(Place.class)
                .equalTo("eventId", eventId)
                .greaterThan("id", 0)
                .findAllSorted("name"));
        realm.close();
        return places;
    }

    /**
     * Records a favourite on the server, then mirrors it locally. Existing rows for this user and
     * speech are removed before one new row is written, so repeated adds leave a single row. The
     * delete and the insert run as separate transactions.
     */
    @Override
    public Observable<Boolean> addToFavorites(int speechId, int eventId) {
        ApiMap args = ApiMap.builder()
                .withSession()
                .build();
        args.put("nodeId", String.valueOf(NODE_ID_FOR_FAVOURITE));
        args.put("eventId", String.valueOf(eventId));
        args.put("recId", String.valueOf(speechId));
        return ApiFactory.getSpeechApi().addFavourite(args)
                .flatMap(ApiResponse::handleError)
                .flatMap(nothing -> {
                    Realm realm = Realm.getDefaultInstance();

                    int userId = AccessManager.getInstance().getCurrentUserId();
                    RealmResults<FavoriteSpeech> items = realm.where(FavoriteSpeech.class)
                            .equalTo("userId", userId)
                            .equalTo("speechId", speechId)
                            .findAll();
                    if (items != null) {
                        realm.executeTransaction(unused -> items.deleteAllFromRealm());
                    }

                    FavoriteSpeech favoriteSpeech = new FavoriteSpeech();
                    favoriteSpeech.setUserId(userId);
                    favoriteSpeech.setSpeechId(speechId);

                    realm.executeTransaction(realmParam -> {
                        // The key is taken inside the write transaction, so concurrent adds on
                        // another thread cannot read the same next key.
                        favoriteSpeech.setId(FavoriteSpeech.getNextKey(realmParam));
                        realmParam.insertOrUpdate(favoriteSpeech);
                    });
                    realm.close();

                    return Observable.just(true);
                });
    }

    /**
     * Removes the favourite on the server, then deletes the matching local row if there is one.
     * Both branches emit true, and an exception from the local delete is swallowed, so the result
     * depends only on the server call.
     */
    @Override
    public Observable<Boolean> removeFromFavourites(int speechId, int eventId) {
        ApiMap args = ApiMap.builder()
                .withSession()
                .build();
        args.put("nodeId", String.valueOf(NODE_ID_FOR_FAVOURITE));
        args.put("eventId", String.valueOf(eventId));
        args.put("recId", String.valueOf(speechId));
        return ApiFactory.getSpeechApi().removeFavourite(args)
                .flatMap(ApiResponse::handleError)
                .flatMap(nothing -> {
                    Realm realm = Realm.getDefaultInstance();
                    int userId = AccessManager.getInstance().getCurrentUserId();
                    FavoriteSpeech favoriteSpeech = realm.where(FavoriteSpeech.class)
                            .equalTo("userId", userId)
                            .equalTo("speechId", speechId)
                            .findFirst();

                    if (favoriteSpeech != null) {
                        try {
                            realm.executeTransaction(realmParam -> favoriteSpeech.deleteFromRealm());
                        }
                        catch (Exception exc) {
                            // nothing to do
                        }
                        realm.close();
                        return Observable.just(true);
                    } else {
                        realm.close();
                        return Observable.just(true);
                    }
                });
    }

    /**
     * After the server accepts the rating, stores it as yourRating on the cached speech; when the
     * speech is not cached, only the server keeps it.
     */
    @Override
    public Observable<Void> rate(int speechId, int rating) {
        ApiMap args = ApiMap.builder()
                .withLang()
                .withSession()
                .build();
        args.put("speechId", String.valueOf(speechId));
        args.put("rate", String.valueOf(rating));
        return ApiFactory.getSpeechApi().rateSpeech(args)
                .flatMap(ApiResponse::handleError)
                .flatMap(nothing -> {
                    Realm realm = Realm.getDefaultInstance();
                    Speech speech = realm.where(Speech.class)
                            .equalTo("id", speechId)
                            .findFirst();
                    if (speech != null) {
                        realm.executeTransaction(realmParam -> speech.setYourRating(rating));
                    }
                    realm.close();
                    return Observable.just(null);
                });
    }

    /**
     * Fetches the speech's average rating string from the server and stores it as averageRating on
     * the cached speech when that speech exists. The rating is emitted in either case.
     */
    @Override
    public Observable<String> getRating(int speechId) {
        ApiMap args = ApiMap.builder()
                .withLang()
                .withSession()
                .build();
        args.put("speechId", String.valueOf(speechId));
        return ApiFactory.getSpeechApi().getSpeechRating(args)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .flatMap(data -> {
                    Realm realm = Realm.getDefaultInstance();
                    Speech speech = realm.where(Speech.class)
                            .equalTo("id", speechId)
                            .findFirst();
                    String rating = data.getRating();
                    if (speech != null) {
                        realm.executeTransaction(realmParam -> speech.setAverageRating(rating));
                    }
                    realm.close();
                    return Observable.just(rating);
                });
    }

    /**
     * Stores a reminder for the current user, locally only, with timeUntilBegin kept as given. The
     * key comes from Reminder.getNextKey before the write transaction starts. Each call adds a new
     * row, while removeReminder and getReminder act on the first row found for the speech and
     * user.
     */
    @Override
    public void addReminder(int speechId, int timeUntilBegin) {
        Realm realm = Realm.getDefaultInstance();

        Reminder reminder = new Reminder();
        reminder.setId(Reminder.getNextKey(realm));
        reminder.setSpeechId(speechId);
        reminder.setTime(timeUntilBegin);
        reminder.setUserId(AccessManager.getInstance().getCurrentUserId());

        realm.executeTransaction(realm1 -> realm1.insertOrUpdate(reminder));

        realm.close();
    }

    /**
     * Deletes the first reminder of this speech for the current user; when there is none, it only
     * closes Realm and returns.
     */
    @Override
    public void removeReminder(int speechId) {
        Realm realm = Realm.getDefaultInstance();

        RealmQuery<Reminder> query = realm.where(Reminder.class)
                .equalTo("speechId", speechId)
                .equalTo("userId", AccessManager.getInstance().getCurrentUserId());
        Reminder reminder = query.findFirst();
        if (reminder == null) {
            realm.close();
            return;
        }

        realm.executeTransaction(realm1 -> reminder.deleteFromRealm());

        realm.close();
    }

    /**
     * Returns a detached copy of the current user's reminder for the speech, or null when there is
     * none; hasReminder relies on that null.
     */
    @Override
    public Reminder getReminder(int speechId) {
        Realm realm = Realm.getDefaultInstance();

        RealmQuery<Reminder> query = realm.where(Reminder.class)
                .equalTo("speechId", speechId)
                .equalTo("userId", AccessManager.getInstance().getCurrentUserId());
        Reminder reminder = query.findFirst();
        if (reminder == null) {
            realm.close();
            return null;
        }

        Reminder reminderCopy = realm.copyFromRealm(reminder);

        realm.close();

        return reminderCopy;
    }

    @Override
    public boolean hasReminder(int speechId) {
        return getReminder(speechId) != null;
    }

    /**
     * The request starts asynchronously through enqueue each time the Observable is subscribed.
     */
    @Override
    public Observable<ResponseBody> loadSpeechAttachment(final String attachmentPath) {
        // Emits only the response body and then completes; a failed call or a non-2xx
        // response is the subscriber's error.
        return Observable.create(subscriber -> {
            ApiFactory.getSpeechApi()
                    .loadSpeechAttachment(attachmentPath)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                subscriber.onNext(response.body());
                                subscriber.onCompleted();
                            } else {
                                subscriber.onError(new IOException("HTTP " + response.code()));
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            subscriber.onError(t);
                        }
                    });
        });
    }

    /**
     * With clearBeforeChanges false, no request is made and the Observable emits null at once.
     * Otherwise the server's favourites for the event replace all of the current user's cached
     * favourites across every event, because the delete filters on user id only.
     */
    @Override
    public Observable<Void> loadFavourites(int eventId, boolean clearBeforeChanges) {

        ApiMap args = ApiMap.builder()
                .withSession()
                .build();
        args.put("nodeId", String.valueOf(NODE_ID_FOR_FAVOURITE));
        args.put("eventId", String.valueOf(eventId));

        if (clearBeforeChanges) {
            return ApiFactory.getSpeechApi().getFavourite(args)
                    .flatMap(ApiResponse::handleError)
                    .map(ApiResponse::getData)
                    .flatMap(data -> {
                        Realm realm = Realm.getDefaultInstance();

                        int userId = AccessManager.getInstance().getCurrentUserId();
                        realm.executeTransaction(unused ->
                                realm.where(FavoriteSpeech.class)
                                        .equalTo("userId", userId)
                                        .findAll()
                                        .deleteAllFromRealm());

                        // Each favourite gets its key from FavoriteSpeech.getNextKey and is
                        // written in its own transaction, so the next key is read only after the
                        // previous row is stored.
                        for (FavouriteResponse value : data) {

                            FavoriteSpeech favoriteSpeech = new FavoriteSpeech();
                            favoriteSpeech.setId(FavoriteSpeech.getNextKey(realm));
                            favoriteSpeech.setUserId(userId);
                            favoriteSpeech.setSpeechId(value.getRecId());
                            realm.executeTransaction(realmParam -> realmParam.insertOrUpdate(favoriteSpeech));
                        }

                        realm.close();

                        return Observable.just(null);
                    });

        } else {
            return Observable.just(null);
        }
    }
}
