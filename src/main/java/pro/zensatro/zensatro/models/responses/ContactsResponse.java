/*
 * Gson reads the integer "orgsIsSet" key; only the value 1 counts as set, and a missing key reads
 * as 0.
 */
package pro.zensatro.zensatro.models.responses;

import com.google.gson.annotations.SerializedName;

public class ContactsResponse {
    @SerializedName("orgsIsSet")
    private int contactsSet;

    public boolean isContactsSet() {
        return contactsSet == 1;
    }
}
