// Stand-in for Realm 3.x (io.realm): a list of model objects, a plain mutable list (Gson fills it
// through its no-argument constructor); the store keeps a copy of it when its owner is stored.
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmModel> extends ArrayList<E> {
    public RealmList() {
    }
}
