/*
 * Base class for text search. update stores the value in lowercase, and filterNonEmpty requires at
 * least one configured column to contain it. The OR conditions are wrapped in a group so they do
 * not mix with other chained conditions.
 */
package pro.zensatro.zensatro.support.filters.specific;

import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pro.zensatro.zensatro.support.filters.base.BaseFilter;
import pro.zensatro.zensatro.support.utils.StringUtils;

public abstract class SearchFilter<T extends RealmObject> extends BaseFilter<T> {

    protected String value;
    /**
     * Subclasses fix the column names in their constructors; no method here changes them later.
     */
    private List<String> fields = new ArrayList<>();

    public SearchFilter(String... fields) {
        Collections.addAll(this.fields, fields);
    }

    public void update(String filterValue) {
        if (filterValue == null) {
            this.value = null;
            return;
        }
        // Only the input is lowercased here. Matching relies on the column text being lowercase
        // too, because contains is case sensitive by default.
        this.value = filterValue.toLowerCase();
    }

    @Override
    public RealmQuery<T> filterNonEmpty(RealmQuery<T> query) {
        // Example: the fields name and company with the value "ab" build (name contains "ab" OR
        // company contains "ab").
        RealmQuery rQuery = query.beginGroup().contains(fields.get(0), value);

        for (int i = 1; i < fields.size(); i++) {
            rQuery = rQuery.or().contains(fields.get(i), value);
        }

        return rQuery.endGroup();
    }

    @Override
    public boolean isEmpty() {
        // With no fields the filter stays inactive, so fields.get(0) never runs on an empty list.
        return StringUtils.isEmpty(value) || fields.size() == 0;
    }

    @Override
    public void clear() {
        // Only the value is reset; the configured columns stay.
        value = null;
    }

}
