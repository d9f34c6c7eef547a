/*
 * Gson reads the reply key exactly as "twetts" into a list of Tweet objects, reachable through the
 * getter or the public field.
 */
package pro.zensatro.zensatro.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pro.zensatro.zensatro.models.content.Tweet;

public class TwitterResponse {
    @SerializedName("twetts")
    public List<Tweet> tweets;

    public List<Tweet> getTweets() {
        return tweets;
    }
}
