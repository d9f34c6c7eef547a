/*
 * Serves both as a Gson target for the "purchases" array and as a Realm object, so the parsed list
 * can be stored locally under an event id.
 */
package pro.zensatro.zensatro.models.responses;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import pro.zensatro.zensatro.models.content.quest.Purchase;

public class PurchaseDataResponse extends RealmObject {
    /**
     * Holds the field's name as a string so Realm queries can filter on eventId without repeating
     * the literal.
     */
    public static final String FIELD_EVENT_ID = "eventId";
    @SerializedName("purchases")
    private RealmList<Purchase> purchases;

    /**
     * Primary key, so Realm keeps at most one stored row per eventId value; setEventId assigns it.
     */
    @PrimaryKey
    private int eventId;

    public RealmList<Purchase> getPurchases() {
        return purchases;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }
}
