/*
 * Stand-in for the app's REST server (see StandInServer): events and registration for them,
 * photos, the selfie frame and banners (the app's EventApi). Not part of the app.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import static standin.server.Store.i;
import static standin.server.Store.pick;
import static standin.server.Store.s;

final class EventHandlers {

    private EventHandlers() {
    }

    static void register(Map<String, Call.Handler> routes) {
        routes.put("getEvents", EventHandlers::getEvents);
        routes.put("removePhoto", EventHandlers::removePhoto);
        routes.put("addPhotoLike", EventHandlers::addPhotoLike);
        routes.put("addPhotos", EventHandlers::addPhotos);
        routes.put("getPhotos", EventHandlers::getPhotos);
        routes.put("getSelfie", EventHandlers::getSelfie);
        routes.put("getBanners", EventHandlers::getBanners);
        routes.put("addMyShedule", EventHandlers::addMySchedule);
        routes.put("removeFromMyShedule", EventHandlers::removeFromMySchedule);
        routes.put("bannerClick", c -> countBanner(c, "click"));
        routes.put("bannerFollow", c -> countBanner(c, "follow"));
        routes.put("bannerView", c -> countBanner(c, "view"));
    }

    /** The app's Event; eventOptions.myEvents says whether this user registered for it. */
    static JsonObject event(Store store, JsonObject event, JsonObject user) {
        JsonObject out = pick(event, "id", "name", "icon", "hashtag", "city", "start", "end", "picture",
                "place", "address", "shareTemplate", "questCaption", "description", "additionalTabName",
                "isPrivate");
        JsonObject options = new JsonObject();
        options.add("tabs", event.has("tabs") ? event.get("tabs") : new JsonArray());
        options.addProperty("myEvents", store.registered(user, i(event, "id")) ? 1 : 0);
        out.add("eventOptions", options);
        return out;
    }

    /** With eventId: that event; without: all of them. */
    private static JsonElement getEvents(Call c) throws Call.ApiError {
        JsonArray events = new JsonArray();
        if (c.i("eventId") > 0) {
            events.add(event(c.store, c.event(), c.user()));
        } else {
            for (JsonObject event : c.store.all("events")) events.add(event(c.store, event, c.user()));
        }
        JsonObject data = new JsonObject();
        data.add("events", events);
        return data;
    }

    /** A private event takes its promo code (5002 otherwise); registering twice changes nothing. */
    private static JsonElement addMySchedule(Call c) throws Call.ApiError {
        JsonObject user = c.me();
        JsonObject event = c.event();
        if (i(event, "isPrivate") == 1 && !s(event, "promoCode").equalsIgnoreCase(c.s("promoCode").trim())) {
            throw new Call.ApiError(5002, "Неверный промокод");
        }
        if (!c.store.registered(user, i(event, "id"))) user.getAsJsonArray("events").add(i(event, "id"));
        return null;
    }

    private static JsonElement removeFromMySchedule(Call c) throws Call.ApiError {
        JsonObject user = c.me();
        Store.toggle(user, "events", i(c.event(), "id"), false);
        return null;
    }

    private static JsonElement countBanner(Call c, String what) throws Call.ApiError {
        if (c.store.find("banners", "id", c.i("bannerId")) == null) {
            throw new Call.ApiError(4004, "Баннер не найден");
        }
        c.store.count("banner." + c.i("bannerId") + "." + what);
        return null;
    }

    private static JsonElement getBanners(Call c) {
        JsonArray banners = new JsonArray();
        for (JsonObject banner : c.store.ofEvent("banners", c.eventId())) {
            banners.add(pick(banner, "id", "section", "image", "href"));
        }
        JsonObject data = new JsonObject();
        data.add("banners", banners);
        return data;
    }

    private static JsonElement getSelfie(Call c) throws Call.ApiError {
        JsonObject data = new JsonObject();
        data.addProperty("selfieImage", s(c.event(), "selfieImage"));
        return data;
    }

    /** Newest first; ratingYour = 1 when this user likes the photo, name = its author. */
    private static JsonElement getPhotos(Call c) {
        JsonObject user = c.user();
        JsonArray photos = new JsonArray();
        List<JsonObject> list = c.store.ofEvent("photos", c.eventId());
        for (int n = list.size() - 1; n >= 0; n--) {
            JsonObject photo = list.get(n);
            JsonObject out = pick(photo, "id", "photo", "userID", "time");
            out.addProperty("name", c.store.userName(i(photo, "userID")));
            out.addProperty("likes", Store.size(photo, "likes"));
            out.addProperty("ratingYour", user != null && Store.contains(photo.getAsJsonArray("likes"), i(user, "id")) ? 1 : 0);
            photos.add(out);
        }
        JsonObject data = new JsonObject();
        data.add("photos", photos);
        return data;
    }

    /** Stores the multipart part "image" and serves it back at the URL put in the photo. */
    private static JsonElement addPhotos(Call c) throws Call.ApiError {
        JsonObject user = c.me();
        JsonObject event = c.event();
        Call.Part part = c.part("image");
        if (part == null || part.data.length == 0) throw new Call.ApiError(1012, "Файл не получен");
        int id = c.store.nextId("photos", "id");
        String path = "uploads/photo_" + id + UserHandlers.extension(part.fileName);
        c.store.files.put(path, part.data);
        JsonObject photo = new JsonObject();
        photo.addProperty("id", id);
        photo.addProperty("eventId", i(event, "id"));
        photo.addProperty("photo", c.baseUrl + path);
        photo.addProperty("userID", i(user, "id"));
        photo.addProperty("time", Store.nowUtc());
        photo.add("likes", new JsonArray());
        c.store.add("photos", photo);
        // The selfie section sends its photos here too: a task linked to it is done by any photo
        ExtrasHandlers.completeLinkedQuests(c.store, user, i(event, "id"), 534);
        return pick(photo, "id", "photo");
    }

    private static JsonObject photo(Call c) throws Call.ApiError {
        JsonObject photo = c.store.find("photos", "id", c.i("photoId"));
        if (photo == null) throw new Call.ApiError(4004, "Фото не найдено");
        return photo;
    }

    private static JsonElement removePhoto(Call c) throws Call.ApiError {
        JsonObject user = c.me();
        JsonObject photo = photo(c);
        if (i(photo, "userID") != i(user, "id")) throw new Call.ApiError(4003, "Удалить можно только своё фото");
        c.store.remove("photos", photo);
        return null;
    }

    /** like is the new state: 1 likes, 0 takes the like back. */
    private static JsonElement addPhotoLike(Call c) throws Call.ApiError {
        JsonObject user = c.me();
        Store.toggle(photo(c), "likes", i(user, "id"), c.i("like") == 1);
        return null;
    }
}
