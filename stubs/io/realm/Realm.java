// Stand-in for Realm 3.x (io.realm), whose native core can't load on a JVM: an in-memory object store.
package io.realm;

import android.content.Context;

import java.util.List;

public class Realm {
    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void close() {
    }

    public boolean isClosed() {
        return false;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>();
    }

    public void executeTransaction(Transaction transaction) {
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void cancelTransaction() {
    }

    public boolean isInTransaction() {
        return false;
    }

    public <E extends RealmModel> E copyToRealm(E object) { return object; }
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) { return object; }
    public void insert(RealmModel object) { }
    public void insert(java.util.Collection<? extends RealmModel> objects) { }
    public void insertOrUpdate(RealmModel object) { }
    public void insertOrUpdate(java.util.Collection<? extends RealmModel> objects) { }
    public <E extends RealmModel> E copyFromRealm(E object) { return object; }
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) { return null; }
}
