/*
 * Stand-in for the app's REST server (see StandInServer): sign-in, registration, password reset
 * and the profile (the app's UserApi). Not part of the app.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static standin.server.Store.i;
import static standin.server.Store.pick;
import static standin.server.Store.s;

final class UserHandlers {

    private UserHandlers() {
    }

    static void register(Map<String, Call.Handler> routes) {
        routes.put("getAuthentication", UserHandlers::auth);
        routes.put("getAuthenticationByPromo", UserHandlers::authByPromo);
        routes.put("getAuthenticationSoc", UserHandlers::authSocial);
        routes.put("register", UserHandlers::register);
        routes.put("resetPass", UserHandlers::resetPass);
        routes.put("getAuthenticationByCode", UserHandlers::authByCode);
        routes.put("getProfile", UserHandlers::getProfile);
        routes.put("setProfile", UserHandlers::setProfile);
        routes.put("changeAvatar", UserHandlers::changeAvatar);
        routes.put("keepOnline", UserHandlers::keepOnline);
    }

    /** UserInfoResponse: what flatUserData stores, with the user's one session. */
    private static JsonObject signIn(Call c, JsonObject user) {
        user.addProperty("udid", c.s("udid"));
        JsonObject info = pick(user, "id", "email", "name", "avatarUrl", "phone");
        info.addProperty("sessionId", c.store.sessionOf(user));
        return info;
    }

    private static JsonElement auth(Call c) throws Call.ApiError {
        JsonObject user = c.store.userByEmail(c.s("login"));
        if (user == null || i(user, "passIsSet") != 1 || !s(user, "pass").equals(c.s("pass"))) {
            throw new Call.ApiError(1002, "Неверный e-mail или пароль");
        }
        return signIn(c, user);
    }

    /** A promo code names one attendee's ticket; signing in with it also registers for the event. */
    private static JsonElement authByPromo(Call c) throws Call.ApiError {
        String promo = c.s("promo").trim();
        for (JsonObject user : c.store.all("users")) {
            if (!promo.isEmpty() && s(user, "promo").equalsIgnoreCase(promo)) {
                JsonObject event = c.store.find("events", "id", c.eventId());
                if (event != null && !c.store.registered(user, c.eventId())) {
                    user.getAsJsonArray("events").add(c.eventId());
                }
                return signIn(c, user);
            }
        }
        throw new Call.ApiError(1008, "Неверный промокод");
    }

    /**
     * Two steps: without "secret" it hands out a secret for the e-mail; with it, the key must be
     * AuthHelper.getSecretKey(email, secret) = md5hex(email + "81" + secret) + "29". A new e-mail
     * gets a user without a password.
     */
    private static JsonElement authSocial(Call c) throws Call.ApiError {
        // The key is computed from the e-mail as the app sent it; secrets are kept per address.
        String login = c.s("login");
        String email = login.trim().toLowerCase();
        if (!email.contains("@")) throw new Call.ApiError(1009, "Некорректный e-mail");
        if (!c.has("secret")) {
            String secret = Store.md5(email + System.nanoTime() + c.store.secrets.size());
            c.store.secrets.put(email, secret);
            JsonObject data = new JsonObject();
            data.addProperty("secret", secret);
            return data;
        }
        String secret = c.store.secrets.get(email);
        if (secret == null || !(Store.md5(login + "81" + secret) + "29").equals(c.s("secret"))) {
            throw new Call.ApiError(1007, "Не удалось войти через социальную сеть");
        }
        c.store.secrets.remove(email);
        JsonObject user = c.store.userByEmail(email);
        // A new account has no name yet: the app fills it from the network's profile and saves it.
        if (user == null) user = newUser(c, email, "");
        return signIn(c, user);
    }

    private static JsonObject newUser(Call c, String email, String name) {
        JsonObject user = new JsonObject();
        user.addProperty("id", c.store.nextId("users", "id"));
        user.addProperty("email", email);
        user.addProperty("name", name);
        c.store.normalizeUser(user);
        return c.store.add("users", user);
    }

    private static JsonElement register(Call c) throws Call.ApiError {
        String email = c.s("login").trim();
        if (!email.contains("@")) throw new Call.ApiError(1009, "Некорректный e-mail");
        if (c.s("pass").isEmpty()) throw new Call.ApiError(1010, "Пароль не может быть пустым");
        if (c.s("name").trim().isEmpty()) throw new Call.ApiError(1011, "Укажите имя");
        if (c.store.userByEmail(email) != null) {
            throw new Call.ApiError(1003, "Пользователь с таким e-mail уже зарегистрирован");
        }
        JsonObject user = newUser(c, email, c.s("name").trim());
        user.addProperty("pass", c.s("pass"));
        user.addProperty("passIsSet", 1);
        return signIn(c, user);
    }

    /** Issues a code for the e-mail; it is printed (there is no mail) and kept in the mailbox. */
    private static JsonElement resetPass(Call c) throws Call.ApiError {
        JsonObject user = c.store.userByEmail(c.s("email"));
        if (user == null) throw new Call.ApiError(1004, "Пользователь с таким e-mail не найден");
        String email = s(user, "email").toLowerCase();
        c.store.resetCodes.values().removeIf(email::equals);
        String code;
        do {
            code = String.valueOf(100000 + (int) (Math.random() * 900000));
        } while (c.store.resetCodes.containsKey(code));
        c.store.resetCodes.put(code, email);
        c.store.mailbox.put(email, code);
        System.out.println("[stand-in] письмо на " + email + ": код восстановления пароля " + code);
        return null;
    }

    private static JsonElement authByCode(Call c) throws Call.ApiError {
        String email = c.store.resetCodes.get(c.s("key").trim());
        if (email == null) throw new Call.ApiError(1005, "Неверный код подтверждения");
        if (c.s("newPass").isEmpty()) throw new Call.ApiError(1010, "Пароль не может быть пустым");
        c.store.resetCodes.remove(c.s("key").trim());
        JsonObject user = c.store.userByEmail(email);
        user.addProperty("pass", c.s("newPass"));
        user.addProperty("passIsSet", 1);
        return signIn(c, user);
    }

    /** The app's User: the profile, the points and team in eventId, and the additional fields. */
    private static JsonElement getProfile(Call c) throws Call.ApiError {
        JsonObject user = c.me();
        int eventId = c.eventId();
        JsonObject profile = pick(user, "id");
        for (String key : Store.PROFILE_STRINGS) profile.add(key, user.get(key));
        for (String key : Store.PROFILE_FLAGS) profile.add(key, user.get(key));
        int[] points = c.store.points(user, eventId);
        profile.addProperty("pointsEarned", points[0]);
        profile.addProperty("pointsSpent", points[1]);
        profile.addProperty("teamId", c.store.teamId(user, eventId));
        JsonArray fields = new JsonArray();
        JsonObject values = user.getAsJsonObject("fields");
        for (JsonObject field : c.store.all("additionalFields")) {
            JsonObject out = pick(field, "id", "fieldName", "name", "fieldType", "maxlen");
            String value = s(values, s(field, "fieldName"));
            if (!value.isEmpty()) out.addProperty("value", value);
            fields.add(out);
        }
        profile.add("additionalFields", fields);
        profile.add("passIsSet", user.get("passIsSet"));
        return profile;
    }

    /** Changes only the keys sent: the profile, a password, the push token or the app version. */
    private static JsonElement setProfile(Call c) throws Call.ApiError {
        JsonObject user = c.me();
        if (c.has("pass")) {
            if (c.s("pass").isEmpty()) throw new Call.ApiError(1010, "Пароль не может быть пустым");
            // A user who came through a social network sets a first password without the old one.
            if (i(user, "passIsSet") == 1 && !s(user, "pass").equals(c.s("oldPass"))) {
                throw new Call.ApiError(1006, "Старый пароль указан неверно");
            }
        }
        if (c.has("name") && c.s("name").trim().isEmpty()) throw new Call.ApiError(1011, "Укажите имя");
        for (String key : Store.PROFILE_STRINGS) {
            // E-mail and avatar have their own ways (sign-in, changeAvatar).
            if (c.has(key) && !key.equals("email") && !key.equals("avatarUrl")) user.addProperty(key, c.s(key));
        }
        for (String key : Store.PROFILE_FLAGS) {
            if (c.has(key)) user.addProperty(key, c.i(key) == 1 ? 1 : 0);
        }
        JsonObject values = user.getAsJsonObject("fields");
        for (JsonObject field : c.store.all("additionalFields")) {
            String name = s(field, "fieldName");
            if (c.has(name)) values.addProperty(name, c.s(name));
        }
        if (c.has("pass")) {
            user.addProperty("pass", c.s("pass"));
            user.addProperty("passIsSet", 1);
        }
        if (c.has("android_push")) user.addProperty("android_push", c.s("android_push"));
        if (c.has("appVersion")) user.addProperty("appVersion", c.s("appVersion"));
        return null;
    }

    /** A multipart part "avatar" replaces the avatar; an empty body removes it. */
    private static JsonElement changeAvatar(Call c) throws Call.ApiError {
        JsonObject user = c.me();
        Call.Part part = c.part("avatar");
        if (part == null && c.body.length > 0) throw new Call.ApiError(1012, "Файл не получен");
        String path = "";
        if (part != null) {
            path = "uploads/avatar_" + i(user, "id") + "_" + (c.store.files.size() + 1) + extension(part.fileName);
            c.store.files.put(path, part.data);
        }
        user.addProperty("avatarUrl", path);
        JsonObject data = new JsonObject();
        data.addProperty("newAvatarUrl", path);
        return data;
    }

    private static JsonElement keepOnline(Call c) throws Call.ApiError {
        c.me().addProperty("onlineAt", System.currentTimeMillis());
        return null;
    }

    /** The upload's extension when it is a plain one, else ".jpg". */
    static String extension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        String ext = dot < 0 ? "" : fileName.substring(dot).toLowerCase();
        return ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".jpg";
    }
}
