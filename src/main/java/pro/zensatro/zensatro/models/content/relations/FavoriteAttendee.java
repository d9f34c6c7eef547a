/*
 * Stores, as a Realm row, a link between a user id and a favourite attendee id, keyed by its own
 * integer primary key; getNextKey derives a new key from the largest id already stored.
 */
package pro.zensatro.zensatro.models.content.relations;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FavoriteAttendee extends RealmObject {

    /**
     * Each FIELD_ constant names its field for Realm queries and must equal the field name
     * exactly.
     */
    public static final String FIELD_ID = "id";
    @PrimaryKey
    private int id;

    public static final String FIELD_USER_ID = "userId";
    private int userId;

    public static final String FIELD_ATTENDEE_ID = "attendeeId";
    private int attendeeId;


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

    public int getAttendeeId() {
        return attendeeId;
    }

    public void setAttendeeId(int attendeeId) {
        this.attendeeId = attendeeId;
    }

    /**
     * Returns the largest stored id plus one, so ids 3 and 7 give 8. On an empty table max returns
     * null and intValue throws, so the catch returns 1; any other exception also falls back to 1.
     */
    public static int getNextKey(Realm realm) {
        try {
            return realm.where(FavoriteAttendee.class).max(FavoriteAttendee.FIELD_ID).intValue() + 1;
        } catch (Exception e) {
            return 1;
        }
    }

}
