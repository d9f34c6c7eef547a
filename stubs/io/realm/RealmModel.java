// Stand-in for Realm 3.x (io.realm), whose native core can't load on a JVM: marker of storable model classes.
package io.realm;

public interface RealmModel {
}
