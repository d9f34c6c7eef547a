// Stand-in for Realm 3.x (io.realm): a list of model objects.
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmModel> extends ArrayList<E> {
    public RealmList() {
    }
}
