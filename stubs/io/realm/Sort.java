// Stand-in for Realm 3.x (io.realm): sort order of query results.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
