/*
 * Gson target and Realm object for a sales reply, made of "header" and "desc" text plus the
 * "actions" array read as Sale items, stored under an event id.
 */
package pro.zensatro.zensatro.models.responses;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import pro.zensatro.zensatro.models.content.Sale;

public class SalesResponse extends RealmObject {
    @SerializedName("header")
    private String header;
    @SerializedName("desc")
    private String desc;
    /**
     * The reply key is "actions", while the field and getter call the items sales.
     */
    @SerializedName("actions")
    private RealmList<Sale> sales;

    public static final String FIELD_EVENT_ID = "eventId";
    /**
     * Primary key assigned through setEventId; Realm keeps one stored row per event id.
     */
    @PrimaryKey
    private int eventId;

    public String getHeader() { return this.header; }

    public String getDesc() { return this.desc; }

    public RealmList<Sale> getSales() {
        return this.sales;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

}
