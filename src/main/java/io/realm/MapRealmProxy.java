/*
 * Maps a Map model onto the Realm table class_Map. Each MapRealmProxy reads and writes one row
 * through the column indexes held in MapColumnInfo, and static helpers check the stored schema,
 * create rows from JSON or from unmanaged objects, and build detached copies. A proxy takes its
 * realm, row and column info from the thread-local BaseRealm.objectContext, so callers set that
 * context, construct the proxy and clear the context in a finally block. Setters act differently
 * while the object is still under construction. The records column links to MapRecord rows, and
 * the copy, insert and detach paths pass their cache down to the matching MapRecordRealmProxy
 * method so an object reached twice maps to one row.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pro.zensatro.zensatro.models.content.map.Map;
import pro.zensatro.zensatro.models.content.map.MapRecord;

public class MapRealmProxy extends Map
        implements RealmObjectProxy, MapRealmProxyInterface {

    /**
     * Holds the table index of each of the six Map columns so accessors never look a column up by
     * name.
     */
    static final class MapColumnInfo extends ColumnInfo {
        long idIndex;
        long eventIdIndex;
        long nameIndex;
        long imageIndex;
        long placeIdIndex;
        long recordsIndex;

        /**
         * Resolves each index by column name against the given table. The 6 passed to super
         * matches the six addColumnDetails calls and the six entries in FIELD_NAMES, so a new
         * column needs all three changed together.
         */
        MapColumnInfo(SharedRealm sharedRealm, Table table) {
            super(6);
            this.idIndex = this.addColumnDetails(table, "id", RealmFieldType.INTEGER);
            this.eventIdIndex = this.addColumnDetails(table, "eventId", RealmFieldType.INTEGER);
            this.nameIndex = this.addColumnDetails(table, "name", RealmFieldType.STRING);
            this.imageIndex = this.addColumnDetails(table, "image", RealmFieldType.STRING);
            this.placeIdIndex = this.addColumnDetails(table, "placeId", RealmFieldType.INTEGER);
            this.recordsIndex = this.addColumnDetails(table, "records", RealmFieldType.LIST);
        }

        /**
         * Copy constructor: the flag goes to the ColumnInfo base, then copy(...) takes over every
         * index from the source.
         */
        MapColumnInfo(ColumnInfo columnInfo, boolean bl) {
            super(columnInfo, bl);
            this.copy(columnInfo, this);
        }

        @Override
        protected final ColumnInfo copy(boolean bl) {
            return new MapColumnInfo(this, bl);
        }

        @Override
        protected final void copy(ColumnInfo columnInfo, ColumnInfo columnInfo2) {
            MapColumnInfo mapColumnInfo = (MapColumnInfo) columnInfo;
            MapColumnInfo mapColumnInfo2 = (MapColumnInfo) columnInfo2;
            mapColumnInfo2.idIndex = mapColumnInfo.idIndex;
            mapColumnInfo2.eventIdIndex = mapColumnInfo.eventIdIndex;
            mapColumnInfo2.nameIndex = mapColumnInfo.nameIndex;
            mapColumnInfo2.imageIndex = mapColumnInfo.imageIndex;
            mapColumnInfo2.placeIdIndex = mapColumnInfo.placeIdIndex;
            mapColumnInfo2.recordsIndex = mapColumnInfo.recordsIndex;
        }
    }

    /**
     * Built once when the class loads and returned by getExpectedObjectSchemaInfo. Consistent with
     * the checks in validateTable, id is flagged as primary key, indexed and required, the two
     * other ints as required, and name and image as optional.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = MapRealmProxy.createExpectedObjectSchemaInfo();
    /**
     * Assigned in the static block at the end of the class as an unmodifiable list in column
     * order.
     */
    private static final List<String> FIELD_NAMES;
    /**
     * Assigned only in realm$injectObjectContext from the thread-local context.
     */
    private MapColumnInfo columnInfo;
    /**
     * Holds the realm, row, default-value flag and excluded field names. It stays null until
     * realm$injectObjectContext runs.
     */
    private ProxyState<Map> proxyState;
    /**
     * Lazily built wrapper around the records link list, created on the first realmGet$records
     * call and reused afterwards.
     */
    private RealmList<MapRecord> recordsRealmList;

    /**
     * The body calls proxyState directly, so realm$injectObjectContext must already have filled
     * it, or this line throws NullPointerException. Marking construction finished moves the
     * setters out of their under-construction branches.
     */
    MapRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Guard against repeated calls, so an already injected proxy keeps its first context.
        if (this.proxyState != null) {
            return;
        }
        // The context is a thread-local that createOrUpdateUsingJsonObject and copyOrUpdate fill
        // right before new MapRealmProxy() and clear in a finally block afterwards.
        BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        this.columnInfo = (MapColumnInfo) realmObjectContext.getColumnInfo();
        this.proxyState = new ProxyState<Map>(this);
        this.proxyState.setRealm$realm(realmObjectContext.getRealm());
        this.proxyState.setRow$realm(realmObjectContext.getRow());
        this.proxyState.setAcceptDefaultValue$realm(realmObjectContext.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(realmObjectContext.getExcludeFields());
    }

    @Override
    public int realmGet$id() {
        // checkIfValid runs before the native read, so a closed or invalid realm fails here. The
        // stored long is narrowed to int; a stored 4294967297 would come back as 1.
        this.proxyState.getRealm$realm().checkIfValid();
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(int n) {
        // The primary key is only written while the object is being created.
        if (!this.proxyState.isUnderConstruction()) {
            // After construction any call throws, even one passing the current id. During
            // construction this setter writes nothing.
            this.proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public int realmGet$eventId() {
        this.proxyState.getRealm$realm().checkIfValid();
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.eventIdIndex);
    }

    @Override
    public void realmSet$eventId(int n) {
        // While under construction, writes are dropped unless the context accepts default values.
        // Accepted ones go through the table with the trailing flag true. After construction the
        // plain row setter is used, after checkIfValid.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.eventIdIndex, row.getIndex(), (long) n, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(this.columnInfo.eventIdIndex, n);
    }

    @Override
    public String realmGet$name() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String string) {
        // Same construction rules as realmSet$eventId, with one extra branch for null.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            // Null becomes a null cell, which validateTable requires this column to allow.
            if (string == null) {
                row.getTable().setNull(this.columnInfo.nameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(this.columnInfo.nameIndex, row.getIndex(), string, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        // After construction, null is also written as a null cell, not as an empty string.
        if (string == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.nameIndex);
            return;
        }
        this.proxyState.getRow$realm().setString(this.columnInfo.nameIndex, string);
    }

    @Override
    public String realmGet$image() {
        this.proxyState.getRealm$realm().checkIfValid();
        return this.proxyState.getRow$realm().getString(this.columnInfo.imageIndex);
    }

    @Override
    public void realmSet$image(String string) {
        // Same construction rules and null handling as realmSet$name.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            if (string == null) {
                row.getTable().setNull(this.columnInfo.imageIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(this.columnInfo.imageIndex, row.getIndex(), string, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        if (string == null) {
            this.proxyState.getRow$realm().setNull(this.columnInfo.imageIndex);
            return;
        }
        this.proxyState.getRow$realm().setString(this.columnInfo.imageIndex, string);
    }

    @Override
    public int realmGet$placeId() {
        this.proxyState.getRealm$realm().checkIfValid();
        // Narrowed from the stored long to int, as in realmGet$id.
        return (int) this.proxyState.getRow$realm().getLong(this.columnInfo.placeIdIndex);
    }

    @Override
    public void realmSet$placeId(int n) {
        // Same construction rules as realmSet$eventId; the int is widened to long for storage.
        if (this.proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(this.columnInfo.placeIdIndex, row.getIndex(), (long) n, true);
            return;
        }
        this.proxyState.getRealm$realm().checkIfValid();
        this.proxyState.getRow$realm().setLong(this.columnInfo.placeIdIndex, n);
    }

    @Override
    public RealmList<MapRecord> realmGet$records() {
        this.proxyState.getRealm$realm().checkIfValid();
        // The wrapper is built once per proxy from the row's link list. Later calls skip the
        // native lookup but still run checkIfValid first.
        if (this.recordsRealmList != null) {
            return this.recordsRealmList;
        }
        Class<MapRecord> clazz = MapRecord.class;
        LinkView linkView = this.proxyState.getRow$realm().getLinkList(this.columnInfo.recordsIndex);
        this.recordsRealmList = new RealmList<MapRecord>(clazz, linkView, this.proxyState.getRealm$realm());
        return this.recordsRealmList;
    }

    @Override
    public void realmSet$records(RealmList<MapRecord> realmList) {
        if (this.proxyState.isUnderConstruction()) {
            // During construction the list is dropped unless defaults are accepted and "records"
            // is not excluded. createOrUpdateUsingJsonObject excludes it when the JSON has
            // records, then fills the list itself afterwards.
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (this.proxyState.getExcludeFields$realm().contains("records")) {
                return;
            }
            // Unmanaged elements have to be copied into the Realm before they can be linked.
            if (realmList != null && !realmList.isManaged()) {
                // The cast needs the proxy's realm to be a Realm and not another BaseRealm type.
                // Null elements and already managed elements are put into managedList unchanged.
                Realm realm = (Realm) this.proxyState.getRealm$realm();
                RealmList<MapRecord> managedList = new RealmList<MapRecord>();
                Iterator<MapRecord> recordIterator = realmList.iterator();
                while (recordIterator.hasNext()) {
                    MapRecord mapRecord = recordIterator.next();
                    if (mapRecord != null && !RealmObject.isManaged(mapRecord)) {
                        mapRecord = realm.copyToRealm(mapRecord);
                    }
                    managedList.add(mapRecord);
                }
                realmList = managedList;
            }
        }
        this.proxyState.getRealm$realm().checkIfValid();
        LinkView linkView = this.proxyState.getRow$realm().getLinkList(this.columnInfo.recordsIndex);
        // The existing links are cleared before any element is checked. A bad element part-way
        // through leaves only the links added before it.
        linkView.clear();
        // A null list leaves the records empty.
        if (realmList == null) {
            return;
        }
        Iterator<MapRecord> iterator = realmList.iterator();
        while (iterator.hasNext()) {
            RealmModel obj = iterator.next();
            // Outside construction an unmanaged element is not copied but rejected here.
            if (!RealmObject.isManaged(obj) || !RealmObject.isValid(obj)) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Compared by reference, so an element from another Realm instance is rejected even if
            // it is on the same file.
            if (((RealmObjectProxy) obj).realmGet$proxyState().getRealm$realm() != this.proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Links are stored as target row indexes, in the list's order.
            linkView.add(((RealmObjectProxy) obj).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Map");
        builder.addProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addProperty("eventId", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addProperty("image", RealmFieldType.STRING, false, false, false);
        builder.addProperty("placeId", RealmFieldType.INTEGER, false, false, true);
        builder.addLinkedProperty("records", RealmFieldType.LIST, "MapRecord");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Checks the existing class_Map table against what this proxy needs and returns the resolved
     * column indexes. Any mismatch throws RealmMigrationNeededException with the file path and a
     * message naming the field.
     */
    public static MapColumnInfo validateTable(SharedRealm sharedRealm, boolean bl) {
        if (sharedRealm.hasTable("class_Map")) {
            Table table = sharedRealm.getTable("class_Map");
            long l3 = table.getColumnCount();
            // The flag only decides the case of extra columns. Example: 7 columns throws when the
            // flag is false and is only logged when it is true; 5 columns throws either way.
            if (l3 != 6L) {
                if (l3 < 6L) {
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 6 but was " + l3);
                }
                if (!bl) {
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 6 but was " + l3);
                }
                RealmLog.debug("Field count is more than expected - expected 6 but was %1$d", l3);
            }
            // Types are gathered by name, so the checks below don't depend on column order.
            java.util.Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            for (long l = 0L; l < l3; ++l) {
                columnTypes.put(table.getColumnName(l), table.getColumnType(l));
            }
            // Built before the checks so the primary key, nullability and link target tests can
            // use the resolved indexes.
            MapColumnInfo mapColumnInfo = new MapColumnInfo(sharedRealm, table);
            if (!table.hasPrimaryKey()) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'id' in existing Realm file. @PrimaryKey was added.");
            }
            // The primary key must sit on the column resolved for id; the message names whichever
            // column the table actually uses.
            if (table.getPrimaryKey() != mapColumnInfo.idIndex) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field id");
            }
            if (!columnTypes.containsKey("id")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("id") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'id' in existing Realm file.");
            }
            // id, eventId and placeId hold Java ints, so their columns must not allow null. name
            // and image must allow null (the checks at 334 and 343).
            if (table.isColumnNullable(mapColumnInfo.idIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'id' does support null values in the existing Realm file. Use corresponding boxed type for field 'id' or migrate using RealmObjectSchema.setNullable().");
            }
            // id also needs a search index; a missing index is a migration error, not something
            // repaired here.
            if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            }
            if (!columnTypes.containsKey("eventId")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'eventId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("eventId") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'eventId' in existing Realm file.");
            }
            if (table.isColumnNullable(mapColumnInfo.eventIdIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'eventId' does support null values in the existing Realm file. Use corresponding boxed type for field 'eventId' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("name")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("name") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'name' in existing Realm file.");
            }
            if (!table.isColumnNullable(mapColumnInfo.nameIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'name' is required. Either set @Required to field 'name' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("image")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'image' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("image") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'image' in existing Realm file.");
            }
            if (!table.isColumnNullable(mapColumnInfo.imageIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'image' is required. Either set @Required to field 'image' or migrate using RealmObjectSchema.setNullable().");
            }
            if (!columnTypes.containsKey("placeId")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'placeId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("placeId") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'placeId' in existing Realm file.");
            }
            if (table.isColumnNullable(mapColumnInfo.placeIdIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'placeId' does support null values in the existing Realm file. Use corresponding boxed type for field 'placeId' or migrate using RealmObjectSchema.setNullable().");
            }
            // records must exist as a LIST column.
            if (!columnTypes.containsKey("records")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'records'");
            }
            if (columnTypes.get("records") != RealmFieldType.LIST) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'MapRecord' for field 'records'");
            }
            if (!sharedRealm.hasTable("class_MapRecord")) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_MapRecord' for field 'records'");
            }
            Table recordTable = sharedRealm.getTable("class_MapRecord");
            // The link list's target table must have the same schema as class_MapRecord, which
            // must exist.
            if (!table.getLinkTarget(mapColumnInfo.recordsIndex).hasSameSchema(recordTable)) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'records': '" + table.getLinkTarget(mapColumnInfo.recordsIndex).getName() + "' expected - was '" + recordTable.getName() + "'");
            }
            return mapColumnInfo;
        }
        // Reached only when the class_Map table is not in the file at all.
        throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'Map' class is missing from the schema for this Realm.");
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates a managed Map from a JSONObject. With the flag true, an id that matches an
     * existing row updates that row; otherwise a new object is created. In org.json, isNull is
     * also true for a missing key, so a missing id skips the lookup and then fails with the
     * "doesn't have the primary key" message.
     */
    public static Map createOrUpdateUsingJsonObject(Realm realm, JSONObject jSONObject, boolean bl) throws JSONException {
        // Names the new object must not fill during construction. Only "records" can be added, so
        // capacity 1 is enough.
        ArrayList<String> arrayList = new ArrayList<String>(1);
        Map map = null;
        if (bl) {
            Table table = realm.getTable(Map.class);
            long l = table.getPrimaryKey();
            long l2 = !jSONObject.isNull("id") ? table.findFirstLong(l, jSONObject.getLong("id")) : -1L;
            if (l2 != -1L) {
                BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
                try {
                    // The context is set only for the new MapRealmProxy() call and always cleared,
                    // even if construction throws.
                    realmObjectContext.set(realm, table.getUncheckedRow(l2), realm.schema.getColumnInfo(Map.class), false, Collections.<String>emptyList());
                    MapRealmProxy mapRealmProxy = new MapRealmProxy();
                    map = mapRealmProxy;
                } finally {
                    realmObjectContext.clear();
                }
            }
        }
        if (map == null) {
            // Excluded so the construction step leaves records alone; the array is written by the
            // records branch at the end.
            if (jSONObject.has("records")) {
                arrayList.add("records");
            }
            if (!jSONObject.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            // A JSON null id creates the object with a null primary key; otherwise getInt converts
            // the value and throws JSONException if it cannot.
            map = jSONObject.isNull("id") ? (MapRealmProxy) realm.createObjectInternal(Map.class, null, true, arrayList) : (MapRealmProxy) realm.createObjectInternal(Map.class, jSONObject.getInt("id"), true, arrayList);
        }
        // Only keys present in the JSON are written; absent keys leave the field as it was or at
        // its default. An explicit null for eventId or placeId throws, because both are ints.
        if (jSONObject.has("eventId")) {
            if (jSONObject.isNull("eventId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'eventId' to null.");
            }
            ((MapRealmProxyInterface) map).realmSet$eventId(jSONObject.getInt("eventId"));
        }
        // JSON null clears name; any other value is read with getString.
        if (jSONObject.has("name")) {
            if (jSONObject.isNull("name")) {
                ((MapRealmProxyInterface) map).realmSet$name(null);
            } else {
                ((MapRealmProxyInterface) map).realmSet$name(jSONObject.getString("name"));
            }
        }
        // Same handling as name.
        if (jSONObject.has("image")) {
            if (jSONObject.isNull("image")) {
                ((MapRealmProxyInterface) map).realmSet$image(null);
            } else {
                ((MapRealmProxyInterface) map).realmSet$image(jSONObject.getString("image"));
            }
        }
        if (jSONObject.has("placeId")) {
            if (jSONObject.isNull("placeId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'placeId' to null.");
            }
            ((MapRealmProxyInterface) map).realmSet$placeId(jSONObject.getInt("placeId"));
        }
        // JSON null empties the list through realmSet$records(null).
        if (jSONObject.has("records")) {
            if (jSONObject.isNull("records")) {
                ((MapRealmProxyInterface) map).realmSet$records(null);
            } else {
                MapRealmProxyInterface mapRealmProxyInterface = (MapRealmProxyInterface) map;
                // Cleared first, so for an existing row the array replaces the old links instead
                // of extending them. Each element goes through MapRecordRealmProxy with the same
                // update flag.
                mapRealmProxyInterface.realmGet$records().clear();
                JSONArray jSONArray = jSONObject.getJSONArray("records");
                for (int i = 0; i < jSONArray.length(); ++i) {
                    MapRecord mapRecord = MapRecordRealmProxy.createOrUpdateUsingJsonObject(realm, jSONArray.getJSONObject(i), bl);
                    mapRealmProxyInterface.realmGet$records().add(mapRecord);
                }
            }
        }
        return map;
    }

    @TargetApi(value = 11)
    public static Map createUsingJsonStream(Realm realm, JsonReader jsonReader) throws IOException {
        Map map = new Map();
        // Set once an id has been read; checked after the object closes.
        boolean bl = false;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String string = jsonReader.nextName();
            if (string.equals("id")) {
                // A non-null id is read with nextInt, so a value that is not a number throws from
                // the reader.
                if (jsonReader.peek() != JsonToken.NULL) {
                    ((MapRealmProxyInterface) map).realmSet$id(jsonReader.nextInt());
                    bl = true;
                    continue;
                }
                // skipValue consumes the null before throwing, so the reader is past the value
                // when the exception leaves.
                jsonReader.skipValue();
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            }
            if (string.equals("eventId")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    ((MapRealmProxyInterface) map).realmSet$eventId(jsonReader.nextInt());
                    continue;
                }
                jsonReader.skipValue();
                throw new IllegalArgumentException("Trying to set non-nullable field 'eventId' to null.");
            }
            // A null name or image is consumed and stored as null; only the int fields reject
            // null.
            if (string.equals("name")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    ((MapRealmProxyInterface) map).realmSet$name(jsonReader.nextString());
                    continue;
                }
                jsonReader.skipValue();
                ((MapRealmProxyInterface) map).realmSet$name(null);
                continue;
            }
            if (string.equals("image")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    ((MapRealmProxyInterface) map).realmSet$image(jsonReader.nextString());
                    continue;
                }
                jsonReader.skipValue();
                ((MapRealmProxyInterface) map).realmSet$image(null);
                continue;
            }
            if (string.equals("placeId")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    ((MapRealmProxyInterface) map).realmSet$placeId(jsonReader.nextInt());
                    continue;
                }
                jsonReader.skipValue();
                throw new IllegalArgumentException("Trying to set non-nullable field 'placeId' to null.");
            }
            if (string.equals("records")) {
                if (jsonReader.peek() != JsonToken.NULL) {
                    MapRealmProxyInterface mapRealmProxyInterface = (MapRealmProxyInterface) map;
                    // A fresh list replaces any earlier one, so a repeated records key keeps only
                    // the last array.
                    mapRealmProxyInterface.realmSet$records(new RealmList<MapRecord>());
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        // Each array element is read as a full object by
                        // MapRecordRealmProxy.createUsingJsonStream, which consumes it from the
                        // same reader.
                        MapRecord mapRecord = MapRecordRealmProxy.createUsingJsonStream(realm, jsonReader);
                        mapRealmProxyInterface.realmGet$records().add(mapRecord);
                    }
                    jsonReader.endArray();
                    continue;
                }
                jsonReader.skipValue();
                ((MapRealmProxyInterface) map).realmSet$records(null);
                continue;
            }
            // Unknown field names are skipped along with their values.
            jsonReader.skipValue();
        }
        jsonReader.endObject();
        // The id check runs only after the whole object is read, so a missing id fails after all
        // the other fields were parsed.
        if (!bl) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealm(map);
    }

    /**
     * Returns a managed Map for the given object: the object itself if it is already on this file,
     * a cached result, an updated existing row, or a fresh copy.
     */
    public static Map copyOrUpdate(Realm realm, Map map, boolean bl, java.util.Map<RealmModel, RealmObjectProxy> cache) {
        boolean bl2 = map instanceof RealmObjectProxy;
        if (bl2) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) map;
            // A proxy bound to a Realm on another thread is rejected; a proxy with no realm set
            // passes.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
        }
        if (bl2) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) map;
            // An object already managed on the same file is returned unchanged, without a copy and
            // without a cache entry.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return map;
            }
        }
        BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results, so a Map reached twice in one
        // copy yields one object.
        RealmObjectProxy realmObjectProxy = cache.get(map);
        if (realmObjectProxy != null) {
            return (Map) realmObjectProxy;
        }
        MapRealmProxy mapRealmProxy = null;
        boolean canUpdate = bl;
        if (canUpdate) {
            Table table = realm.getTable(Map.class);
            // In update mode the row is looked up by id. If none is found, canUpdate turns false
            // and the method falls back to copy, still passing the original flag for nested
            // records.
            long l = table.findFirstLong(table.getPrimaryKey(), ((MapRealmProxyInterface) map).realmGet$id());
            if (l == -1L) {
                canUpdate = false;
            } else {
                try {
                    realmObjectContext.set(realm, table.getUncheckedRow(l), realm.schema.getColumnInfo(Map.class), false, Collections.<String>emptyList());
                    mapRealmProxy = new MapRealmProxy();
                    // Cached before update runs, so nested records that lead back to this Map
                    // reuse this proxy.
                    cache.put(map, mapRealmProxy);
                } finally {
                    realmObjectContext.clear();
                }
            }
        }
        if (canUpdate) {
            return MapRealmProxy.update(realm, mapRealmProxy, map, cache);
        }
        return MapRealmProxy.copy(realm, map, bl, cache);
    }

    /**
     * Creates a new row keyed by the source's id and copies every field and record into it.
     * Returns a cached result when the source was already copied.
     */
    public static Map copy(Realm realm, Map map, boolean bl, java.util.Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedObject = cache.get(map);
        if (cachedObject != null) {
            return (Map) cachedObject;
        }
        // Passing false for default values drops setter calls made while the proxy is still under
        // construction. The setters below run after construction and write each field.
        Map realmObject = realm.createObjectInternal(Map.class, ((MapRealmProxyInterface) map).realmGet$id(), false, Collections.<String>emptyList());
        // Cached before the records are copied, so a nested copy that reaches the same source Map
        // gets this object instead of creating a second row.
        cache.put(map, (RealmObjectProxy) realmObject);
        MapRealmProxyInterface source = (MapRealmProxyInterface) map;
        MapRealmProxyInterface target = (MapRealmProxyInterface) realmObject;
        target.realmSet$eventId(source.realmGet$eventId());
        target.realmSet$name(source.realmGet$name());
        target.realmSet$image(source.realmGet$image());
        target.realmSet$placeId(source.realmGet$placeId());
        RealmList<MapRecord> sourceRecords = source.realmGet$records();
        // Records already in the cache are linked as-is; others go through
        // MapRecordRealmProxy.copyOrUpdate with the same update flag.
        if (sourceRecords != null) {
            RealmList<MapRecord> targetRecords = target.realmGet$records();
            for (int i = 0; i < sourceRecords.size(); ++i) {
                MapRecord mapRecord = sourceRecords.get(i);
                MapRecord cachedRecord = (MapRecord) cache.get(mapRecord);
                if (cachedRecord != null) {
                    targetRecords.add(cachedRecord);
                    continue;
                }
                targetRecords.add(MapRecordRealmProxy.copyOrUpdate(realm, mapRecord, bl, cache));
            }
        }
        return realmObject;
    }

    /**
     * Writes one Map straight to the table with native calls and no proxy, and returns its row
     * index. A Map already managed on the same file is not written again; its row index is
     * returned.
     */
    public static long insert(Realm realm, Map map, java.util.Map<RealmModel, Long> cache) {
        if (map instanceof RealmObjectProxy && ((RealmObjectProxy) map).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) map).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) map).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Map.class);
        long l = table.getNativePtr();
        MapColumnInfo mapColumnInfo = (MapColumnInfo) realm.schema.getColumnInfo(Map.class);
        long l2 = table.getPrimaryKey();
        MapRealmProxyInterface mapRealmProxyInterface = (MapRealmProxyInterface) map;
        // Autoboxing an int never gives null, so the id lookup always runs.
        Integer primaryKeyValue = mapRealmProxyInterface.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(l, l2, mapRealmProxyInterface.realmGet$id());
        }
        // A row is created only when no row has this id. A match is handed to
        // Table.throwDuplicatePrimaryKeyException, because insert does not overwrite.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, mapRealmProxyInterface.realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the records are inserted, so links that reach this Map again resolve to
        // this row.
        cache.put(map, rowIndex);
        Table.nativeSetLong(l, mapColumnInfo.eventIdIndex, rowIndex, mapRealmProxyInterface.realmGet$eventId(), false);
        String name = mapRealmProxyInterface.realmGet$name();
        // A null string is skipped, and the new row keeps its default for that column.
        if (name != null) {
            Table.nativeSetString(l, mapColumnInfo.nameIndex, rowIndex, name, false);
        }
        String image = mapRealmProxyInterface.realmGet$image();
        if (image != null) {
            Table.nativeSetString(l, mapColumnInfo.imageIndex, rowIndex, image, false);
        }
        Table.nativeSetLong(l, mapColumnInfo.placeIdIndex, rowIndex, mapRealmProxyInterface.realmGet$placeId(), false);
        RealmList<MapRecord> records = mapRealmProxyInterface.realmGet$records();
        if (records != null) {
            // Each record is inserted on demand unless the cache already maps it to a row; links
            // are appended in list order.
            long linkViewPtr = Table.nativeGetLinkView(l, mapColumnInfo.recordsIndex, rowIndex);
            for (MapRecord mapRecord : records) {
                Long recordIndex = cache.get(mapRecord);
                if (recordIndex == null) {
                    recordIndex = MapRecordRealmProxy.insert(realm, mapRecord, cache);
                }
                LinkView.nativeAdd(linkViewPtr, recordIndex);
            }
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, column info and primary key column are looked up once, then
     * each object goes through the same steps.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> iterator, java.util.Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Map.class);
        long l2 = table.getNativePtr();
        MapColumnInfo mapColumnInfo = (MapColumnInfo) realm.schema.getColumnInfo(Map.class);
        long l3 = table.getPrimaryKey();
        while (iterator.hasNext()) {
            Map map = (Map) iterator.next();
            // Objects already in the cache are skipped, so one that appears twice in the iterator
            // is written once.
            if (cache.containsKey(map)) continue;
            // A Map already managed on the same file is only recorded in the cache under its
            // existing row index.
            if (map instanceof RealmObjectProxy && ((RealmObjectProxy) map).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) map).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(map, ((RealmObjectProxy) map).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            MapRealmProxyInterface mapRealmProxyInterface = (MapRealmProxyInterface) map;
            Integer primaryKeyValue = mapRealmProxyInterface.realmGet$id();
            long rowIndex = -1L;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(l2, l3, mapRealmProxyInterface.realmGet$id());
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, mapRealmProxyInterface.realmGet$id());
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(map, rowIndex);
            Table.nativeSetLong(l2, mapColumnInfo.eventIdIndex, rowIndex, mapRealmProxyInterface.realmGet$eventId(), false);
            String name = mapRealmProxyInterface.realmGet$name();
            if (name != null) {
                Table.nativeSetString(l2, mapColumnInfo.nameIndex, rowIndex, name, false);
            }
            String image = mapRealmProxyInterface.realmGet$image();
            if (image != null) {
                Table.nativeSetString(l2, mapColumnInfo.imageIndex, rowIndex, image, false);
            }
            Table.nativeSetLong(l2, mapColumnInfo.placeIdIndex, rowIndex, mapRealmProxyInterface.realmGet$placeId(), false);
            RealmList<MapRecord> records = mapRealmProxyInterface.realmGet$records();
            if (records != null) {
                long linkViewPtr = Table.nativeGetLinkView(l2, mapColumnInfo.recordsIndex, rowIndex);
                for (MapRecord mapRecord : records) {
                    Long recordIndex = cache.get(mapRecord);
                    if (recordIndex == null) {
                        recordIndex = MapRecordRealmProxy.insert(realm, mapRecord, cache);
                    }
                    LinkView.nativeAdd(linkViewPtr, recordIndex);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused and every field and link on it
     * is overwritten instead of being treated as a duplicate.
     */
    public static long insertOrUpdate(Realm realm, Map map, java.util.Map<RealmModel, Long> cache) {
        if (map instanceof RealmObjectProxy && ((RealmObjectProxy) map).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) map).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) map).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Map.class);
        long l = table.getNativePtr();
        MapColumnInfo mapColumnInfo = (MapColumnInfo) realm.schema.getColumnInfo(Map.class);
        long l2 = table.getPrimaryKey();
        MapRealmProxyInterface mapRealmProxyInterface = (MapRealmProxyInterface) map;
        Integer n = mapRealmProxyInterface.realmGet$id();
        long rowIndex = -1L;
        if (n != null) {
            rowIndex = Table.nativeFindFirstInt(l, l2, mapRealmProxyInterface.realmGet$id());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, mapRealmProxyInterface.realmGet$id());
        }
        cache.put(map, rowIndex);
        Table.nativeSetLong(l, mapColumnInfo.eventIdIndex, rowIndex, mapRealmProxyInterface.realmGet$eventId(), false);
        String string = mapRealmProxyInterface.realmGet$name();
        // A null string is written as an explicit null here, because a reused row may still hold
        // an older value.
        if (string != null) {
            Table.nativeSetString(l, mapColumnInfo.nameIndex, rowIndex, string, false);
        } else {
            Table.nativeSetNull(l, mapColumnInfo.nameIndex, rowIndex, false);
        }
        string = mapRealmProxyInterface.realmGet$image();
        if (string != null) {
            Table.nativeSetString(l, mapColumnInfo.imageIndex, rowIndex, string, false);
        } else {
            Table.nativeSetNull(l, mapColumnInfo.imageIndex, rowIndex, false);
        }
        Table.nativeSetLong(l, mapColumnInfo.placeIdIndex, rowIndex, mapRealmProxyInterface.realmGet$placeId(), false);
        long linkViewPtr = Table.nativeGetLinkView(l, mapColumnInfo.recordsIndex, rowIndex);
        // The link list is cleared even when records is null, so a reused row ends with no links
        // in that case.
        LinkView.nativeClear(linkViewPtr);
        RealmList<MapRecord> records = mapRealmProxyInterface.realmGet$records();
        if (records != null) {
            for (MapRecord mapRecord : records) {
                Long l7 = cache.get(mapRecord);
                if (l7 == null) {
                    l7 = MapRecordRealmProxy.insertOrUpdate(realm, mapRecord, cache);
                }
                LinkView.nativeAdd(linkViewPtr, l7);
            }
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, skipping objects already in the cache and recording same-file
     * managed objects without writing them.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> iterator, java.util.Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Map.class);
        long l2 = table.getNativePtr();
        MapColumnInfo mapColumnInfo = (MapColumnInfo) realm.schema.getColumnInfo(Map.class);
        long l3 = table.getPrimaryKey();
        while (iterator.hasNext()) {
            Map map = (Map) iterator.next();
            if (cache.containsKey(map)) continue;
            if (map instanceof RealmObjectProxy && ((RealmObjectProxy) map).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) map).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(map, ((RealmObjectProxy) map).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            MapRealmProxyInterface mapRealmProxyInterface = (MapRealmProxyInterface) map;
            Integer n = mapRealmProxyInterface.realmGet$id();
            long rowIndex = -1L;
            if (n != null) {
                rowIndex = Table.nativeFindFirstInt(l2, l3, mapRealmProxyInterface.realmGet$id());
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, mapRealmProxyInterface.realmGet$id());
            }
            cache.put(map, rowIndex);
            Table.nativeSetLong(l2, mapColumnInfo.eventIdIndex, rowIndex, mapRealmProxyInterface.realmGet$eventId(), false);
            String string = mapRealmProxyInterface.realmGet$name();
            if (string != null) {
                Table.nativeSetString(l2, mapColumnInfo.nameIndex, rowIndex, string, false);
            } else {
                Table.nativeSetNull(l2, mapColumnInfo.nameIndex, rowIndex, false);
            }
            string = mapRealmProxyInterface.realmGet$image();
            if (string != null) {
                Table.nativeSetString(l2, mapColumnInfo.imageIndex, rowIndex, string, false);
            } else {
                Table.nativeSetNull(l2, mapColumnInfo.imageIndex, rowIndex, false);
            }
            Table.nativeSetLong(l2, mapColumnInfo.placeIdIndex, rowIndex, mapRealmProxyInterface.realmGet$placeId(), false);
            long linkViewPtr = Table.nativeGetLinkView(l2, mapColumnInfo.recordsIndex, rowIndex);
            LinkView.nativeClear(linkViewPtr);
            RealmList<MapRecord> records = mapRealmProxyInterface.realmGet$records();
            if (records != null) {
                for (MapRecord mapRecord : records) {
                    Long l8 = cache.get(mapRecord);
                    if (l8 == null) {
                        l8 = MapRecordRealmProxy.insertOrUpdate(realm, mapRecord, cache);
                    }
                    LinkView.nativeAdd(linkViewPtr, l8);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a Map and its records down to maxDepth links. The cache keeps
     * each source's copy and the shallowest depth it was copied at, so shared or cyclic links give
     * one copy per source.
     */
    public static Map createDetachedCopy(Map map, int currentDepth, int maxDepth, java.util.Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null for a null source or when currentDepth is past maxDepth.
        if (currentDepth <= maxDepth && map != null) {
            Map map2;
            RealmObjectProxy.CacheData<RealmModel> cacheData = cache.get(map);
            if (cacheData == null) {
                Map map3 = new Map();
                cache.put(map, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, map3));
                map2 = map3;
            } else {
                // Already copied at the same or a shallower depth.
                if (currentDepth >= cacheData.minDepth) {
                    return (Map) cacheData.object;
                }
                // Reached again at a shallower depth: the same copy is refilled, so links that
                // were cut off before can now be followed further.
                map2 = (Map) cacheData.object;
                cacheData.minDepth = currentDepth;
            }
            MapRealmProxyInterface mapRealmProxyInterface = (MapRealmProxyInterface) map2;
            MapRealmProxyInterface mapRealmProxyInterface2 = (MapRealmProxyInterface) map;
            mapRealmProxyInterface.realmSet$id(mapRealmProxyInterface2.realmGet$id());
            mapRealmProxyInterface.realmSet$eventId(mapRealmProxyInterface2.realmGet$eventId());
            mapRealmProxyInterface.realmSet$name(mapRealmProxyInterface2.realmGet$name());
            mapRealmProxyInterface.realmSet$image(mapRealmProxyInterface2.realmGet$image());
            mapRealmProxyInterface.realmSet$placeId(mapRealmProxyInterface2.realmGet$placeId());
            // At the depth limit the copy gets a null records list, not an empty one. Example:
            // with maxDepth 0 only the five scalar fields are copied; with maxDepth 1 each record
            // is copied at depth 1 by MapRecordRealmProxy.
            if (currentDepth == maxDepth) {
                mapRealmProxyInterface.realmSet$records(null);
                return map2;
            }
            RealmList<MapRecord> sourceRecords = mapRealmProxyInterface2.realmGet$records();
            // The list is attached to the copy before it is filled, so the copy holds the same
            // list object the loop adds to.
            RealmList<MapRecord> detachedRecords = new RealmList<MapRecord>();
            mapRealmProxyInterface.realmSet$records(detachedRecords);
            int n2 = currentDepth + 1;
            int size = sourceRecords.size();
            for (int i = 0; i < size; ++i) {
                detachedRecords.add(MapRecordRealmProxy.createDetachedCopy(sourceRecords.get(i), n2, maxDepth, cache));
            }
            return map2;
        }
        return null;
    }

    /**
     * Overwrites every field except id on the managed target with the values of newMap, then
     * rebuilds the records, and returns the target.
     */
    static Map update(Realm realm, Map map, Map newMap, java.util.Map<RealmModel, RealmObjectProxy> cache) {
        MapRealmProxyInterface mapRealmProxyInterface = (MapRealmProxyInterface) map;
        MapRealmProxyInterface mapRealmProxyInterface2 = (MapRealmProxyInterface) newMap;
        mapRealmProxyInterface.realmSet$eventId(mapRealmProxyInterface2.realmGet$eventId());
        mapRealmProxyInterface.realmSet$name(mapRealmProxyInterface2.realmGet$name());
        mapRealmProxyInterface.realmSet$image(mapRealmProxyInterface2.realmGet$image());
        mapRealmProxyInterface.realmSet$placeId(mapRealmProxyInterface2.realmGet$placeId());
        RealmList<MapRecord> realmList = mapRealmProxyInterface2.realmGet$records();
        RealmList<MapRecord> targetRecords = mapRealmProxyInterface.realmGet$records();
        // Cleared first, so newMap's records replace the old links; a null source list leaves the
        // target with none.
        targetRecords.clear();
        if (realmList != null) {
            for (int i = 0; i < realmList.size(); ++i) {
                MapRecord mapRecord = realmList.get(i);
                MapRecord mapRecord2 = (MapRecord) cache.get(mapRecord);
                if (mapRecord2 != null) {
                    targetRecords.add(mapRecord2);
                    continue;
                }
                // Records not in the cache are copied or updated by id, with update always on.
                targetRecords.add(MapRecordRealmProxy.copyOrUpdate(realm, mapRecord, true, cache));
            }
        }
        return map;
    }

    @Override
    public String toString() {
        // An invalid proxy prints a fixed text instead of touching its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output: Map =
        // proxy[{id:3},{eventId:7},{name:null},{image:null},{placeId:2},{records:RealmList<MapRecord>[4]}].
        StringBuilder stringBuilder = new StringBuilder("Map = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(this.realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{eventId:");
        stringBuilder.append(this.realmGet$eventId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        String string2 = this.realmGet$name() != null ? this.realmGet$name() : "null";
        stringBuilder.append(string2);
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image:");
        String string = this.realmGet$image() != null ? this.realmGet$image() : "null";
        stringBuilder.append(string);
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{placeId:");
        stringBuilder.append(this.realmGet$placeId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{records:");
        // Only the size of the list is printed, not the records.
        stringBuilder.append("RealmList<MapRecord>[").append(this.realmGet$records().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return this.proxyState;
    }

    @Override
    public int hashCode() {
        // Hash built from the realm path, table name and row index, matching what equals compares.
        String string = this.proxyState.getRealm$realm().getPath();
        String string2 = this.proxyState.getRow$realm().getTable().getName();
        long l = this.proxyState.getRow$realm().getIndex();
        int n = 0;
        int n2 = string != null ? string.hashCode() : 0;
        int n3 = string2 != null ? string2.hashCode() : 0;
        // Folds the long index into an int. Example: 4294967297 xor 1 gives 4294967296, which
        // casts to 0. For index 0 the result is 0 as well.
        if (l != 0L) {
            n = (int) (l ^ l >>> 32);
        }
        // 527 is 17 times 31, so this is a 17-seeded, 31-multiplier combine of the path hash,
        // table name hash and folded index.
        return ((n2 + 527) * 31 + n3) * 31 + n;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Equal when both proxies have exactly the same class and point at the same row index of a
        // same-named table in a realm with the same path. Field values are not compared.
        if (object != null && this.getClass() == object.getClass()) {
            MapRealmProxy other = (MapRealmProxy) object;
            String string3 = this.proxyState.getRealm$realm().getPath();
            String string4 = other.proxyState.getRealm$realm().getPath();
            if (string3 != null ? !string3.equals(string4) : string4 != null) {
                return false;
            }
            String string5 = this.proxyState.getRow$realm().getTable().getName();
            String string6 = other.proxyState.getRow$realm().getTable().getName();
            if (string5 != null ? !string5.equals(string6) : string6 != null) {
                return false;
            }
            return this.proxyState.getRow$realm().getIndex() == other.proxyState.getRow$realm().getIndex();
        }
        return false;
    }

    /**
     * The same name validateTable looks for.
     */
    public static String getTableName() {
        return "class_Map";
    }

    static {
        // Same order as the column details in MapColumnInfo and the properties in
        // createExpectedObjectSchemaInfo.
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("id");
        arrayList.add("eventId");
        arrayList.add("name");
        arrayList.add("image");
        arrayList.add("placeId");
        arrayList.add("records");
        FIELD_NAMES = Collections.unmodifiableList(arrayList);
    }
}
