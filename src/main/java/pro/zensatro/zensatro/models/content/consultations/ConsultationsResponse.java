/*
 * Realm-stored consultation page for one event: info and ads text plus its list of questions, all
 * taken from JSON. Keying on eventId keeps at most one stored response per event.
 */
package pro.zensatro.zensatro.models.content.consultations;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.List;

@SuppressWarnings("unused")
public class ConsultationsResponse extends RealmObject {
    /**
     * Field name string for Realm queries; it must match the eventId field below.
     */
    public static final String FIELD_EVENT_ID = "eventId";

    @SerializedName("info")
    private String info;

    @SerializedName("ads")
    private String ads;

    @SerializedName("questions")
    private RealmList<ConsultationQuestion> questions;

    /**
     * Not mapped from JSON by annotation, so the caller sets it with setEventId before saving to
     * pick the row.
     */
    @PrimaryKey
    private int eventId;

    public ConsultationsResponse() {
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getInfo() {
        return info;
    }

    public String getAds() {
        return ads;
    }

    /**
     * Hands back the RealmList itself as a List, which is null if the JSON had no "questions" key.
     */
    public List<ConsultationQuestion> getQuestions() {
        return questions;
    }
}
