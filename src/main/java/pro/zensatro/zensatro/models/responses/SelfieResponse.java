/*
 * Holds the "selfieImage" string Gson reads from a reply, exposed by getSelfie.
 */
package pro.zensatro.zensatro.models.responses;

import com.google.gson.annotations.SerializedName;

public class SelfieResponse {
    @SerializedName("selfieImage")
    private String selfie;

    public String getSelfie() {
        return selfie;
    }
}
