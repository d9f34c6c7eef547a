/*
 * Holds a quest prize as a Realm object that callers can only read. The getters return the id,
 * name, description, price in points and image through the realmGet$ accessors. There are no
 * public setters, so the values change only through the realmSet$ accessors.
 */
package pro.zensatro.zensatro.models.content.quest;

import io.realm.PurchaseRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * A prize of the quest, bought with points; image is a full URL, "" when there is none.
 */
public class Purchase extends RealmObject implements PurchaseRealmProxyInterface {
    @PrimaryKey
    private int id;
    private String name;
    private String desc;
    private int points;
    private String image;

    /**
     * Injects the Realm context only when this instance is a proxy. A plain instance keeps its
     * values in the fields below.
     */
    public Purchase() {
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

    public String getDesc() {
        return realmGet$desc();
    }

    /**
     * The price in quest points. Nothing in this class checks it against what the user holds.
     */
    public int getPoints() {
        return realmGet$points();
    }

    public String getImage() {
        return realmGet$image();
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
    public String realmGet$desc() {
        return desc;
    }

    @Override
    public void realmSet$desc(String value) {
        desc = value;
    }

    @Override
    public int realmGet$points() {
        return points;
    }

    @Override
    public void realmSet$points(int value) {
        points = value;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public void realmSet$image(String value) {
        image = value;
    }
}
