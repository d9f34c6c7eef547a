/*
 * Stand-in for the app's REST server (see StandInServer): maps, partners, the quest with its
 * tasks and purchases, references, sales, teams, tweets and meeting invites (the app's MapApi,
 * PartnerApi, QuestApi, PurchaseApi, ReferenceApi, SaleApi, TeamsApi, TwitterApi and VendorsApi).
 * Not part of the app.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.server.Store.i;
import static standin.server.Store.pick;
import static standin.server.Store.s;

final class ExtrasHandlers {

    /** Profile keys a sale may need, as the 13001 message names them. */
    private static final Map<String, String> PROFILE_NAMES = Map.of("name", "имя", "phone", "телефон",
            "company", "компания", "title", "должность", "skype", "skype");

    private ExtrasHandlers() {
    }

    static void register(Map<String, Call.Handler> routes) {
        routes.put("getMaps", ExtrasHandlers::getMaps);
        routes.put("getPartners", ExtrasHandlers::getPartners);
        routes.put("partnerView", c -> countPartner(c, "view"));
        routes.put("partnerMapView", c -> countPartner(c, "mapView"));
        routes.put("getPurchases", ExtrasHandlers::getPurchases);
        routes.put("purchaseGoods", ExtrasHandlers::purchaseGoods);
        routes.put("getQuests", ExtrasHandlers::getQuests);
        routes.put("answerQuest", ExtrasHandlers::answerQuest);
        routes.put("getReferences", ExtrasHandlers::getReferences);
        routes.put("getStocks", ExtrasHandlers::getStocks);
        routes.put("addStocks", ExtrasHandlers::addStocks);
        routes.put("getTeams", ExtrasHandlers::getTeams);
        routes.put("getTwitter", ExtrasHandlers::getTwitter);
        routes.put("getMeetings", ExtrasHandlers::getMeetings);
        routes.put("setMeetingStatus", ExtrasHandlers::setMeetingStatus);
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(key, value);
        return data;
    }

    private static JsonArray list(Store store, String name, int eventId, String... keys) {
        JsonArray array = new JsonArray();
        for (JsonObject o : store.ofEvent(name, eventId)) array.add(pick(o, keys));
        return array;
    }

    private static JsonElement getMaps(Call c) {
        return wrap("maps", list(c.store, "maps", c.eventId(), "id", "name", "image", "placeId", "records"));
    }

    /** One flat list in which each group precedes its partners, as the app reads it. */
    private static JsonElement getPartners(Call c) {
        return wrap("partners", list(c.store, "partners", c.eventId(),
                "id", "name", "desc", "email", "phone", "web", "logo", "isGroup"));
    }

    private static JsonElement countPartner(Call c, String what) throws Call.ApiError {
        if (c.store.find("partners", "id", c.i("partnerId")) == null) {
            throw new Call.ApiError(4004, "Партнёр не найден");
        }
        c.store.count("partner." + c.i("partnerId") + "." + what);
        return null;
    }

    private static JsonElement getReferences(Call c) {
        return wrap("references", list(c.store, "references", c.eventId(), "id", "name", "records"));
    }

    private static JsonElement getTwitter(Call c) {
        List<JsonObject> tweets = c.store.ofEvent("tweets", c.eventId());
        tweets.sort((a, b) -> s(b, "date").compareTo(s(a, "date")));
        JsonArray array = new JsonArray();
        for (JsonObject tweet : tweets) array.add(pick(tweet, "id", "author", "text", "date", "url", "firstPhotoUrl"));
        return wrap("twetts", array);
    }

    //region Quest and purchases
    private static boolean answered(JsonObject quest, JsonObject user) {
        return user != null && Store.contains(quest.getAsJsonArray("answeredBy"), i(user, "id"));
    }

    private static void complete(Store store, JsonObject quest, JsonObject user) {
        Store.toggle(quest, "answeredBy", i(user, "id"), true);
        store.addPoints(user, i(quest, "eventId"), i(quest, "points"), 0);
    }

    /** Tasks that send the user to a section (linkedTab) are done by acting there, once. */
    static void completeLinkedQuests(Store store, JsonObject user, int eventId, int tab) {
        for (JsonObject quest : store.ofEvent("quests", eventId)) {
            if (i(quest, "linkedTab") == tab && !answered(quest, user)) complete(store, quest, user);
        }
    }

    /** QuestDataResponse; a task's answer is shown once this user has done it. */
    private static JsonElement getQuests(Call c) throws Call.ApiError {
        JsonObject event = c.event();
        JsonObject user = c.user();
        JsonArray quests = new JsonArray();
        for (JsonObject quest : c.store.ofEvent("quests", i(event, "id"))) {
            JsonObject out = pick(quest, "id", "name", "desc", "points", "linkedTab", "help", "alwaysShow");
            boolean done = answered(quest, user);
            out.addProperty("answer", done ? s(quest, "answer") : "");
            out.addProperty("answered", done ? 1 : 0);
            quests.add(out);
        }
        JsonObject data = new JsonObject();
        data.addProperty("info", s(event, "questInfo"));
        data.addProperty("title", s(event, "questTitle"));
        data.add("quests", quests);
        return data;
    }

    /** Always data.message (the app shows it without looking at the error): qpass checked, points once. */
    private static JsonElement answerQuest(Call c) {
        JsonObject user = c.user();
        JsonObject quest = c.store.find("quests", "id", c.i("questId"));
        String message;
        if (user == null) {
            message = "Войдите в приложение, чтобы участвовать в квесте";
        } else if (quest == null || i(quest, "eventId") != c.eventId()) {
            message = "Задание не найдено";
        } else if (answered(quest, user)) {
            message = "Вы уже выполнили это задание";
        } else if (!s(quest, "qpass").equals(c.s("qpass"))) {
            message = "Неверный код задания";
        } else {
            complete(c.store, quest, user);
            message = "Задание выполнено! Начислено баллов: " + i(quest, "points");
        }
        return wrap("message", new JsonPrimitive(message));
    }

    private static JsonElement getPurchases(Call c) {
        JsonArray purchases = new JsonArray();
        for (JsonObject purchase : c.store.ofEvent("purchases", c.eventId())) {
            JsonObject out = pick(purchase, "id", "name", "desc", "points");
            out.addProperty("image", s(purchase, "image"));
            purchases.add(out);
        }
        return wrap("purchases", purchases);
    }

    /** Always data.message, like answerQuest: gpass checked, paid with the points left in the event. */
    private static JsonElement purchaseGoods(Call c) {
        JsonObject user = c.user();
        JsonObject good = c.store.find("purchases", "id", c.i("goodsId"));
        String message;
        if (user == null) {
            message = "Войдите в приложение, чтобы получить подарок";
        } else if (good == null || i(good, "eventId") != c.eventId()) {
            message = "Подарок не найден";
        } else if (!s(good, "gpass").equals(c.s("gpass"))) {
            message = "Неверный код подарка";
        } else {
            int[] points = c.store.points(user, c.eventId());
            int left = points[0] - points[1];
            if (left < i(good, "points")) {
                message = "Недостаточно баллов: нужно " + i(good, "points") + ", у вас " + left;
            } else {
                c.store.addPoints(user, c.eventId(), 0, i(good, "points"));
                Store.toggle(good, "boughtBy", i(user, "id"), true);
                message = "Подарок «" + s(good, "name") + "» ваш! Осталось баллов: " + (left - i(good, "points"));
            }
        }
        return wrap("message", new JsonPrimitive(message));
    }
    //endregion

    //region Sales
    private static JsonElement getStocks(Call c) throws Call.ApiError {
        JsonObject event = c.event();
        JsonObject data = new JsonObject();
        data.addProperty("header", s(event, "salesHeader"));
        data.addProperty("desc", s(event, "salesDesc"));
        data.add("actions", list(c.store, "sales", i(event, "id"), "id", "logo", "color", "name", "productDesc", "desc"));
        return data;
    }

    /**
     * Records the offers (by name) the user asks for. The partners need contact data: a profile
     * without the event's salesNeed keys gets 13001, which the app answers with "open profile".
     */
    private static JsonElement addStocks(Call c) throws Call.ApiError {
        JsonObject user = c.me();
        JsonObject event = c.event();
        List<String> missing = new ArrayList<>();
        if (event.has("salesNeed")) {
            for (JsonElement key : event.getAsJsonArray("salesNeed")) {
                if (s(user, key.getAsString()).trim().isEmpty()) {
                    missing.add(PROFILE_NAMES.getOrDefault(key.getAsString(), key.getAsString()));
                }
            }
        }
        if (!missing.isEmpty()) {
            throw new Call.ApiError(13001, "Чтобы партнёры могли связаться с вами, заполните в профиле: "
                    + String.join(", ", missing));
        }
        JsonArray products = new JsonArray();
        for (String name : c.s("products").split(",")) {
            for (JsonObject sale : c.store.ofEvent("sales", i(event, "id"))) {
                if (s(sale, "name").equals(name.trim())) {
                    products.add(name.trim());
                    Store.toggle(sale, "sentBy", i(user, "id"), true);
                }
            }
        }
        if (products.size() == 0) throw new Call.ApiError(4004, "Предложения не найдены");
        return wrap("products", products);
    }
    //endregion

    /**
     * Team points are what its members earned in the event; place is the rank by points. Like the
     * app's teams section, for a signed-in user only.
     */
    private static JsonElement getTeams(Call c) throws Call.ApiError {
        c.me();
        int eventId = c.eventId();
        List<JsonObject> teams = new ArrayList<>();
        for (JsonObject team : c.store.ofEvent("teams", eventId)) {
            JsonObject out = pick(team, "id", "name", "color", "logo");
            int points = 0;
            for (JsonObject user : c.store.where("users", "teamId", i(team, "id"))) {
                if (c.store.registered(user, eventId)) points += c.store.points(user, eventId)[0];
            }
            out.addProperty("points", points);
            teams.add(out);
        }
        teams.sort((a, b) -> i(b, "points") - i(a, "points"));
        int max = teams.isEmpty() ? 0 : i(teams.get(0), "points");
        JsonArray array = new JsonArray();
        for (int n = 0; n < teams.size(); n++) {
            JsonObject team = teams.get(n);
            team.addProperty("percent", max == 0 ? 0 : i(team, "points") * 100 / max);
            team.addProperty("place", n + 1);
            array.add(team);
        }
        return wrap("teams", array);
    }

    //region Meeting invites
    private static JsonElement getMeetings(Call c) throws Call.ApiError {
        JsonObject user = c.me();
        JsonArray invites = new JsonArray();
        for (JsonObject invite : c.store.ofEvent("invites", c.eventId())) {
            if (i(invite, "userId") != i(user, "id")) continue;
            invites.add(pick(invite, "meetingId", "vendorId", "vendorName", "placeId", "placeName",
                    "meetingTime", "meetingStatus", "comment"));
        }
        return invites;
    }

    /** meetingStatus 1 accepts, 2 declines the user's own invite, with a comment. */
    private static JsonElement setMeetingStatus(Call c) throws Call.ApiError {
        JsonObject user = c.me();
        JsonObject invite = c.store.find("invites", "meetingId", c.i("meetingId"));
        if (invite == null || i(invite, "userId") != i(user, "id")) {
            throw new Call.ApiError(4004, "Приглашение не найдено");
        }
        if (c.i("meetingStatus") != 1 && c.i("meetingStatus") != 2) {
            throw new Call.ApiError(4001, "Неизвестный статус встречи");
        }
        invite.addProperty("meetingStatus", c.i("meetingStatus"));
        invite.addProperty("comment", c.s("comment"));
        return null;
    }
    //endregion
}
