/*
 * Holds the "newAvatarUrl" string Gson reads from a reply, returned unchanged by its getter.
 */
package pro.zensatro.zensatro.models.responses;

import com.google.gson.annotations.SerializedName;

public class NewAvatarResponse {
    @SerializedName("newAvatarUrl")
    private String newAvatarUrl;

    public String getNewAvatarUrl() {
        return newAvatarUrl;
    }
}
