package pro.zensatro.zensatro.support.realm;

import io.realm.RealmObject;

/**
 * An int that Realm can hold in a RealmList, which cannot store primitives; RealmIntTypeAdapter
 * reads a JSON array of ints into these.
 */
public class RealmInt extends RealmObject {
    private int value;

    public RealmInt() {
    }

    public RealmInt(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
