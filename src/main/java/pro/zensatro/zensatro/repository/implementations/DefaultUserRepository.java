/*
 * Handles account and profile calls against the user API and keeps the signed-in user and their
 * session ids in the default Realm. Password, promo-code, social, registration and
 * reset-confirmation logins all pass the returned user info through flatUserData, which stores the
 * user, saves its session and makes it the current user in AccessManager. Profile, avatar,
 * password-change, push-token, presence and version updates send the current session with the
 * request and emit a single null on success. Each Realm access opens the default instance and
 * closes it before returning, so the objects handed out are unmanaged.
 */
package pro.zensatro.zensatro.repository.implementations;

import com.orhanobut.hawk.Hawk;

import io.realm.Realm;

import java.io.File;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pro.zensatro.zensatro.BuildConfig;
import pro.zensatro.zensatro.api.ApiFactory;
import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.config.Constants;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.users.AdditionalField;
import pro.zensatro.zensatro.models.content.users.User;
import pro.zensatro.zensatro.models.content.users.UserSession;
import pro.zensatro.zensatro.models.responses.UserInfoResponse;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.UserRepository;
import pro.zensatro.zensatro.support.utils.StringUtils;

import rx.Observable;

public class DefaultUserRepository implements UserRepository {
    /**
     * Shared end step of every login flow: it builds a User from the response, merges social
     * profile data when given, upserts it, and records the session id before publishing the user
     * as current. Callers must have passed the response through handleError first, since a null
     * response would fail at the constructor.
     */
    private Observable<User> flatUserData(UserInfoResponse response, User socialUser) {
        Realm realm = Realm.getDefaultInstance();
        User user = new User(response);
        if (socialUser != null) {
            user.fillSocials(socialUser);
        }
        // insertOrUpdate replaces any stored row with the same primary key, so logging in again as
        // the same user overwrites the earlier copy instead of adding a duplicate.
        realm.executeTransaction(instance -> instance.insertOrUpdate(user));
        realm.close();
        // The session is saved with a null event id, so getUserSession finds it only when asked
        // with a null event.
        putUserSession(response.getId(), null, response.getSessionId());
        AccessManager.getInstance().setCurrentUser(user);
        return Observable.just(user);
    }

    /**
     * Overload used as a method reference in flatMap, where no social user is available.
     */
    private Observable<User> flatUserData(UserInfoResponse response) {return flatUserData(response, null);}

    @Override
    public Observable<User> auth(String login, String password, String pushToken) {
        ApiMap map = ApiMap.builder()
                .withLang()
                .withBrendingData()
                .build();
        map.put("login", login);
        map.put("pass", password);
        map.put("udid", pushToken);
        // handleError runs before getData, so a server-side failure ends the stream as an error
        // and flatUserData is never reached.
        return ApiFactory.getUserApi().auth(map)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .flatMap(this::flatUserData);
    }

    @Override
    public Observable<User> authByPromo(String promo, Integer eventId, String pushToken) {
        ApiMap map = ApiMap.builder()
                .withLang()
                .withCurrentEventId(eventId)
                .withLang()
                .build();
        map.put("promo", promo);
        map.put("udid", pushToken);
        return ApiFactory.getUserApi().authByPromo(map)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .flatMap(this::flatUserData);
    }

    @Override
    public Observable<User> socialAuth(User socUser, String secret, String pushToken) {
        ApiMap map = ApiMap.builder()
                .withLang()
                .withBrendingData()
                .build();
        // The social account's email is sent as the login, together with the secret obtained
        // earlier, presumably from socialGetSecret.
        map.put("login", socUser.getEmail());
        map.put("secret", secret);
        map.put("udid", pushToken);
        return ApiFactory.getUserApi().authSocial(map)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .flatMap(userInfoResponse -> flatUserData(userInfoResponse, socUser));
    }

    @Override
    public Observable<UserInfoResponse> socialGetSecret(String login) {
        ApiMap map = ApiMap.builder()
                .withLang()
                .withBrendingData()
                .build();
        map.put("login", login);
        // Uses the same authSocial endpoint as socialAuth but without a secret, and returns the
        // raw response instead of storing a user or session.
        return ApiFactory.getUserApi().authSocial(map)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .flatMap(apiUserInfoResponse -> Observable.just(apiUserInfoResponse));
    }

    @Override
    public Observable<User> register(String email, String password, String name, String pushToken) {
        ApiMap map = ApiMap.builder()
                .withLang()
                .withBrendingData()
                .build();
        map.put("login", email);
        map.put("pass", password);
        map.put("name", name);
        map.put("udid", pushToken);
        return ApiFactory.getUserApi().register(map)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .flatMap(this::flatUserData);
    }

