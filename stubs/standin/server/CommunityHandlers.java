/*
 * Stand-in for the app's REST server (see StandInServer): attendees, adverts, chats,
 * consultations and the contacts and custom section switches (the app's AttendeeApi, AdvertApi,
 * ChatApi, ConsultationApi, ContactsApi and CustomsApi). Not part of the app.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.server.Store.i;
import static standin.server.Store.pick;
import static standin.server.Store.s;

final class CommunityHandlers {

    /** Attendee keys shown only when the user's show_* flag allows it. */
    private static final String[][] PRIVATE_KEYS = {{"email", "show_email"}, {"phone", "show_phone"},
            {"skype", "show_skype"}, {"soc_vk", "show_vk"}, {"soc_fb", "show_facebook"},
            {"soc_twitter", "show_twitter"}, {"soc_google", "show_google"}, {"instagram", "show_instagram"},
            {"linkedin", "show_linkedin"}};

    private CommunityHandlers() {
    }

    static void register(Map<String, Call.Handler> routes) {
        routes.put("getEventUsers", CommunityHandlers::getEventUsers);
        routes.put("getAdverts", CommunityHandlers::getAdverts);
        routes.put("advertReaded", CommunityHandlers::advertRead);
        routes.put("chatsGet", CommunityHandlers::chatsGet);
        routes.put("chatCheck", CommunityHandlers::chatCheck);
        routes.put("chatGet", CommunityHandlers::chatGet);
        routes.put("chatPost", CommunityHandlers::chatPost);
        routes.put("getConsult", c -> consultations(c, c.eventId()));
        routes.put("addConsultQuestion", CommunityHandlers::addConsultQuestion);
        routes.put("addConsultLike", CommunityHandlers::addConsultLike);
        routes.put("orgsIsSet", c -> flag(c, "orgsIsSet"));
        routes.put("customSectionIsSet", c -> flag(c, "customSectionIsSet"));
    }

    /** The users registered for the event (all, or those in usersIds), with their privacy applied. */
    private static JsonElement getEventUsers(Call c) {
        int eventId = c.eventId();
        Set<Integer> ids = new LinkedHashSet<>();
        for (String id : c.s("usersIds").split(",")) {
            if (id.trim().matches("\\d+")) ids.add(Integer.parseInt(id.trim()));
        }
        JsonArray users = new JsonArray();
        for (JsonObject user : c.store.all("users")) {
            if (!c.store.registered(user, eventId) || (!ids.isEmpty() && !ids.contains(i(user, "id")))) continue;
            JsonObject out = pick(user, "id", "name", "avatarUrl", "desc", "company", "title");
            out.addProperty("eventId", eventId);
            for (String[] key : PRIVATE_KEYS) {
                out.addProperty(key[0], i(user, key[1]) == 1 ? s(user, key[0]) : "");
            }
            out.addProperty("isOnline", c.store.online(user) ? 1 : 0);
            int[] points = c.store.points(user, eventId);
            out.addProperty("pointsEarned", points[0]);
            out.addProperty("pointsSpent", points[1]);
            out.addProperty("teamId", c.store.teamId(user, eventId));
            users.add(out);
        }
        JsonObject data = new JsonObject();
        data.add("users", users);
        return data;
    }

    /** all=1: every advert of the event; all=0: those newer than latestAdvertIdIHave. */
    private static JsonElement getAdverts(Call c) {
        JsonObject user = c.user();
        int latest = c.i("all") == 1 ? 0 : c.i("latestAdvertIdIHave");
        JsonArray adverts = new JsonArray();
        for (JsonObject advert : c.store.ofEvent("adverts", c.eventId())) {
            if (i(advert, "id") <= latest) continue;
            JsonObject out = pick(advert, "id", "name", "text", "date");
            out.addProperty("isRead", user != null && Store.contains(advert.getAsJsonArray("readBy"), i(user, "id")) ? 1 : 0);
            adverts.add(out);
        }
        JsonObject data = new JsonObject();
        data.add("adverts", adverts);
        return data;
    }

    private static JsonElement advertRead(Call c) throws Call.ApiError {
        JsonObject user = c.me();
        JsonObject advert = c.store.find("adverts", "id", c.i("advertId"));
        if (advert == null) throw new Call.ApiError(4004, "Объявление не найдено");
        Store.toggle(advert, "readBy", i(user, "id"), true);
        return null;
    }

    //region Chat
    /** Whether the message is in the chat with chatmate (0: the general chat) as this user sees it. */
    private static boolean inChat(JsonObject message, int me, int chatmate) {
        int sender = i(message, "senderId");
        int receiver = i(message, "receiverId");
        if (chatmate == 0) return receiver == 0;
        return (sender == me && receiver == chatmate) || (sender == chatmate && receiver == me);
    }

    /** The user's one-to-one chats in the event, each as its last message's sender and receiver. */
    private static JsonElement chatsGet(Call c) throws Call.ApiError {
        int me = i(c.me(), "id");
        Map<Integer, JsonObject> last = new LinkedHashMap<>();
        for (JsonObject message : c.store.ofEvent("messages", c.eventId())) {
            int sender = i(message, "senderId");
            int receiver = i(message, "receiverId");
            if (i(message, "deleted") == 1 || receiver == 0 || (sender != me && receiver != me)) continue;
            last.put(sender == me ? receiver : sender, message);
        }
        JsonArray chats = new JsonArray();
        for (JsonObject message : last.values()) {
            JsonObject chat = pick(message, "senderId", "receiverId");
            chat.addProperty("lastMessage", s(message, "message"));
            chats.add(chat);
        }
        JsonObject data = new JsonObject();
        data.add("chats", chats);
        return data;
    }

    /** Chatmates (0 = the general chat) with messages to this user newer than biggerMessageIdHas. */
    private static JsonElement chatCheck(Call c) throws Call.ApiError {
        int me = i(c.me(), "id");
        Set<Integer> chatmates = new LinkedHashSet<>();
        for (JsonObject message : c.store.ofEvent("messages", c.eventId())) {
            if (i(message, "id") <= c.i("biggerMessageIdHas") || i(message, "deleted") == 1) continue;
            if (i(message, "receiverId") == 0) chatmates.add(0);
            else if (i(message, "receiverId") == me) chatmates.add(i(message, "senderId"));
        }
        JsonArray ids = new JsonArray();
        for (int id : chatmates) ids.add(id);
        return ids;
    }

    /** The chat's messages newer than latestMessageIdIHave, and the ids of its deleted ones. */
    private static JsonElement chatGet(Call c) throws Call.ApiError {
        int me = i(c.me(), "id");
        int chatmate = c.i("chatmateId");
        JsonArray messages = new JsonArray();
        JsonArray deleted = new JsonArray();
        for (JsonObject message : c.store.ofEvent("messages", c.eventId())) {
            if (!inChat(message, me, chatmate)) continue;
            if (i(message, "deleted") == 1) deleted.add(i(message, "id"));
            else if (i(message, "id") > c.i("latestMessageIdIHave")) messages.add(message(c.store, message));
        }
        JsonObject data = new JsonObject();
        data.add("messages", messages);
        data.add("deleted", deleted);
        return data;
    }

    /** The app's ChatMessage, with the quoted message's author and text for a reply. */
    private static JsonObject message(Store store, JsonObject message) {
        JsonObject out = pick(message, "id", "message", "senderId", "receiverId", "date", "parentMessageId");
        JsonObject parent = store.find("messages", "id", i(message, "parentMessageId"));
        if (parent != null && i(parent, "deleted") != 1) {
            out.addProperty("parentMessageAuthor", store.userName(i(parent, "senderId")));
            out.addProperty("parentMessageText", s(parent, "message"));
        }
        return out;
    }

    private static JsonElement chatPost(Call c) throws Call.ApiError {
        JsonObject user = c.me();
        JsonObject event = c.event();
        int receiver = c.i("receiverId");
        if (receiver != 0 && c.store.find("users", "id", receiver) == null) {
            throw new Call.ApiError(4004, "Получатель не найден");
        }
        if (c.s("message").trim().isEmpty()) throw new Call.ApiError(4002, "Введите сообщение");
        int parent = c.i("parentMessage");
        if (parent != 0 && c.store.find("messages", "id", parent) == null) {
            throw new Call.ApiError(4004, "Сообщение не найдено");
        }
        JsonObject message = new JsonObject();
        message.addProperty("id", c.store.nextId("messages", "id"));
        message.addProperty("eventId", i(event, "id"));
        message.addProperty("senderId", i(user, "id"));
        message.addProperty("receiverId", receiver);
        message.addProperty("message", c.s("message").trim());
        message.addProperty("date", Store.nowUtc());
        message.addProperty("parentMessageId", parent);
        c.store.add("messages", message);
        ExtrasHandlers.completeLinkedQuests(c.store, user, i(event, "id"), 488);
        return message(c.store, message);
    }
    //endregion

    //region Consultations
    /** ConsultationsResponse: the event's texts and its questions, the most liked first. */
    private static JsonElement consultations(Call c, int eventId) {
        JsonObject user = c.user();
        JsonObject event = c.store.find("events", "id", eventId);
        List<JsonObject> list = c.store.ofEvent("consultations", eventId);
        list.sort((a, b) -> Store.size(b, "likes") != Store.size(a, "likes")
                ? Store.size(b, "likes") - Store.size(a, "likes") : i(b, "id") - i(a, "id"));
        JsonArray questions = new JsonArray();
        for (JsonObject question : list) {
            JsonObject out = pick(question, "id", "userId", "name");
            out.addProperty("user", c.store.userName(i(question, "userId")));
            out.addProperty("ratingYour",
                    user != null && Store.contains(question.getAsJsonArray("likes"), i(user, "id")) ? 1 : 0);
            out.addProperty("likes", Store.size(question, "likes"));
            out.addProperty("answer", s(question, "answer"));
            questions.add(out);
        }
        JsonObject data = new JsonObject();
        data.addProperty("info", event == null ? "" : s(event, "consultInfo"));
        data.addProperty("ads", event == null ? "" : s(event, "consultAds"));
        data.add("questions", questions);
        return data;
    }

    /** Only attendees of the event may ask (1001, shown by the app in a dialog). */
    private static JsonElement addConsultQuestion(Call c) throws Call.ApiError {
        JsonObject user = c.me();
        int eventId = i(c.event(), "id");
        if (!c.store.registered(user, eventId)) {
            throw new Call.ApiError(1001, "Задавать вопросы консультантам могут только участники мероприятия");
        }
        if (c.s("question").trim().isEmpty()) throw new Call.ApiError(4002, "Введите текст вопроса");
        JsonObject question = new JsonObject();
        question.addProperty("id", c.store.nextId("consultations", "id"));
        question.addProperty("eventId", eventId);
        question.addProperty("userId", i(user, "id"));
        question.addProperty("name", c.s("question").trim());
        question.addProperty("answer", "");
        question.add("likes", new JsonArray());
        c.store.add("consultations", question);
        return consultations(c, eventId);
    }

    private static JsonElement addConsultLike(Call c) throws Call.ApiError {
        JsonObject user = c.me();
        JsonObject question = c.store.find("consultations", "id", c.i("consultId"));
        if (question == null) throw new Call.ApiError(4004, "Вопрос не найден");
        Store.toggle(question, "likes", i(user, "id"), c.i("like") == 1);
        return consultations(c, i(question, "eventId"));
    }
    //endregion

    /** orgsIsSet / customSectionIsSet: 1 when the event has that page. */
    private static JsonElement flag(Call c, String key) throws Call.ApiError {
        JsonObject data = new JsonObject();
        data.addProperty(key, i(c.event(), key) == 1 ? 1 : 0);
        return data;
    }
}
