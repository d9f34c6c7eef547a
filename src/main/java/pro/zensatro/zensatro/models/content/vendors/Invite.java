/*
 * Holds one vendor meeting invite that Gson fills from server JSON keys such as meetingId and
 * meetingStatus, and that Realm stores with the meeting id as its primary key. It implements
 * InviteItem and always reports itself as an item row, so it can share a list with header rows.
 * Only eventId and the isCurrent flag can be changed after parsing.
 */
package pro.zensatro.zensatro.models.content.vendors;

import android.support.annotation.IntDef;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public class Invite extends RealmObject implements InviteItem {
    /**
     * These constants hold the Java field names, not the JSON keys, so they match what Realm
     * queries use.
     */
    public static final String FIELD_ID = "id";
    public static final String FIELD_TIME = "time";
    public static final String FIELD_STATE = "state";
    public static final String FIELD_EVENT_ID = "eventId";

    public static final int STATE_CREATED = 0;
    public static final int STATE_ACCEPTED = 1;
    public static final int STATE_REJECTED = 2;

    @IntDef({STATE_CREATED, STATE_ACCEPTED, STATE_REJECTED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}

    /**
     * The server's meetingId becomes the Realm primary key, so Realm allows only one stored invite
     * per meetingId.
     */
    @SerializedName("meetingId")
    @PrimaryKey
    private int id;

    @SerializedName("vendorId")
    private int vendorId;

    @SerializedName("vendorName")
    private String vendorName;

    @SerializedName("placeId")
    private int placeId;

    @SerializedName("placeName")
    private String placeName;

    @SerializedName("meetingTime")
    private Date time;

    @SerializedName("meetingStatus")
    @State
    private int state;

    @SerializedName("comment")
    private String comment;

    /**
     * With no SerializedName, Gson fills this only from a key literally named eventId; otherwise
     * it stays 0 until setEventId is called.
     */
    private int eventId;

    /**
     * Realm ignores this flag, so it lives only on this Java object and is not saved.
     */
    @Ignore
    private boolean isCurrent;

    public Invite() { }

    public int getId() {
        return id;
    }

    public int getVendorId() {
        return vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public int getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public Date getTime() {
        return time;
    }

    @State
    public int getState() {
        return state;
    }

    public String getComment() {
        return comment;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    @Override
    public int getType() {
        return InviteItem.TYPE_ITEM;
    }
}
