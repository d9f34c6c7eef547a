/*
 * Banner is a Realm-stored row for one event banner. Its public getters and setEventId go through
 * each field's realmGet$/realmSet$ accessor, so a managed copy, whose Realm proxy overrides those
 * accessors, reads and writes the database, while an unmanaged one just uses its own fields.
 */
package pro.zensatro.zensatro.models.content;

import io.realm.BannerRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Advertising banner of an event, shown on the tab whose BannerView section matches.
 */
public class Banner extends RealmObject implements BannerRealmProxyInterface {
    @PrimaryKey
    private int id;
    /**
     * Not in the JSON; the repository sets it after loading.
     */
    private int eventId;
    private int section;
    private String image;
    private String href;

    /**
     * When the instance is a Realm proxy, it gets its object context here, before any accessor is
     * called; a plain instance skips this.
     */
    public Banner() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    public String getImage() {
        return realmGet$image();
    }

    public String getHref() {
        return realmGet$href();
    }

    /**
     * This goes through realmSet$eventId, so on a managed banner it needs an open Realm write
     * transaction.
     */
    public void setEventId(int eventId) {
        realmSet$eventId(eventId);
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int value) {
        id = value;
    }

    @Override
    public int realmGet$eventId() {
        return eventId;
    }

    @Override
    public void realmSet$eventId(int value) {
        eventId = value;
    }

    @Override
    public int realmGet$section() {
        return section;
    }

    @Override
    public void realmSet$section(int value) {
        section = value;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public void realmSet$image(String value) {
        image = value;
    }

    @Override
    public String realmGet$href() {
        return href;
    }

    @Override
    public void realmSet$href(String value) {
        href = value;
    }
}
