/*
 * Stand-in for the app's REST server (see StandInServer): the program with its talks, speakers,
 * halls, sections and places, favourites, ratings and questions to talks (the app's SpeechApi).
 * Not part of the app.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.server.Store.i;
import static standin.server.Store.pick;

final class ProgramHandlers {

    private ProgramHandlers() {
    }

    static void register(Map<String, Call.Handler> routes) {
        routes.put("getSpeeches", ProgramHandlers::getSpeeches);
        routes.put("getFavorite", ProgramHandlers::getFavorite);
        routes.put("addFavorite", c -> favorite(c, true));
        routes.put("removeFavorite", c -> favorite(c, false));
        routes.put("getQuestions", ProgramHandlers::getQuestions);
        routes.put("addQuestion", ProgramHandlers::addQuestion);
        routes.put("rateQuestion", ProgramHandlers::rateQuestion);
        routes.put("rateSpeech", ProgramHandlers::rateSpeech);
        routes.put("getSpeechRate", ProgramHandlers::getSpeechRate);
    }

    private static List<Integer> rates(Store store, int speechId, int userId) {
        List<Integer> rates = new ArrayList<>();
        for (JsonObject rating : store.where("ratings", "speechId", speechId)) {
            if (userId == 0 || i(rating, "userId") == userId) rates.add(i(rating, "rate"));
        }
        return rates;
    }

    private static boolean isFavorite(Store store, JsonObject user, int eventId, int speechId) {
        if (user == null) return false;
        for (JsonObject favorite : store.where("favorites", "userId", i(user, "id"))) {
            if (i(favorite, "eventId") == eventId && i(favorite, "recId") == speechId) return true;
        }
        return false;
    }

    /**
     * SpeechesResponse. Every list is sent (even empty) and so is eventInfo, which replaces the
     * app's copy of the event. rating is the average of all rates, ratingYour this user's one.
     */
    private static JsonElement getSpeeches(Call c) throws Call.ApiError {
        JsonObject event = c.event();
        int eventId = i(event, "id");
        JsonObject user = c.user();
        int userId = user == null ? 0 : i(user, "id");
        JsonArray speeches = new JsonArray();
        for (JsonObject speech : c.store.ofEvent("speeches", eventId)) {
            JsonObject out = pick(speech, "id", "sectionId", "hallId", "placeId", "name", "description",
                    "startDateTime", "finishDateTime", "parentSpeach", "speakersIds", "moderatorsIds", "files");
            for (String list : new String[]{"speakersIds", "moderatorsIds", "files"}) {
                if (!out.has(list)) out.add(list, new JsonArray());
            }
            int id = i(speech, "id");
            List<Integer> mine = userId == 0 ? new ArrayList<>() : rates(c.store, id, userId);
            out.addProperty("ratingYour", mine.isEmpty() ? 0 : mine.get(0));
            out.addProperty("rating", Store.average(rates(c.store, id, 0)));
            out.addProperty("isFavorite", isFavorite(c.store, user, eventId, id));
            speeches.add(out);
        }
        JsonArray speakers = new JsonArray();
        for (JsonObject speaker : c.store.ofEvent("speakers", eventId)) {
            speakers.add(speaker(c.store, speaker, userId));
        }
        JsonObject data = new JsonObject();
        data.add("speeches", speeches);
        data.add("speakers", speakers);
        data.add("halls", list(c.store, "halls", eventId, "id", "placeId", "name"));
        data.add("sections", list(c.store, "sections", eventId, "id", "name"));
        data.add("places", list(c.store, "places", eventId, "id", "name", "nameShort"));
        data.add("eventInfo", EventHandlers.event(c.store, event, user));
        return data;
    }

    /** A speaker's rating is the average over the talks they give; ratingYour is this user's. */
    private static JsonObject speaker(Store store, JsonObject speaker, int userId) {
        JsonObject out = pick(speaker, "id", "eventId", "name", "email", "photo", "additionalInfo", "phone",
                "skype", "soc_vk", "soc_fb", "soc_twitter", "soc_google", "instagram", "linkedin", "company",
                "title", "isOnline");
        List<Integer> all = new ArrayList<>();
        List<Integer> mine = new ArrayList<>();
        for (JsonObject speech : store.ofEvent("speeches", i(speaker, "eventId"))) {
            if (Store.contains(speech.getAsJsonArray("speakersIds"), i(speaker, "id"))) {
                all.addAll(rates(store, i(speech, "id"), 0));
                if (userId != 0) mine.addAll(rates(store, i(speech, "id"), userId));
            }
        }
        String yours = Store.average(mine);
        out.addProperty("ratingYour", (int) Math.round(Double.parseDouble(yours)));
        out.addProperty("rating", Store.average(all));
        return out;
    }

    private static JsonArray list(Store store, String name, int eventId, String... keys) {
        JsonArray array = new JsonArray();
        for (JsonObject o : store.ofEvent(name, eventId)) array.add(pick(o, keys));
        return array;
    }

    private static JsonObject speech(Call c) throws Call.ApiError {
        JsonObject speech = c.store.find("speeches", "id", c.has("recId") ? c.i("recId") : c.i("speechId"));
        if (speech == null) throw new Call.ApiError(4004, "Доклад не найден");
        return speech;
    }

    /** FavouriteResponse list of this user in the event. */
    private static JsonElement getFavorite(Call c) throws Call.ApiError {
        JsonObject user = c.me();
        JsonArray favorites = new JsonArray();
        for (JsonObject favorite : c.store.where("favorites", "userId", i(user, "id"))) {
            if (i(favorite, "eventId") == c.eventId() && i(favorite, "nodeId") == c.i("nodeId")) {
                favorites.add(pick(favorite, "nodeId", "eventId", "recId"));
            }
        }
        return favorites;
    }

    private static JsonElement favorite(Call c, boolean add) throws Call.ApiError {
        JsonObject user = c.me();
        int speechId = i(speech(c), "id");
        JsonObject found = null;
        for (JsonObject favorite : c.store.where("favorites", "userId", i(user, "id"))) {
            if (i(favorite, "eventId") == c.eventId() && i(favorite, "nodeId") == c.i("nodeId")
                    && i(favorite, "recId") == speechId) {
                found = favorite;
            }
        }
        if (add && found == null) {
            JsonObject favorite = new JsonObject();
            favorite.addProperty("userId", i(user, "id"));
            favorite.addProperty("nodeId", c.i("nodeId"));
            favorite.addProperty("eventId", c.eventId());
            favorite.addProperty("recId", speechId);
            c.store.add("favorites", favorite);
        } else if (!add && found != null) {
            c.store.remove("favorites", found);
        }
        return null;
    }

    /** SpeechQuestion list: from = author, likes = count, ratingYour = 1 when this user liked. */
    private static JsonElement getQuestions(Call c) throws Call.ApiError {
        int speechId = i(speech(c), "id");
        JsonObject user = c.user();
        JsonArray questions = new JsonArray();
        for (JsonObject question : c.store.where("speechQuestions", "speechId", speechId)) {
            JsonObject out = pick(question, "id", "question", "parentQuestion");
            out.addProperty("from", c.store.userName(i(question, "userId")));
            out.addProperty("likes", Store.size(question, "likes"));
            out.addProperty("ratingYour",
                    user != null && Store.contains(question.getAsJsonArray("likes"), i(user, "id")) ? 1 : 0);
            questions.add(out);
        }
        return questions;
    }

    /** parentQuestion > 0 makes it a reply to that question of the same talk. */
    private static JsonElement addQuestion(Call c) throws Call.ApiError {
        JsonObject user = c.me();
        int speechId = i(speech(c), "id");
        if (c.s("question").trim().isEmpty()) throw new Call.ApiError(4002, "Введите текст вопроса");
        int parent = c.i("parentQuestion");
        if (parent > 0) {
            JsonObject parentQuestion = c.store.find("speechQuestions", "id", parent);
            if (parentQuestion == null || i(parentQuestion, "speechId") != speechId) {
                throw new Call.ApiError(4004, "Вопрос не найден");
            }
        }
        JsonObject question = new JsonObject();
        question.addProperty("id", c.store.nextId("speechQuestions", "id"));
        question.addProperty("speechId", speechId);
        question.addProperty("userId", i(user, "id"));
        question.addProperty("question", c.s("question").trim());
        question.addProperty("parentQuestion", parent);
        question.add("likes", new JsonArray());
        c.store.add("speechQuestions", question);
        return null;
    }

    private static JsonElement rateQuestion(Call c) throws Call.ApiError {
        JsonObject user = c.me();
        JsonObject question = c.store.find("speechQuestions", "id", c.i("questionId"));
        if (question == null) throw new Call.ApiError(4004, "Вопрос не найден");
        Store.toggle(question, "likes", i(user, "id"), c.i("like") == 1);
        return null;
    }

    /** One rate per user and talk, 1 to 5; a new one replaces it, 0 takes it back. */
    private static JsonElement rateSpeech(Call c) throws Call.ApiError {
        JsonObject user = c.me();
        int speechId = i(speech(c), "id");
        int rate = c.i("rate");
        if (rate < 0 || rate > 5) throw new Call.ApiError(4001, "Оценка должна быть от 1 до 5");
        for (JsonObject rating : c.store.where("ratings", "speechId", speechId)) {
            if (i(rating, "userId") == i(user, "id")) c.store.remove("ratings", rating);
        }
        if (rate > 0) {
            JsonObject rating = new JsonObject();
            rating.addProperty("speechId", speechId);
            rating.addProperty("userId", i(user, "id"));
            rating.addProperty("rate", rate);
            c.store.add("ratings", rating);
        }
        return null;
    }

    private static JsonElement getSpeechRate(Call c) throws Call.ApiError {
        JsonObject data = new JsonObject();
        data.addProperty("rating", Store.average(rates(c.store, i(speech(c), "id"), 0)));
        return data;
    }
}