    @Override
    public Observable<User> loadProfile() {
        ApiMap map = ApiMap.builder()
                .withLang()
                .withSession()
                .withEventId()
                .build();
        // Teams for the current event are loaded first and their result is discarded, so getTeam
        // below can look the team up locally after the profile arrives.
        return RepositoryProvider.provideTeamRepository().load(AccessManager.getInstance().getCurrentEventId())
                .flatMap(teams -> ApiFactory.getUserApi().getProfile(map))
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .flatMap(user -> {
                    // The id is taken from the stored current user, so the upsert below overwrites
                    // that user's row rather than adding another one.
                    user.setId(getCurrentUser().getId());
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransaction(r -> r.insertOrUpdate(user));
                    realm.close();
                    // The team is attached after the Realm write, so the stored row is saved
                    // without it and only the emitted object carries it.
                    user.setTeam(RepositoryProvider.provideTeamRepository().getTeam(user.getTeamId()));
                    return Observable.just(user);
                });
    }

    @Override
    public Observable<Void> setProfile(User user) {
        ApiMap map = ApiMap.builder()
                .withLang()
                .withSession()
                .build();
        map.put("name", user.getName());
        map.put("title", user.getJobTitle());
        map.put("company", user.getCompany());
        map.put("phone", user.getPhone());
        map.put("skype", user.getSkype());
        map.put("desc", user.getDesc());
        String socGoogle = user.getSocGoogle();
        String socFacebook = user.getSocFacebook();
        String socTwitter = user.getSocTwitter();
        String socVkontakte = user.getSocVkontakte();
        String socInstagram = user.getSocInstagram();
        String socLinkedIn = user.getSocLinkedIn();
        // Social fields are sent only when set, so a null value leaves that field out of the
        // request instead of sending an empty one.
        if (socGoogle != null) map.put("soc_google", socGoogle);
        if (socFacebook != null) map.put("soc_fb", socFacebook);
        if (socTwitter != null) map.put("soc_twitter", socTwitter);
        if (socVkontakte != null) map.put("soc_vk", socVkontakte);
        if (socVkontakte != null) map.put("soc_vk", socVkontakte);
        if (socInstagram != null) map.put("instagram", socInstagram);
        if (socLinkedIn != null) map.put("linkedin", socLinkedIn);
        // Visibility flags go out as the text form of each getter's value, for example "true" or
        // "false" for booleans.
        map.put("show_phone", String.valueOf(user.getShowPhone()));
        map.put("show_email", String.valueOf(user.getShowEmail()));
        map.put("show_skype", String.valueOf(user.getShowSkype()));
        map.put("show_google", String.valueOf(user.getShowGoogle()));
        map.put("show_facebook", String.valueOf(user.getShowFacebook()));
        map.put("show_twitter", String.valueOf(user.getShowTwitter()));
        map.put("show_vk", String.valueOf(user.getShowVk()));
        map.put("show_instagram", String.valueOf(user.getShowInstagram()));
        map.put("show_linkedin", String.valueOf(user.getShowLinkedIn()));
        map.put("chatNotify", String.valueOf(user.getShowChat()));
        // Extra fields use their own name as the request key and are skipped when their value is
        // null; a name that matches a built-in key such as "name" replaces the value set above.
        for (AdditionalField field : user.getAdditionalFields()) {
            if (field.getValue() != null) map.put(field.getName(), field.getValue());
        }
        return ApiFactory.getUserApi().setProfile(map)
                .flatMap(ApiResponse::handleError)
                .flatMap(voidApiResponse -> Observable.just(null));
    }

    @Override
    public Observable<Void> changeAvatar(String path) {
        ApiMap map = ApiMap.builder()
                .withLang()
                .withSession()
                .build();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // With a path, the file is uploaded as the multipart part "avatar" under its own file
        // name; with a null path, the overload without a body is called.
        if (path != null) {
            File file = new File(path);
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("avatar", file.getName(), fileBody);
            return ApiFactory.getUserApi().changeAvatar(map, builder.build())
                    .flatMap(ApiResponse::handleError)
                    .flatMap(voidApiResponse -> Observable.just(null));
        } else {
            return ApiFactory.getUserApi().changeAvatar(map)
                    .flatMap(ApiResponse::handleError)
                    .flatMap(voidApiResponse -> Observable.just(null));
        }
    }

    @Override
    public Observable<Void> updatePushToken(String token) {
        ApiMap map = ApiMap.builder()
                .withLang()
                .withSession()
                .build();
        // A null or empty token is sent as an empty string, so the key is always present in the
        // request.
        map.put("android_push", StringUtils.isEmpty(token) ? "" : token);
        // The push token is sent through the general profile update endpoint rather than a
        // dedicated one.
        return ApiFactory.getUserApi().setProfile(map)
                .flatMap(ApiResponse::handleError)
                .flatMap(voidApiResponse -> Observable.just(null));
    }

