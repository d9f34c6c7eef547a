/*
 * Partner holds one partner row of an event in Realm. Each public getter or setter calls the
 * field's realmGet$/realmSet$ accessor rather than the field, so on a managed object Realm's proxy
 * serves the value from the database, and on an unmanaged one the accessors just read and write
 * the fields below. isGroup() turns the stored int into a boolean. Once the repository has set
 * groupId, it ties a member row to its group row.
 */
package pro.zensatro.zensatro.models.content;

import io.realm.PartnerRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Event partner. The server sends a flat list in which a group row (isGroup 1) precedes its
 * members; groupId and eventId are filled in by the repository, not by the JSON.
 */
public class Partner extends RealmObject implements PartnerRealmProxyInterface {
    @PrimaryKey
    private int id;
    private String name;
    private String desc;
    private String email;
    private String phone;
    private String web;
    private String logo;
    /**
     * This stays the server's int, and only the value 1 counts as a group.
     */
    private int isGroup;
    private int groupId;
    private int eventId;
    /**
     * It defaults to false on a new instance and changes through setFavorite.
     */
    private boolean isFavorite;

    /**
     * When the instance is a Realm proxy, it gets its object context here, before any accessor is
     * called; a plain instance skips this.
     */
    public Partner() {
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

    public String getEmail() {
        return realmGet$email();
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public String getWeb() {
        return realmGet$web();
    }

    public String getLogo() {
        return realmGet$logo();
    }

    /**
     * The stored value is compared with 1: 1 gives true, while 0 or any other value, such as 2,
     * gives false.
     */
    public boolean isGroup() {
        return realmGet$isGroup() == 1;
    }

    public int getGroupId() {
        return realmGet$groupId();
    }

    /**
     * On a managed partner this writes to Realm, so it needs an open write transaction.
     */
    public void setGroupId(int groupId) {
        realmSet$groupId(groupId);
    }

    /**
     * Like setGroupId, this goes through the realmSet$ accessor and needs a write transaction on a
     * managed partner.
     */
    public void setEventId(int eventId) {
        realmSet$eventId(eventId);
    }

    public boolean isFavorite() {
        return realmGet$isFavorite();
    }

    public void setFavorite(boolean favorite) {
        realmSet$isFavorite(favorite);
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
    public String realmGet$email() {
        return email;
    }

    @Override
    public void realmSet$email(String value) {
        email = value;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public void realmSet$phone(String value) {
        phone = value;
    }

    @Override
    public String realmGet$web() {
        return web;
    }

    @Override
    public void realmSet$web(String value) {
        web = value;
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
    public int realmGet$isGroup() {
        return isGroup;
    }

    @Override
    public void realmSet$isGroup(int value) {
        isGroup = value;
    }

    @Override
    public int realmGet$groupId() {
        return groupId;
    }

    @Override
    public void realmSet$groupId(int value) {
        groupId = value;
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
    public boolean realmGet$isFavorite() {
        return isFavorite;
    }

    @Override
    public void realmSet$isFavorite(boolean value) {
        isFavorite = value;
    }
}
