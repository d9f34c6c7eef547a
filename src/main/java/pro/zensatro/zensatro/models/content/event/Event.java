/*
 * Realm-stored event as read from JSON, holding name, place, dates, media and a linked
 * EventOptions record. The FIELD_ constants are field names for Realm queries, and the two
 * comparators sort events by start date in opposite directions. Several getters derive their
 * result instead of returning the stored value: the hashtag gets a leading "#", image paths go
 * through UriUtils, and the int flags become booleans.
 */
package pro.zensatro.zensatro.models.content.event;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.Comparator;
import java.util.Date;

import pro.zensatro.zensatro.support.utils.DateUtils;
import pro.zensatro.zensatro.support.utils.UriUtils;

public class Event extends RealmObject {

    public static final String FIELD_ID = "id";
    public static final String FIELD_CITY = "city";
    public static final String FIELD_END_DATE = "endDate";
    public static final String FIELD_START_DATE = "startDate";
    public static final String FIELD_NAME_LOWER_CASE = "nameLowerCase";
    /**
     * Dotted path through the linked EventOptions object, letting a query filter events by that
     * object's flag.
     */
    public static final String FIELD_IS_MY_EVENT = "eventOptions.isMyEvent";

    /**
     * Compares ev2 to ev1, so the latest start date comes first; both events need a non-null start
     * date.
     */
    public static class UpcomingDateComparator implements Comparator<Event> {
        @Override
        public int compare(Event ev1, Event ev2) {
            return ev2.getStartDate().compareTo(ev1.getStartDate());
        }
    }

    /**
     * Earliest start date first; both events need a non-null start date.
     */
    public static class PastDateComparator implements Comparator<Event> {
        @Override
        public int compare(Event ev1, Event ev2) {
            return ev1.getStartDate().compareTo(ev2.getStartDate());
        }
    }

    @PrimaryKey
    @SerializedName(FIELD_ID)
    protected int id;

    @SerializedName("name")
    private String name;

    @SerializedName("icon")
    private String icon;

    @SerializedName("hashtag")
    private String hashtag;

    @SerializedName("city")
    @Index
    private String city;

    @SerializedName("start")
    private Date startDate;

    @SerializedName("end")
    private Date endDate;

    @SerializedName("picture")
    private String picture;

    @SerializedName("place")
    private String place;

    @SerializedName("address")
    private String address;

    @SerializedName("shareTemplate")
    private String shareTemplate;

    @SerializedName("questCaption")
    private String questCaption;

    @SerializedName("description")
    private String description;

    @SerializedName("additionalTabName")
    private String additionalTabName;

    @SerializedName("eventOptions")
    private EventOptions eventOptions;

    @SerializedName("isPrivate")
    private int isPrivate;

    /**
     * Filled through setNameLowerCase or a JSON key of the same name, and targeted by queries
     * through FIELD_NAME_LOWER_CASE.
     */
    private String nameLowerCase;

    private String temp;

    public Event() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameLowerCase() {
        return nameLowerCase;
    }

    public void setNameLowerCase(String nameLowerCase) {
        this.nameLowerCase = nameLowerCase;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getPlace() {
        return place;
    }

    public String getDescription() {
        return description;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getHashtag() {
        // An empty hashtag is returned as is; "conf" becomes "#conf", while "#conf" stays
        // unchanged. The stored value must not be null.
        return hashtag.isEmpty() || hashtag.substring(0,1).equals("#") ? hashtag : "#" + hashtag;
    }

    public String getShareTemplate() {
        return shareTemplate;
    }

    public String getQuestCaption() {
        return questCaption;
    }

    public String getAdditionalTabName() {
        return additionalTabName;
    }

    public boolean isPrivate() {
        // Only exactly 1 means private; 0, 2 or any other value reads as public.
        return isPrivate == 1;
    }

    public boolean isMyEvent() {
        // With no linked EventOptions the event counts as not the user's.
        return getEventOptions() == null ? false : getEventOptions().isMyEvent();
    }

    public void setMyEvent(boolean isMyEvent){
        // Needs a linked EventOptions. On a managed Realm object the write must happen inside a
        // write transaction.
        this.getEventOptions().setMyEvent(isMyEvent);
    }

    public EventOptions getEventOptions() {
        return eventOptions;
    }

    public String getPicture() {
        // The stored path passes through UriUtils.getImageUrl on every read, so the field keeps
        // the deserialized value.
        return UriUtils.getImageUrl(picture);
    }

    public String getIcon() {
        return UriUtils.getImageUrl(icon);
    }

    public String formatDateRange() {
        return DateUtils.formatDateRange(startDate, endDate);
    }
}
