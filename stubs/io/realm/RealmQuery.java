// Stand-in for Realm 3.x (io.realm): a query over the rows of one model class. Conditions name
// Java fields, dotted paths go through links and lists (a list matches when any element does);
// conditions in a row are joined by AND, which binds tighter than or(), and groups nest.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {
    private static final Object OR = new Object();
    private static final Object BEGIN = new Object();
    private static final Object END = new Object();

    private final Realm realm;
    private final Class<E> clazz;
    // Conditions (Predicate of a row) and the OR, BEGIN and END markers, in call order.
    private final List<Object> tokens = new ArrayList<>();
    private int position;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, v -> equal(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return condition(fieldName, v -> !equal(v, value));
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return condition(fieldName, v -> {
            for (Integer value : values) {
                if (equal(v, value)) {
                    return true;
                }
            }
            return false;
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return condition(fieldName, v -> v != null && RealmStore.compare(v, value) > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return condition(fieldName, v -> v != null && RealmStore.compare(v, value) > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return condition(fieldName, v -> v != null && RealmStore.compare(v, value) >= 0);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return condition(fieldName, v -> v != null && RealmStore.compare(v, value) < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return condition(fieldName, v -> v != null && RealmStore.compare(v, value) <= 0);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return condition(fieldName, v -> v != null && ((String) v).contains(value));
    }

    public RealmQuery<E> beginGroup() {
        tokens.add(BEGIN);
        return this;
    }

    public RealmQuery<E> endGroup() {
        tokens.add(END);
        return this;
    }

    public RealmQuery<E> or() {
        tokens.add(OR);
        return this;
    }

    /**
     * The list is a snapshot: unlike Realm's live results, it keeps the rows found now, though
     * each row still shows later changes to its fields.
     */
    public RealmResults<E> findAll() {
        Predicate<Object> match = matcher();
        List<E> found = new ArrayList<>();
        for (RealmModel row : realm.store().rows(clazz)) {
            if (match.test(row)) {
                found.add(clazz.cast(row));
            }
        }
        return new RealmResults<>(realm, clazz, found);
    }

    public E findFirst() {
        RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.first();
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAll().sort(fieldName);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAll().sort(fieldName, sortOrder);
    }

    public RealmResults<E> distinct(String fieldName) {
        return findAll().distinct(fieldName);
    }

    public long count() {
        return findAll().size();
    }

    /** The largest value of a number field: a Long for integer fields, a Double for the others; null if no rows. */
    public Number max(String fieldName) {
        Field[] path = RealmStore.path(clazz, fieldName);
        Object max = null;
        for (E row : findAll()) {
            Object value = RealmStore.comparable(RealmStore.value(row, path));
            if (value != null && (max == null || RealmStore.compare(value, max) > 0)) {
                max = value;
            }
        }
        return (Number) max;
    }

    private static boolean equal(Object fieldValue, Object value) {
        return Objects.equals(RealmStore.comparable(fieldValue), RealmStore.comparable(value));
    }

    private RealmQuery<E> condition(String fieldName, Predicate<Object> test) {
        Field[] path = RealmStore.path(clazz, fieldName);
        tokens.add((Predicate<Object>) row -> RealmStore.values(row, path).stream().anyMatch(test));
        return this;
    }

    private Predicate<Object> matcher() {
        position = 0;
        Predicate<Object> match = parseOr();
        if (position < tokens.size()) {
            throw new IllegalStateException("endGroup() without beginGroup().");
        }
        return match;
    }

    private Predicate<Object> parseOr() {
        Predicate<Object> any = parseAnd();
        while (position < tokens.size() && tokens.get(position) == OR) {
            position++;
            any = any.or(parseAnd());
        }
        return any;
    }

    @SuppressWarnings("unchecked")
    private Predicate<Object> parseAnd() {
        // An empty run matches every row, so a query with no conditions finds them all, as in
        // Realm. An or() with nothing before or after it also matches every row here, where Realm
        // refuses the query.
        Predicate<Object> all = row -> true;
        while (position < tokens.size() && tokens.get(position) != OR && tokens.get(position) != END) {
            Object token = tokens.get(position++);
            if (token == BEGIN) {
                all = all.and(parseOr());
                // This steps over END. A group that is never closed is accepted here, while Realm
                // refuses a query with a missing closing parenthesis.
                position++;
            } else {
                all = all.and((Predicate<Object>) token);
            }
        }
        return all;
    }
}
