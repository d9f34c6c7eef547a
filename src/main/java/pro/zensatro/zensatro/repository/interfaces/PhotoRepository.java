/*
 * Streams photos for all users or for one user, and likes, removes or marks them read. Liking
 * comes in two forms: by a local photo id or by a Photo object.
 */
package pro.zensatro.zensatro.repository.interfaces;

import java.util.List;

import pro.zensatro.zensatro.models.content.photo.Photo;

import rx.Observable;

public interface PhotoRepository {

    Observable<List<Photo>> getAllPhotos();

    Observable<List<Photo>> getAllUserPhotos(int userId);

    Observable<Boolean> hasPhotoForUser(int userId);

    Observable<Photo> likeLocalPhoto(int photoId);

    Observable<Photo> likePhoto(Photo photo);

    Observable<Photo> removePhoto(Photo photo);

    Observable<List<Photo>> setAllPhotosReaded();

    Observable<Integer> getUnreadCount();
}
