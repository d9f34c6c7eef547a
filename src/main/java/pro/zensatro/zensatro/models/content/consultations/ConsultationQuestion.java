/*
 * Realm-stored question in a consultation, filled by Gson from JSON keys that differ from the
 * field names (for example "name" fills content and "likes" fills likesCount). The id is the Realm
 * primary key, so saving a question with an existing id replaces the stored row. compareTo gives
 * the display order, and the rating is kept as an int with boolean accessors over it.
 */
package pro.zensatro.zensatro.models.content.consultations;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ConsultationQuestion extends RealmObject
        implements Comparable<ConsultationQuestion> {
    @PrimaryKey
    @SerializedName("id")
    private int id;

    @SerializedName("userId")
    private int userId;

    @SerializedName("user")
    private String userName;

    @SerializedName("name")
    private String content;

    /**
     * Zero means not rated and any other value means rated; setRated only ever writes 1 or 0.
     */
    @SerializedName("ratingYour")
    private int isRated;

    @SerializedName("likes")
    private int likesCount;

    @SerializedName("answer")
    private String answer;

    /**
     * No SerializedName here, so Gson fills it only from a JSON key literally named eventId;
     * otherwise it stays 0 until setEventId is called.
     */
    private int eventId;

    public ConsultationQuestion() {
    }

    @Override
    public int compareTo(ConsultationQuestion o) { // most liked first, ties ordered by id
        // Comparing o's count against this one reverses the natural order, so a question with 5
        // likes sorts before one with 2; on equal likes, id 3 comes before id 8.
        int resultLikesCompare = Integer.valueOf(o.likesCount).compareTo(likesCount);
        if (resultLikesCompare != 0) return resultLikesCompare;

        return Integer.valueOf(this.getId()).compareTo(o.getId());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getIsRated() {
        return isRated;
    }

    public void setIsRated(int isRated) {
        this.isRated = isRated;
    }

    /**
     * Any nonzero value counts, so a stored 2 also reads as rated.
     */
    public boolean isRated() {
        return isRated != 0;
    }

    public void setRated(boolean isRated) {
        this.isRated = isRated ? 1 : 0;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }
}
