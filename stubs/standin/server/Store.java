/*
 * Stand-in for the app's REST server (see StandInServer): the data it keeps in memory, loaded from
 * the seed file and changed by the calls. Not part of the app.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class Store {

    /** The wire format of every date, as the app's GsonDateDeSerializer reads it. */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Profile strings that getProfile always sends (the app re-sends them, null would fail). */
    static final String[] PROFILE_STRINGS = {"name", "company", "title", "email", "phone", "skype",
            "desc", "avatarUrl", "soc_fb", "soc_twitter", "soc_google", "soc_vk", "instagram", "linkedin"};
    static final String[] PROFILE_FLAGS = {"show_email", "show_phone", "show_skype", "show_facebook",
            "show_twitter", "show_google", "show_vk", "show_instagram", "show_linkedin", "chatNotify"};

    /** keepOnline comes every 9 minutes, so a user is online for 10 minutes after one. */
    private static final long ONLINE_MILLIS = 10 * 60 * 1000;

    final JsonObject db;
    /** Files served under /api2/ by their path: seed attachments and uploads. */
    final Map<String, byte[]> files = new HashMap<>();
    /** Password reset codes sent, code -> e-mail. */
    final Map<String, String> resetCodes = new HashMap<>();
    /** The last code "mailed" to each address (there is no mail here). */
    final Map<String, String> mailbox = new HashMap<>();
    /** Social sign-in secrets handed out by the first step, e-mail -> secret. */
    final Map<String, String> secrets = new HashMap<>();
    /** View, click and follow counts of banners and partners. */
    final Map<String, Integer> counters = new HashMap<>();

    /**
     * The seed's dates lie around this day, the first day of event 278. They are moved by whole
     * days so that it is today: the programme, its 'now', upcoming and past events hold on any day.
     */
    static final LocalDate SEED_DAY = LocalDate.of(2027, 4, 15);

    Store(JsonObject seed) {
        db = seed;
        moveDates(db, ChronoUnit.DAYS.between(SEED_DAY, LocalDate.now()));
        JsonObject seedFiles = seed.has("files") ? seed.getAsJsonObject("files") : new JsonObject();
        for (String path : seedFiles.keySet()) {
            files.put(path, seedFiles.get(path).getAsString().getBytes(StandardCharsets.UTF_8));
        }
        for (JsonObject user : all("users")) {
            normalizeUser(user);
        }
    }

    private static void moveDates(JsonElement element, long days) {
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                JsonElement item = array.get(i);
                if (isDate(item)) array.set(i, moved(item, days));
                else moveDates(item, days);
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (String key : object.keySet()) {
                JsonElement value = object.get(key);
                if (isDate(value)) object.add(key, moved(value, days));
                else moveDates(value, days);
            }
        }
    }

    private static boolean isDate(JsonElement e) {
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()
                && e.getAsString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}");
    }

    private static JsonPrimitive moved(JsonElement date, long days) {
        return new JsonPrimitive(LocalDateTime.parse(date.getAsString(), DATE).plusDays(days).format(DATE));
    }

    //region Collections
    JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    List<JsonObject> all(String name) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : list(name)) result.add(e.getAsJsonObject());
        return result;
    }

    List<JsonObject> ofEvent(String name, int eventId) {
        return where(name, "eventId", eventId);
    }

    List<JsonObject> where(String name, String key, int value) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject o : all(name)) {
            if (i(o, key) == value) result.add(o);
        }
        return result;
    }

    JsonObject find(String name, String key, int value) {
        for (JsonObject o : all(name)) {
            if (i(o, key) == value) return o;
        }
        return null;
    }

    int nextId(String name, String key) {
        int max = 0;
        for (JsonObject o : all(name)) max = Math.max(max, i(o, key));
        return max + 1;
    }

    JsonObject add(String name, JsonObject o) {
        list(name).add(o);
        return o;
    }

    void remove(String name, JsonObject o) {
        list(name).remove(o);
    }

    void count(String key) {
        counters.merge(key, 1, Integer::sum);
    }
    //endregion

    //region Users
    void normalizeUser(JsonObject user) {
        for (String key : PROFILE_STRINGS) {
            if (!user.has(key)) user.addProperty(key, "");
        }
        for (String key : PROFILE_FLAGS) {
            if (!user.has(key)) user.addProperty(key, 0);
        }
        if (!user.has("passIsSet")) user.addProperty("passIsSet", user.has("pass") ? 1 : 0);
        if (!user.has("events")) user.add("events", new JsonArray());
        if (!user.has("fields")) user.add("fields", new JsonObject());
        if (!user.has("points")) user.add("points", new JsonObject());
    }

    JsonObject userByEmail(String email) {
        for (JsonObject user : all("users")) {
            if (s(user, "email").equalsIgnoreCase(email.trim())) return user;
        }
        return null;
    }

    JsonObject userBySession(String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) return null;
        for (JsonObject user : all("users")) {
            if (s(user, "sessionId").equals(sessionId)) return user;
        }
        return null;
    }

    /** One session per user that never changes: the app may keep sending its oldest one. */
    String sessionOf(JsonObject user) {
        if (s(user, "sessionId").isEmpty()) {
            user.addProperty("sessionId", UUID.randomUUID().toString().replace("-", ""));
        }
        return s(user, "sessionId");
    }

    boolean registered(JsonObject user, int eventId) {
        return user != null && contains(user.getAsJsonArray("events"), eventId);
    }

    /** Points earned and spent in one event. */
    int[] points(JsonObject user, int eventId) {
        JsonObject points = user.getAsJsonObject("points");
        JsonArray pair = points.has(String.valueOf(eventId))
                ? points.getAsJsonArray(String.valueOf(eventId)) : null;
        return pair == null ? new int[]{0, 0} : new int[]{pair.get(0).getAsInt(), pair.get(1).getAsInt()};
    }

    void addPoints(JsonObject user, int eventId, int earned, int spent) {
        int[] now = points(user, eventId);
        JsonArray pair = new JsonArray();
        pair.add(now[0] + earned);
        pair.add(now[1] + spent);
        user.getAsJsonObject("points").add(String.valueOf(eventId), pair);
    }

    boolean online(JsonObject user) {
        return user.has("onlineAt") && System.currentTimeMillis() - user.get("onlineAt").getAsLong() < ONLINE_MILLIS;
    }

    /** The user's team in this event, or 0. */
    int teamId(JsonObject user, int eventId) {
        JsonObject team = find("teams", "id", i(user, "teamId"));
        return team != null && i(team, "eventId") == eventId ? i(team, "id") : 0;
    }

    String userName(int userId) {
        JsonObject user = find("users", "id", userId);
        return user == null ? "" : s(user, "name");
    }
    //endregion

    //region Helpers
    static int i(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return 0;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean() ? 1 : 0;
        try {
            return e.getAsInt();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A copy of the given keys that the object has, in that order. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            if (o.has(key)) copy.add(key, o.get(key).deepCopy());
        }
        return copy;
    }

    static boolean contains(JsonArray array, int value) {
        if (array == null) return false;
        for (JsonElement e : array) {
            if (e.getAsInt() == value) return true;
        }
        return false;
    }

    /** Adds or removes an int in a set kept as a JSON array. */
    static void toggle(JsonObject o, String key, int value, boolean present) {
        if (!o.has(key)) o.add(key, new JsonArray());
        JsonArray array = o.getAsJsonArray(key);
        boolean has = contains(array, value);
        if (present && !has) array.add(value);
        if (!present && has) array.remove(new JsonPrimitive(value));
    }

    static int size(JsonObject o, String key) {
        return o.has(key) ? o.getAsJsonArray(key).size() : 0;
    }

    /** Chat messages and photos are stamped in UTC wall time, as the app expects them. */
    static String nowUtc() {
        return LocalDateTime.now(ZoneOffset.UTC).format(DATE);
    }

    /** Averages as the app shows them: "0" for none, else one decimal without a trailing ".0". */
    static String average(List<Integer> values) {
        if (values.isEmpty()) return "0";
        double sum = 0;
        for (int v : values) sum += v;
        String text = String.format(Locale.US, "%.1f", sum / values.size());
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    /** MD5 in lowercase hex without leading zeros, as the app's StringUtils.getHashMD5 writes it. */
    static String md5(String input) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            return new BigInteger(1, digest).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
    //endregion
}
