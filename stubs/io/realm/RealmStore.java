// Stand-in for Realm 3.x (io.realm): the in-memory store behind the Realm handles, one per files
// directory. Rows are plain model instances; every table change runs under the store's monitor, and
// write transactions take the store's write lock, so the io threads and the main thread can share it.
package io.realm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, Model> MODELS = new HashMap<>();

    private final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
    private final Map<Class<?>, Map<Object, RealmModel>> keys = new HashMap<>();
    private final ReentrantLock writeLock = new ReentrantLock();
    // The state at the start of the open write transaction, restored if it is cancelled.
    private Map<Class<?>, List<RealmModel>> savedTables;
    private IdentityHashMap<RealmModel, Object[]> savedRows;

    static RealmStore forDirectory(String path) {
        synchronized (STORES) {
            RealmStore store = STORES.get(path);
            if (store == null) {
                store = new RealmStore();
                STORES.put(path, store);
            }
            return store;
        }
    }

    // Transactions

    void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (this) {
            savedTables = new HashMap<>();
            savedRows = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> table : tables.entrySet()) {
                savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
                Model model = model(table.getKey());
                for (RealmModel row : table.getValue()) {
                    savedRows.put(row, model.save(row));
                }
            }
        }
    }

    void commit() {
        checkWrite();
        savedTables = null;
        savedRows = null;
        writeLock.unlock();
    }

    void cancel() {
        checkWrite();
        synchronized (this) {
            for (List<RealmModel> table : tables.values()) {
                for (RealmModel row : table) {
                    if (!savedRows.containsKey(row)) {
                        ((RealmObject) row).removed = true;
                    }
                }
            }
            tables.clear();
            tables.putAll(savedTables);
            keys.clear();
            for (Map.Entry<Class<?>, List<RealmModel>> table : tables.entrySet()) {
                Model model = model(table.getKey());
                for (RealmModel row : table.getValue()) {
                    model.restore(row, savedRows.get(row));
                    ((RealmObject) row).removed = false;
                    if (model.key != null) {
                        keyIndex(table.getKey()).put(keyOf(model.key, row), row);
                    }
                }
            }
        }
        savedTables = null;
        savedRows = null;
        writeLock.unlock();
    }

    void checkWrite() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException(
                    "Changing Realm data can only be done from inside a transaction.");
        }
    }

    // Rows

    boolean holds(Object object) {
        return object instanceof RealmObject && ((RealmObject) object).store == this
                && !((RealmObject) object).removed;
    }

    /**
     * Reads take only the monitor, never the write lock, so other threads see each change of an
     * open write transaction as it is made, and a cancelled one until it is undone, while Realm
     * shows other threads only committed data.
     */
    synchronized List<RealmModel> rows(Class<?> clazz) {
        List<RealmModel> table = tables.get(clazz);
        return table == null ? Collections.emptyList() : new ArrayList<>(table);
    }

    /**
     * Stores a copy of the object and of the objects it links to, each a row of its own class; a row
     * with the same primary key is updated in place when update is set, else it is an error.
     */
    synchronized RealmModel put(RealmModel object, boolean update, Map<Object, RealmModel> done) {
        if (object == null || holds(object)) {
            return object;
        }
        RealmModel row = done.get(object);
        if (row != null) {
            return row;
        }
        Class<?> clazz = object.getClass();
        Model model = model(clazz);
        Object key = null;
        if (model.key != null) {
            key = keyOf(model.key, object);
            row = keyIndex(clazz).get(key);
            if (row != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + key);
            }
        }
        boolean added = row == null;
        if (added) {
            row = model.create();
        }
        done.put(object, row);
        for (Field field : model.fields) {
            Object value = get(field, object);
            // A stored list field is never null in Realm: an absent list reads back empty.
            if (value == null && field.getType() == RealmList.class) {
                value = new RealmList<>();
            }
            set(field, row, copyIn(value, update, done));
        }
        // The row is a plain instance, so a later field assignment outside a transaction is not
        // caught, while Realm throws IllegalStateException when a managed object is changed
        // outside a write transaction.
        if (added) {
            ((RealmObject) row).store = this;
            List<RealmModel> table = tables.get(clazz);
            if (table == null) {
                table = new ArrayList<>();
                tables.put(clazz, table);
            }
            table.add(row);
            if (model.key != null) {
                keyIndex(clazz).put(key, row);
            }
        }
        return row;
    }

    private Object copyIn(Object value, boolean update, Map<Object, RealmModel> done) {
        if (value instanceof RealmModel) {
            return put((RealmModel) value, update, done);
        }
        if (value instanceof RealmList) {
            RealmList<RealmModel> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                if (item != null) {
                    list.add(put((RealmModel) item, update, done));
                }
            }
            return list;
        }
        return value instanceof Date ? new Date(((Date) value).getTime()) : value;
    }

    /** A detached deep copy of a row, as Realm's copyFromRealm gives. */
    synchronized Object copyOut(Object value, Map<Object, RealmModel> done) {
        if (value instanceof RealmModel) {
            RealmModel copy = done.get(value);
            if (copy == null) {
                Model model = model(value.getClass());
                copy = model.create();
                done.put(value, copy);
                for (Field field : model.fields) {
                    set(field, copy, copyOut(get(field, value), done));
                }
            }
            return copy;
        }
        if (value instanceof RealmList) {
            RealmList<RealmModel> list = new RealmList<>();
            for (Object item : (RealmList<?>) value) {
                list.add((RealmModel) copyOut(item, done));
            }
            return list;
        }
        return value instanceof Date ? new Date(((Date) value).getTime()) : value;
    }

    /** Deletes the rows; as in Realm, links to them become null and lists drop them. */
    synchronized boolean delete(Collection<?> rows) {
        Set<Object> dead = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object row : rows) {
            // A row that is already deleted or belongs to another store is skipped, where Realm
            // refuses an object that is no longer valid. A deleted row's fields stay readable
            // here, while reading a deleted Realm object throws IllegalStateException.
            if (holds(row)) {
                dead.add(row);
                ((RealmObject) row).removed = true;
                Model model = model(row.getClass());
                if (model.key != null) {
                    keyIndex(row.getClass()).remove(keyOf(model.key, row));
                }
            }
        }
        if (dead.isEmpty()) {
            return false;
        }
        for (Map.Entry<Class<?>, List<RealmModel>> table : tables.entrySet()) {
            table.getValue().removeIf(dead::contains);
            Model model = model(table.getKey());
            for (RealmModel row : table.getValue()) {
                for (Field field : model.fields) {
                    Object value = get(field, row);
                    if (value instanceof RealmModel && dead.contains(value)) {
                        set(field, row, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeIf(dead::contains);
                    }
                }
            }
        }
        return true;
    }

    private Map<Object, RealmModel> keyIndex(Class<?> clazz) {
        Map<Object, RealmModel> index = keys.get(clazz);
        if (index == null) {
            index = new HashMap<>();
            keys.put(clazz, index);
        }
        return index;
    }

    private static Object keyOf(Field key, Object row) {
        return comparable(get(key, row));
    }

    // Values

    /** Integral numbers as Long and the others as Double, so that an int field equals an Integer. */
    static Object comparable(Object value) {
        if (value instanceof Long || value instanceof Integer || value instanceof Short
                || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return value;
    }

    /** Compares two values of one field's type; a null sorts first. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        a = comparable(a);
        b = comparable(b);
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            // Integers are compared as doubles, so 9007199254740993 and 9007199254740992 both
            // become 9007199254740992.0 and compare equal, while Realm compares integers exactly.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    /** The fields that a dotted field name passes through, checked against the stored fields. */
    static Field[] path(Class<?> clazz, String fieldName) {
        String[] names = fieldName.split("\\.");
        Field[] path = new Field[names.length];
        for (int i = 0; i < names.length; i++) {
            Field field = model(clazz).byName.get(names[i]);
            if (field == null) {
                throw new IllegalArgumentException("Field '" + names[i] + "' does not exist in "
                        + clazz.getSimpleName() + ".");
            }
            path[i] = field;
            Type type = field.getGenericType();
            if (RealmList.class.isAssignableFrom(field.getType()) && type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            if (type instanceof Class) {
                clazz = (Class<?>) type;
            }
        }
        return path;
    }

    /** The values a path reaches from a row: one, or one per element of each list on the way. */
    static List<Object> values(Object row, Field[] path) {
        List<Object> values = Collections.singletonList(row);
        for (int i = 0; i < path.length; i++) {
            List<Object> next = new ArrayList<>();
            for (Object value : values) {
                Object child = get(path[i], value);
                if (i == path.length - 1) {
                    next.add(child);
                } else if (child instanceof List) {
                    next.addAll((List<?>) child);
                } else if (child != null) {
                    next.add(child);
                }
            }
            values = next;
        }
        return values;
    }

    /** The value a path reaches from a row, for sorting and distinct; null if none. */
    static Object value(Object row, Field[] path) {
        List<Object> values = values(row, path);
        return values.isEmpty() ? null : values.get(0);
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Model model(Class<?> clazz) {
        synchronized (MODELS) {
            Model model = MODELS.get(clazz);
            if (model == null) {
                model = new Model(clazz);
                MODELS.put(clazz, model);
            }
            return model;
        }
    }

    /** The stored fields of a model class: all but static, transient and @Ignore ones. */
    static final class Model {
        final Map<String, Field> byName = new LinkedHashMap<>();
        final Field[] fields;
        final Field key;
        private final Constructor<?> constructor;

        Model(Class<?> clazz) {
            Field key = null;
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class;
                    c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || field.isAnnotationPresent(Ignore.class) || field.isSynthetic()
                            || byName.containsKey(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    byName.put(field.getName(), field);
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        key = field;
                    }
                }
            }
            this.fields = byName.values().toArray(new Field[0]);
            this.key = key;
            try {
                constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException(clazz.getName() + " needs a no-argument constructor.");
            }
        }

        RealmModel create() {
            try {
                return (RealmModel) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        Object[] save(Object row) {
            Object[] values = new Object[fields.length];
            for (int i = 0; i < fields.length; i++) {
                Object value = get(fields[i], row);
                values[i] = value instanceof List ? new SavedList((List<?>) value) : value;
            }
            return values;
        }

        @SuppressWarnings("unchecked")
        void restore(Object row, Object[] values) {
            for (int i = 0; i < fields.length; i++) {
                Object value = values[i];
                if (value instanceof SavedList) {
                    List<Object> list = (List<Object>) ((SavedList) value).list;
                    list.clear();
                    list.addAll(((SavedList) value).items);
                    value = list;
                }
                set(fields[i], row, value);
            }
        }
    }

    /** A list field's list and its elements at the start of a transaction. */
    private static final class SavedList {
        final List<?> list;
        final List<?> items;

        SavedList(List<?> list) {
            this.list = list;
            this.items = new ArrayList<>(list);
        }
    }
}
