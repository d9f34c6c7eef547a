/*
 * Holds one gallery photo as a Realm object. Each public getter and setter goes through the
 * matching realmGet$/realmSet$ accessor. On an unmanaged instance that accessor reads the plain
 * field; Realm's proxy subclass overrides it to reach the stored row. Of the stored values, only
 * the like count, the user's own rating and the read flag can be changed through public setters.
 */
package pro.zensatro.zensatro.models.content.photo;

import io.realm.PhotoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * A photo of the event gallery. photo is the image's URL; ratingYour is 1
 * when the current user liked it; read is a local flag that survives reloads.
 */
public class Photo extends RealmObject implements PhotoRealmProxyInterface {
    @PrimaryKey
    private int id;
    private String photo;
    private boolean read;
    private int likes;
    /**
     * The JSON key is spelled "userID".
     */
    private int userID;
    private String name;
    private int ratingYour;
    private String time;

    /**
     * Runs on every instance, but only a Realm proxy has an object context to inject. An instance
     * made with new skips the call and keeps its values in the fields above.
     */
    public Photo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters call the accessor rather than the field, because a managed proxy keeps its values in
     * the database and not in these fields.
     */
    public int getId() {
        return realmGet$id();
    }

    /**
     * The server sends one image (a full URL) per photo, so the list shows it scaled down.
     */
    public String getThumbUrl() {
        return realmGet$photo();
    }

    public boolean isRead() {
        return realmGet$read();
    }

    public void setRead(boolean read) {
        realmSet$read(read);
    }

    public int getLikes() {
        return realmGet$likes();
    }

    /**
     * On a managed object this writes to the database, so Realm requires an open write
     * transaction. On an unmanaged copy it only changes the field.
     */
    public void setLikes(int likes) {
        realmSet$likes(likes);
    }

    public int getRatingYour() {
        return realmGet$ratingYour();
    }

    /**
     * Nothing here ties ratingYour to likes, so changing one leaves the other as it was.
     */
    public void setRatingYour(int ratingYour) {
        realmSet$ratingYour(ratingYour);
    }

    /**
     * In this class the fields are touched only by the accessor pairs below, each of which a Realm
     * proxy overrides.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int value) {
        id = value;
    }

    @Override
    public String realmGet$photo() {
        return photo;
    }

    @Override
    public void realmSet$photo(String value) {
        photo = value;
    }

    @Override
    public boolean realmGet$read() {
        return read;
    }

    @Override
    public void realmSet$read(boolean value) {
        read = value;
    }

    @Override
    public int realmGet$likes() {
        return likes;
    }

    @Override
    public void realmSet$likes(int value) {
        likes = value;
    }

    /**
     * userID, name and time have no public getter or setter, so only these accessors reach them.
     */
    @Override
    public int realmGet$userID() {
        return userID;
    }

    @Override
    public void realmSet$userID(int value) {
        userID = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        name = value;
    }

    @Override
    public int realmGet$ratingYour() {
        return ratingYour;
    }

    @Override
    public void realmSet$ratingYour(int value) {
        ratingYour = value;
    }

    @Override
    public String realmGet$time() {
        return time;
    }

    @Override
    public void realmSet$time(String value) {
        time = value;
    }
}
