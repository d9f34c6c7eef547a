/*
 * MapRecord stores one marked area of a map in Realm: its name, stand number, partner link and a
 * box given by x, y, width and height. Each public getter returns the field's realmGet$ accessor,
 * so a managed record is read from the database by Realm's proxy and an unmanaged one from its own
 * fields. There are no public setters, and the class itself writes values only in its realmSet$
 * accessors.
 */
package pro.zensatro.zensatro.models.content.map;

import io.realm.MapRecordRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * A marked area (a stand) on a map, in the map image's pixels; partnerId 0 means no partner.
 */
public class MapRecord extends RealmObject implements MapRecordRealmProxyInterface {
    @PrimaryKey
    private int id;
    private String name;
    /**
     * These four box values are returned as stored; the class itself does no scaling.
     */
    private int x;
    private int y;
    private int width;
    private int height;
    private int partnerId;
    /**
     * This is kept as a string, so the stand number is returned exactly as stored and not as a
     * number.
     */
    private String standNumber;

    /**
     * When the instance is a Realm proxy, it gets its object context here, before any accessor is
     * called; a plain instance skips this.
     */
    public MapRecord() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public int getX() {
        return realmGet$x();
    }

    public int getY() {
        return realmGet$y();
    }

    public int getWidth() {
        return realmGet$width();
    }

    public int getHeight() {
        return realmGet$height();
    }

    public int getPartnerId() {
        return realmGet$partnerId();
    }

    public String getStandNumber() {
        return realmGet$standNumber();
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
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        name = value;
    }

    @Override
    public int realmGet$x() {
        return x;
    }

    @Override
    public void realmSet$x(int value) {
        x = value;
    }

    @Override
    public int realmGet$y() {
        return y;
    }

    @Override
    public void realmSet$y(int value) {
        y = value;
    }

    @Override
    public int realmGet$width() {
        return width;
    }

    @Override
    public void realmSet$width(int value) {
        width = value;
    }

    @Override
    public int realmGet$height() {
        return height;
    }

    @Override
    public void realmSet$height(int value) {
        height = value;
    }

    @Override
    public int realmGet$partnerId() {
        return partnerId;
    }

    @Override
    public void realmSet$partnerId(int value) {
        partnerId = value;
    }

    @Override
    public String realmGet$standNumber() {
        return standNumber;
    }

    @Override
    public void realmSet$standNumber(String value) {
        standNumber = value;
    }
}
