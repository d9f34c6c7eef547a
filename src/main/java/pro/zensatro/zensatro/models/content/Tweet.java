package pro.zensatro.zensatro.models.content;

import java.io.Serializable;
import java.util.Date;

/**
 * A tweet of the event's hashtag; not stored, and passed whole to TweetActivity in its Intent.
 */
public class Tweet implements Serializable {
    private long id;
    /**
     * The author's name and "@login"; TweetHolder styles the part from the '@'.
     */
    private String author;
    private String text;
    /**
     * Arrives in UTC; the repository moves it to local time.
     */
    private Date date;
    private String url;
    private String firstPhotoUrl;

    public long getId() {
        return id;
    }

    public String getAuthor() {
        return author;
    }

    public String getText() {
        return text;
    }

    public Date getDate() {
        return date;
    }

    public String getUrl() {
        return url;
    }

    public String getFirstPhotoUrl() {
        return firstPhotoUrl;
    }
}
