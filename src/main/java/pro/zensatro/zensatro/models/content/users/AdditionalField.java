/*
 * Describes one extra profile field that Gson fills from JSON and Realm stores: its id, a name and
 * a display title, a numeric type code, a maximum length and the current value as a string. The
 * type code is limited to the four TYPE_ constants by the Type annotation, and
 * AdditionalFieldFactory uses it to choose the widget to build. The required flag lives only in
 * memory. Public accessors go through the realmGet$/realmSet$ methods so a managed Realm proxy can
 * supply stored values, and only the value has a public setter.
 */
package pro.zensatro.zensatro.models.content.users;

import android.support.annotation.IntDef;

import com.google.gson.annotations.SerializedName;

import io.realm.AdditionalFieldRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AdditionalField extends RealmObject implements AdditionalFieldRealmProxyInterface {
    /**
     * Type codes as sent in fieldType. They are not consecutive, so a new code has to be added
     * here, to the Type annotation list and to the factory switch.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_NUMBER = 2;
    public static final int TYPE_BOOL = 5;
    public static final int TYPE_DATE = 11;

    @PrimaryKey
    @SerializedName("id")
    private int id;
    @SerializedName("fieldName")
    private String name;
    /**
     * The JSON key fieldName fills name, while the key name fills title, so the two are easy to
     * mix up when matching server payloads.
     */
    @SerializedName("name")
    private String title;
    @SerializedName("fieldType")
    private int type;
    @SerializedName("maxlen")
    private int maxLength;
    @SerializedName("value")
    private String value;
    /**
     * Kept only on this Java object. Realm never stores it, so an instance read back from the
     * database starts with false.
     */
    @Ignore
    private boolean isRequired;

    public AdditionalField() {
        // A Realm proxy gets its object context injected before any accessor runs. A plain new
        // AdditionalField skips this and works on its own fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getTitle() {
        return realmGet$title();
    }

    @Type
    public int getType() {
        return realmGet$type();
    }

    public int getMaxLength() {
        return realmGet$maxLength();
    }

    public String getValue() {
        return realmGet$value();
    }

    public void setValue(String value) {
        realmSet$value(value);
    }

    public boolean isRequired() {
        return isRequired;
    }

    public void setRequired(boolean required) {
        isRequired = required;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$maxLength() {
        return maxLength;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$maxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }

    /**
     * Source retention means the check exists only while building and adds nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_TEXT, TYPE_NUMBER, TYPE_BOOL, TYPE_DATE})
    public @interface Type {
    }
}
