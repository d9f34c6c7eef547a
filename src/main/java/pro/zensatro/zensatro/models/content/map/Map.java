/*
 * Map stores one event plan in Realm, with its marked areas held as a RealmList of MapRecord.
 * Public getters and setEventId go through each field's realmGet$/realmSet$ accessor. A managed
 * map is therefore served from the database by Realm's proxy, and an unmanaged one by its own
 * fields.
 */
package pro.zensatro.zensatro.models.content.map;

import io.realm.MapRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * A plan of an event's place: an image (a path under the maps host) and the marked areas on it.
 */
public class Map extends RealmObject implements MapRealmProxyInterface {
    @PrimaryKey
    private int id;
    private String image;
    private int placeId;
    /**
     * The tab title.
     */
    private String name;
    /**
     * On an unmanaged map this is whatever was parsed, and it is null if nothing set it. On a
     * managed map, Realm returns its own list.
     */
    private RealmList<MapRecord> records;
    /**
     * Not in the JSON; the repository sets it after loading.
     */
    private int eventId;

    /**
     * When the instance is a Realm proxy, it gets its object context here, before any accessor is
     * called; a plain instance skips this.
     */
    public Map() {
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

    public String getName() {
        return realmGet$name();
    }

    /**
     * On a managed map the returned list is live and backed by Realm, so adding or removing
     * records needs a write transaction.
     */
    public RealmList<MapRecord> getRecords() {
        return realmGet$records();
    }

    /**
     * This goes through realmSet$eventId, so on a managed map it needs an open write transaction.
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
    public String realmGet$image() {
        return image;
    }

    @Override
    public void realmSet$image(String value) {
        image = value;
    }

    @Override
    public int realmGet$placeId() {
        return placeId;
    }

    @Override
    public void realmSet$placeId(int value) {
        placeId = value;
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
    public RealmList<MapRecord> realmGet$records() {
        return records;
    }

    @Override
    public void realmSet$records(RealmList<MapRecord> value) {
        records = value;
    }

    @Override
    public int realmGet$eventId() {
        return eventId;
    }

    @Override
    public void realmSet$eventId(int value) {
        eventId = value;
    }
}
