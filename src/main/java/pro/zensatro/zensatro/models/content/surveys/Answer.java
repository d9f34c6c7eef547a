/*
 * Holds one survey choice as a Realm object, an id and a name. Both can be read and written
 * through public methods that go through the realmGet$/realmSet$ accessors.
 */
package pro.zensatro.zensatro.models.content.surveys;

import io.realm.AnswerRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * A choice of a survey. Id 0 is the user's own (custom) answer, which the screens add locally.
 */
public class Answer extends RealmObject implements AnswerRealmProxyInterface {
    @PrimaryKey
    private int id;
    private String name;

    /**
     * Only a Realm proxy gets an object context. An answer built locally with new keeps its values
     * in the fields.
     */
    public Answer() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    /**
     * id is the primary key, which Realm refuses to change on a managed object after it is
     * created, so this setter is for unmanaged instances.
     */
    public void setId(int id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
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
}
