/*
 * Handles sign-in and account work. The password, promo-code, social and registration flows each
 * emit a User and take a push token, and password reset is split into a request and a
 * confirmation. Sessions are read and stored synchronously per user and event, with the event id
 * boxed so null can be passed. The profile-update, password, avatar, push token and presence calls
 * emit no data.
 */
package pro.zensatro.zensatro.repository.interfaces;

import pro.zensatro.zensatro.models.content.users.User;
import pro.zensatro.zensatro.models.content.users.UserSession;
import pro.zensatro.zensatro.models.responses.UserInfoResponse;

import rx.Observable;

public interface UserRepository {

    Observable<User> auth(String login, String pass, String pushToken);

    Observable<User> authByPromo(String code, Integer eventId, String pushToken);

    /**
     * Takes the secret and a push token along with the social user.
     */
    Observable<User> socialAuth(User socUser, String secret, String pushToken);

    Observable<UserInfoResponse> socialGetSecret(String login);

    Observable<User> register(String email, String password, String name, String pushToken);

    Observable<Void> resetPass(String login);

    Observable<User> resetPassConfirm(String key, String newPass, String pushToken);

    User getCurrentUser();

    /**
     * Current-user counterpart of getUserSession.
     */
    UserSession getCurrentUserSession(Integer eventId);

    UserSession getUserSession(int userId, Integer eventId);

    /**
     * Stores a session for the user and event together with its session id.
     */
    void putUserSession(int userId, Integer eventId, String sessionId);

    Observable<User> loadProfile();

    Observable<Void> setProfile(User user);

    Observable<Void> changePass(String oldPass, String newPass);

    Observable<Void> changeAvatar(String path);

    Observable<Void> updatePushToken(String token);

    Observable<Void> keepOnline();

    Observable<Void> sendVersionIfNeed();
}
