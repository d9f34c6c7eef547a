// Stand-in for Realm 3.x (io.realm): base class of the models.
package io.realm;

public abstract class RealmObject implements RealmModel {
    public final void deleteFromRealm() {
    }

    public final boolean isManaged() {
        return false;
    }

    public final boolean isValid() {
        return true;
    }
}
