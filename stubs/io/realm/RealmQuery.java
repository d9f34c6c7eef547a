// Stand-in for Realm 3.x (io.realm): a query over the rows of one model class.
package io.realm;

import java.util.Date;

public class RealmQuery<E extends RealmModel> {
    public RealmQuery<E> equalTo(String fieldName, String value) { return this; }
    public RealmQuery<E> equalTo(String fieldName, Integer value) { return this; }
    public RealmQuery<E> equalTo(String fieldName, Long value) { return this; }
    public RealmQuery<E> equalTo(String fieldName, Boolean value) { return this; }
    public RealmQuery<E> notEqualTo(String fieldName, Integer value) { return this; }
    public RealmQuery<E> in(String fieldName, Integer[] values) { return this; }
    public RealmQuery<E> greaterThan(String fieldName, int value) { return this; }
    public RealmQuery<E> greaterThan(String fieldName, Date value) { return this; }
    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) { return this; }
    public RealmQuery<E> lessThan(String fieldName, Date value) { return this; }
    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) { return this; }
    public RealmQuery<E> contains(String fieldName, String value) { return this; }
    public RealmQuery<E> beginGroup() { return this; }
    public RealmQuery<E> endGroup() { return this; }
    public RealmQuery<E> or() { return this; }
    public RealmResults<E> findAll() { return null; }
    public E findFirst() { return null; }
    public RealmResults<E> findAllSorted(String fieldName) { return null; }
    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) { return null; }
    public RealmResults<E> distinct(String fieldName) { return null; }
    public long count() { return 0; }
    public Number max(String fieldName) { return null; }
}
