// Stand-in for Realm 3.x (io.realm), whose native core can't load on a JVM: a handle on an
// in-memory object store, one store per files directory given to init(), so that a fresh files
// directory starts an empty database as a fresh Realm file would.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static volatile RealmStore defaultStore;
    private static volatile RealmConfiguration defaultConfiguration;

    private final RealmStore store;
    private boolean closed;

    private Realm(RealmStore store) {
        this.store = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        defaultStore = RealmStore.forDirectory(context.getFilesDir().getAbsolutePath());
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        // The configuration is only recorded, and getDefaultInstance ignores it, unlike Realm,
        // which opens its file with these settings.
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmStore current = defaultStore;
        if (current == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(current);
    }

    public void close() {
        closed = true;
    }

    /**
     * Only the closed flag is checked, while Realm also throws IllegalStateException when an
     * instance is used off the thread that opened it.
     */
    RealmStore store() {
        if (closed) {
            throw new IllegalStateException(
                    "This Realm instance has already been closed, making it unusable.");
        }
        return store;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        store();
        return new RealmQuery<>(this, clazz);
    }

    /** Runs the transaction; if it throws, its changes are undone and the exception goes on. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            store.cancel();
            throw e;
        }
    }

    public void beginTransaction() {
        store().begin();
    }

    public void commitTransaction() {
        store().commit();
    }

    public void insert(Collection<? extends RealmModel> objects) {
        put(objects, false);
    }

    public void insertOrUpdate(RealmModel object) {
        put(Collections.singletonList(object), true);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        put(objects, true);
    }

    private void put(Collection<? extends RealmModel> objects, boolean update) {
        store().checkWrite();
        Map<Object, RealmModel> done = new IdentityHashMap<>();
        for (RealmModel object : objects) {
            store.put(object, update, done);
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E object) {
        // Any object is copied, while Realm throws IllegalArgumentException for one that is not a
        // valid managed row.
        return (E) store().copyOut(object, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> objects) {
        Map<Object, RealmModel> done = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            copies.add((E) store().copyOut(object, done));
        }
        return copies;
    }
}
