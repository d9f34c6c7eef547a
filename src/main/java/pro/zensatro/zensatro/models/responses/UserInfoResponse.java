package pro.zensatro.zensatro.models.responses;

/**
 * Gson body of the sign-in calls: the user's basic data and the session id that later calls
 * send. The social sign-in's first step answers only with secret, from which the client derives
 * the key of its second step.
 */
public class UserInfoResponse {
    private int id;
    private String email;
    private String name;
    /**
     * A path on the images host, as in the profile.
     */
    private String avatarUrl;
    private String phone;
    private String sessionId;
    private String secret;

    public int getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getPhone() {
        return phone;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSecret() {
        return secret;
    }
}
