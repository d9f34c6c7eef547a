/*
 * Gson maps the "maps" array to a list of the project's own Map type from the content.map package,
 * not java.util.Map.
 */
package pro.zensatro.zensatro.models.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import pro.zensatro.zensatro.models.content.map.Map;

public class MapResponse {
    @SerializedName("maps")
    private List<Map> maps;

    public List<Map> getMaps() {
        return maps;
    }
}
