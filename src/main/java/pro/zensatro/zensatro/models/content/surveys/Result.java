/*
 * Holds one answer's vote tally as a Realm object, keyed by that answer's id. Callers get the id
 * and the percent; rate is reached only through its accessors.
 */
package pro.zensatro.zensatro.models.content.surveys;

import io.realm.RealmObject;
import io.realm.ResultRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * The votes of one answer of a survey: id is the answer's id, rate the number of votes and
 * percent their share.
 */
public class Result extends RealmObject implements ResultRealmProxyInterface {
    @PrimaryKey
    private int id;
    private int rate;
    /**
     * Kept as a double, as it arrives. Nothing here rounds it or works it out from rate.
     */
    private double percent;

    /**
     * Only a Realm proxy gets an object context injected; a plain instance uses the fields.
     */
    public Result() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    public double getPercent() {
        return realmGet$percent();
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
    public int realmGet$rate() {
        return rate;
    }

    @Override
    public void realmSet$rate(int value) {
        rate = value;
    }

    @Override
    public double realmGet$percent() {
        return percent;
    }

    @Override
    public void realmSet$percent(double value) {
        percent = value;
    }
}
