/*
 * Parses a quest reply with Gson, made of "info" text, a "title" and a "quests" array, and is also
 * a Realm object so the result can be stored. The eventId primary key ties each stored copy to one
 * event, and FIELD_EVENT_ID names that field for queries. Title, info and eventId have setters,
 * while the question list is only read.
 */
package pro.zensatro.zensatro.models.responses;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import pro.zensatro.zensatro.models.content.quest.QuestQuestion;

public class QuestDataResponse extends RealmObject {
    public static final String FIELD_EVENT_ID = "eventId";

    @SerializedName("info")
    private String info;
    @SerializedName("title")
    private String title;
    /**
     * The JSON key is "quests" even though the field and getter call it questions.
     */
    @SerializedName("quests")
    private RealmList<QuestQuestion> questions;

    @PrimaryKey
    private int eventId;

    public RealmList<QuestQuestion> getQuestions() {
        return questions;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return this.info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }
}
