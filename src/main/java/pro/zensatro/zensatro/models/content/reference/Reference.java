/*
 * Stores a named list of Record entries in Realm, parsed from JSON by Gson. The eventId has no
 * SerializedName, so it is set through setEventId after parsing, and lists can then be queried per
 * event using the FIELD_ constants.
 */
package pro.zensatro.zensatro.models.content.reference;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Reference extends RealmObject {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("records")
    private RealmList<Record> records;

    /**
     * These strings are the field names Realm queries use, so each must equal its field name
     * exactly.
     */
    public static final String FIELD_ID = "id";
    public static final String FIELD_EVENT_ID = "eventId";
    private int eventId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public RealmList<Record> getRecords() {
        return records;
    }

    public int getEventId() {
        return eventId;
    }
    public void setEventId(int eventId){
        this.eventId = eventId;
    }

}
