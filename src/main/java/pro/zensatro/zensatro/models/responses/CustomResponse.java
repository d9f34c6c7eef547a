/*
 * Gson reads the integer "customSectionIsSet" key; only 1 counts as set, and a missing key reads
 * as 0.
 */
package pro.zensatro.zensatro.models.responses;

import com.google.gson.annotations.SerializedName;

public class CustomResponse {
    @SerializedName("customSectionIsSet")
    private int customSection;

    public boolean isCustomSectionSet() {
        return customSection == 1;
    }
}
