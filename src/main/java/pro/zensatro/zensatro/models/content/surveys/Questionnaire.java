/*
 * Holds an ordered group of surveys as a Realm object. id, name, eventId and isEnforced are stored
 * and go through the realmGet$/realmSet$ accessors. empty and finished are read and written
 * directly, so they live only on this Java instance.
 */
package pro.zensatro.zensatro.models.content.surveys;

import io.realm.QuestionnaireRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * An ordered group of surveys. empty and finished are worked out by the repository from the
 * cached surveys each time the list is read, so they are not stored.
 */
public class Questionnaire extends RealmObject implements QuestionnaireRealmProxyInterface {
    @PrimaryKey
    private int id;
    private int eventId;
    private String name;
    private boolean isEnforced;
    /**
     * Ignored fields are not persisted. A questionnaire read again from Realm therefore starts
     * with both flags false until they are set again.
     */
    @Ignore
    private boolean empty;
    @Ignore
    private boolean finished;

    public Questionnaire() {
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

    /**
     * The only public setter for a stored field. id and name are set only through their accessors.
     */
    public void setEventId(int eventId) {
        realmSet$eventId(eventId);
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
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
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        name = value;
    }

    /**
     * isEnforced has no public getter, so only these accessors reach it.
     */
    @Override
    public boolean realmGet$isEnforced() {
        return isEnforced;
    }

    @Override
    public void realmSet$isEnforced(boolean value) {
        isEnforced = value;
    }
}
