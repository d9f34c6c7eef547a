package pro.zensatro.zensatro.repository.interfaces;

import pro.zensatro.zensatro.models.content.users.User;
import pro.zensatro.zensatro.models.content.users.UserSession;
import pro.zensatro.zensatro.models.responses.UserInfoResponse;

import rx.Observable;

/**
 * Authentication, sessions and profile of the current user.
 */
public interface UserRepository {

    Observable<User> auth(String login, String pass, String pushToken);

    /**
     * eventId is boxed, so a null value can be passed.
     */
    Observable<User> authByPromo(String code, Integer eventId, String pushToken);

    /**
     * Takes a push token and a provider name along with the user.
     */
    Observable<User> socialAuth(User user, String DevicePushToken, String provider);

    Observable<UserInfoResponse> socialGetSecret(String provider);

    Observable<User> register(String login, String name, String pass, String passConf);

    Observable<Void> resetPass(String login);

    Observable<User> resetPassConfirm(String token, String password, String passwordConfirmation);

    User getCurrentUser();

    /**
     * Sessions are keyed by user and an event id that can be null.
     */
    UserSession getCurrentUserSession(Integer eventId);

    UserSession getUserSession(int userId, Integer eventId);

    /**
     * Stores a session for the user and event together with the device push token.
     */
    void putUserSession(int userId, Integer eventId, String DevicePushToken);

    Observable<User> loadProfile();

    Observable<Void> setProfile(User user);

    Observable<Void> changePass(String oldPass, String newPass);

    Observable<Void> changeAvatar(String path);

    Observable<Void> updatePushToken(String token);

    /**
     * Emits Void; its only output is completion or error.
     */
    Observable<Void> keepOnline();

    /**
     * Emits Void; whether anything is sent is decided inside the implementation.
     */
    Observable<Void> sendVersionIfNeed();
}
