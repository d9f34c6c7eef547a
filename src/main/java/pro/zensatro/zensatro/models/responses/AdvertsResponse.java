/*
 * Gson target for a reply whose "adverts" array becomes a list of Advert objects, returned by its
 * one getter.
 */
package pro.zensatro.zensatro.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pro.zensatro.zensatro.models.content.Advert;

public class AdvertsResponse {
    @SerializedName("adverts")
    private List<Advert> adverts;

    public List<Advert> getAdverts() {
        return adverts;
    }
}
