/*
 * With no @SerializedName, Gson matches the field name itself, so the reply key must be "photos".
 */
package pro.zensatro.zensatro.models.responses;

import java.util.List;

import pro.zensatro.zensatro.models.content.photo.Photo;

public class PhotosResponse {
    private List<Photo> photos;

    public List<Photo> getPhotos () {
        return photos;
    }
}
