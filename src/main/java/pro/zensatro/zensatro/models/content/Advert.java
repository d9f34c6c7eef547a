package pro.zensatro.zensatro.models.content;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * An event's advert (announcement), stored by Realm and parsed by Gson. The repository queries
 * "isRead" as an int, so the read flag stays an int and 0 means unread.
 */
public class Advert extends RealmObject {
    @PrimaryKey
    private int id;
    /**
     * Not in the JSON; the repository sets it after loading.
     */
    private int eventId;
    private String name;
    private String text;
    private Date date;
    private int isRead;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public Date getDate() {
        return date;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public boolean isRead() {
        return isRead != 0;
    }

    public void setRead(boolean read) {
        isRead = read ? 1 : 0;
    }
}
