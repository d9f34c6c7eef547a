/*
 * Links a user id to a session string and an optional event id as a Realm record. Each record is
 * keyed by an int id, which getNextKey derives from the ids already stored, and the FIELD_*
 * constants give the field names as strings.
 */
package pro.zensatro.zensatro.models.content.users;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UserSession extends RealmObject {
    public static final String FIELD_ID = "id";
    public static final String FIELD_EVENT_ID = "eventId";
    public static final String FIELD_SESSION_ID = "sessionId";
    public static final String FIELD_USER_ID = "userId";

    @PrimaryKey
    private int id;
    private int userId;
    /**
     * Integer rather than int, so a session can exist with no event at all (null).
     */
    private Integer eventId;
    private String sessionId;

    public UserSession() {

    }

    /**
     * Returns the current maximum id plus one, so stored ids 0, 2 and 5 give 6. With no records
     * Realm's max returns null and intValue throws, so the catch returns 0; any other exception
     * also yields 0.
     */
    public static int getNextKey(Realm realm) {
        try {
            return realm.where(UserSession.class).max("id").intValue() + 1;
        } catch(Exception e) {
            return 0;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
