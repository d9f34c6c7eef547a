/*
 * Gson maps the reply's "banners" array into a list of Banner objects, returned by a single
 * getter.
 */
package pro.zensatro.zensatro.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pro.zensatro.zensatro.models.content.Banner;

public class BannersResponse {
    @SerializedName("banners")
    private List<Banner> banners;

    public List<Banner> getBanners() {
        return banners;
    }
}
