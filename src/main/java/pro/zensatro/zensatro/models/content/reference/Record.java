/*
 * Holds one contact entry of a reference list as a Realm-stored object that Gson fills from JSON
 * through the SerializedName keys, and exposes its four text fields through getters only.
 */
package pro.zensatro.zensatro.models.content.reference;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Record extends RealmObject {

    /**
     * The JSON key is "addr" while the field is address, so renaming either the annotation value
     * or the field changes what gets parsed.
     */
    @SerializedName("addr")
    private String address;

    @SerializedName("description")
    private String description;

    @SerializedName("name")
    private String name;

    @SerializedName("phone")
    private String phone;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getDescription() {
        return description;
    }

}