    @Override
    public User getCurrentUser() {
        Realm realm = Realm.getDefaultInstance();
        // The lookup uses the id kept by AccessManager, so it returns null when that id has no
        // stored row.
        int currentUserId = AccessManager.getInstance().getCurrentUserId();
        User storedUser = realm.where(User.class).equalTo("id", currentUserId).findFirst();
        // copyFromRealm detaches the user so it stays usable after the Realm is closed on the next
        // line.
        User user = storedUser == null ? null : realm.copyFromRealm(storedUser);
        realm.close();
        return user;
    }

    @Override
    public Observable<Void> changePass(String oldPass, String pass) {
        ApiMap map = ApiMap.builder()
                .withLang()
                .withSession()
                .build();
        // The old password is optional: it is added only when non-empty, while the new password is
        // always sent.
        if (StringUtils.isNonEmpty(oldPass)) {
            map.put("oldPass", oldPass);
        }
        map.put("pass", pass);
        return ApiFactory.getUserApi().setProfile(map)
                .flatMap(ApiResponse::handleError)
                .flatMap(voidApiResponse -> Observable.just(null));
    }

    @Override
    public Observable<Void> resetPass(String email) {
        ApiMap map = ApiMap.builder()
                .withLang()
                .withBrendingData()
                .build();
        map.put("email", email);
        return ApiFactory.getUserApi().resetPass(map)
                .flatMap(ApiResponse::handleError)
                .flatMap(voidApiResponse -> Observable.just(null));
    }

    @Override
    public Observable<User> resetPassConfirm(String key, String newPass, String pushToken) {
        ApiMap map = ApiMap.builder()
                .withLang()
                .withBrendingData()
                .build();
        map.put("key", key);
        map.put("newPass", newPass);
        map.put("udid", pushToken);
        // A confirmed reset also logs the user in, because its response goes through flatUserData
        // like the other login calls.
        return ApiFactory.getUserApi().confirmResetPass(map)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .flatMap(this::flatUserData);
    }

    @Override
    public Observable<Void> keepOnline() {
        ApiMap map = ApiMap.builder()
                .withLang()
                .withSession()
                .build();
        return ApiFactory.getUserApi().keepOnline(map)
                .flatMap(ApiResponse::handleError)
                .flatMap(voidApiResponse -> Observable.just(null));
    }

    @Override
    public Observable<Void> sendVersionIfNeed() {
        ApiMap map = ApiMap.builder()
                .withLang()
                .withSession()
                .build();
        String storedVersion = Hawk.get(Constants.STORE_APP_VERSION);
        // The version string joins the version name and code, for example name "1.4" and code 27
        // give "1.4.27".
        String version = String.format(Locale.getDefault(), "%s.%d", BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE);
        // When the stored version matches, no request is made; a missing stored value is null,
        // which never equals the string, so the version is sent.
        if (version.equals(storedVersion)) return Observable.just(null);
        map.put("appVersion", version);
        return ApiFactory.getUserApi().setProfile(map)
                .flatMap(ApiResponse::handleError)
                .flatMap(voidApiResponse -> {
                    // The version is stored only after the server accepts it, so a failed request
                    // will be retried on the next call.
                    Hawk.put(Constants.STORE_APP_VERSION, version);
                    return Observable.just(null);
                });
    }

    @Override
    public UserSession getUserSession(int userId, Integer eventId) {
        Realm realm = Realm.getDefaultInstance();
        // Both the user and the event id must match; flatUserData stores sessions with a null
        // event id.
        UserSession storedSession = realm.where(UserSession.class)
                .equalTo("userId", userId).equalTo("eventId", eventId)
                .findFirst();
        // The Realm is closed on this early return too, so no instance stays open when nothing is
        // found.
        if (storedSession == null) {
            realm.close();
            return null;
        }
        // The copy is made before closing, because the managed object is invalid once the Realm is
        // closed.
        UserSession session = realm.copyFromRealm(storedSession);
        realm.close();
        return session;
    }

    @Override
    public UserSession getCurrentUserSession(Integer eventId) {
        int userId = AccessManager.getInstance().getCurrentUserId();
        return getUserSession(userId, eventId);
    }

    @Override
    public void putUserSession(int userId, Integer eventId, String sessionId) {
        Realm realm = Realm.getDefaultInstance();
        // The delete and the insert run in one transaction, so readers never see the pair without
        // a session or with two of them.
        realm.executeTransaction(instance -> {
            instance.where(UserSession.class)
                    .equalTo("userId", userId).equalTo("eventId", eventId)
                    .findAll().deleteAllFromRealm();
            UserSession session = new UserSession();
            // Earlier rows for the same user and event are removed first, so only the newest
            // session row is kept for them.
            session.setId(UserSession.getNextKey(realm));
            session.setUserId(userId);
            session.setEventId(eventId);
            session.setSessionId(sessionId);
            instance.insertOrUpdate(session);
        });
        // Closing happens after executeTransaction returns, by which point the write is committed.
        realm.close();
    }
}
