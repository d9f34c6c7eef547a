/*
 * Holds the "rating" value from a reply as a string, not as a number.
 */
package pro.zensatro.zensatro.models.responses;

import com.google.gson.annotations.SerializedName;

public class SpeechRateResponse {
    @SerializedName("rating")
    private String rating;

    public String getRating() {
        return rating;
    }
}
