/*
 * Sale stores one sale offer of an event in Realm and can be sorted by its order field. Public
 * getters and setters go through each field's realmGet$/realmSet$ accessor, so a managed copy is
 * served by Realm's proxy and an unmanaged one by its own fields. compareTo reads order through
 * the same accessor, so sales, managed or not, can be sorted into the server's sequence once the
 * repository has numbered them with setOrder.
 */
package pro.zensatro.zensatro.models.content;

import io.realm.RealmObject;
import io.realm.SaleRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * A sale offer of an event. Order is the position in the server's list (set by the repository),
 * and sorting sales restores that order; isChecked and isSend are local states.
 */
public class Sale extends RealmObject implements Comparable<Sale>, SaleRealmProxyInterface {
    @PrimaryKey
    private int id;
    private String logo;
    /**
     * A colour with its '#', as Color.parseColor takes it.
     */
    private String color;
    private String name;
    private String productDesc;
    private String desc;
    /**
     * Only the relative values matter, because compareTo ranks by them alone. Two sales with the
     * same order compare as equal.
     */
    private int order;
    private boolean isChecked;
    private boolean isSend;
    private int eventId;

    /**
     * When the instance is a Realm proxy, it gets its object context here, before any accessor is
     * called; a plain instance skips this.
     */
    public Sale() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Integer.compare returns a negative, zero or positive result without subtracting, so extreme
     * orders cannot overflow. For example, order 3 against 7 gives a negative value, so 3 sorts
     * first. Equal orders give 0, and the sort in use decides their relative place.
     */
    @Override
    public int compareTo(Sale other) {
        return Integer.compare(realmGet$order(), other.realmGet$order());
    }

    public int getId() {
        return realmGet$id();
    }

    public String getLogo() {
        return realmGet$logo();
    }

    public String getColor() {
        return realmGet$color();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getProductDesc() {
        return realmGet$productDesc();
    }

    public String getDesc() {
        return realmGet$desc();
    }

    /**
     * This writes through realmSet$order, so on a managed sale it needs an open write transaction.
     */
    public void setOrder(int order) {
        realmSet$order(order);
    }

    public boolean isChecked() {
        return realmGet$isChecked();
    }

    /**
     * isChecked is a local state; on a managed sale this write also needs a transaction.
     */
    public void setChecked(boolean checked) {
        realmSet$isChecked(checked);
    }

    public boolean isSend() {
        return realmGet$isSend();
    }

    public void setSend(boolean send) {
        realmSet$isSend(send);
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
    public String realmGet$logo() {
        return logo;
    }

    @Override
    public void realmSet$logo(String value) {
        logo = value;
    }

    @Override
    public String realmGet$color() {
        return color;
    }

    @Override
    public void realmSet$color(String value) {
        color = value;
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
    public String realmGet$productDesc() {
        return productDesc;
    }

    @Override
    public void realmSet$productDesc(String value) {
        productDesc = value;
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
    public int realmGet$order() {
        return order;
    }

    @Override
    public void realmSet$order(int value) {
        order = value;
    }

    @Override
    public boolean realmGet$isChecked() {
        return isChecked;
    }

    @Override
    public void realmSet$isChecked(boolean value) {
        isChecked = value;
    }

    @Override
    public boolean realmGet$isSend() {
        return isSend;
    }

    @Override
    public void realmSet$isSend(boolean value) {
        isSend = value;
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
