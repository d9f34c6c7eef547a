package pro.zensatro.zensatro.repository.implementations;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

import pro.zensatro.zensatro.api.ApiFactory;
import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.models.content.photo.Photo;
import pro.zensatro.zensatro.repository.interfaces.PhotoRepository;

import rx.Observable;

/**
 * Photo cache backed by Realm; every read returns detached copies.
 */
public class DefaultPhotoRepository implements PhotoRepository {

    @Override
    public Observable<List<Photo>> getAllPhotos() {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();

            RealmResults<Photo> results = realm.where(Photo.class).findAll();

            List<Photo> photos = realm.copyFromRealm(results);

            realm.close();

            return photos;
        });
    }

    @Override
    public Observable<List<Photo>> getAllUserPhotos(int userId) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();

            // The field name is "userID" with a capital D, unlike "userId" used in the other
            // repositories.
            RealmResults<Photo> results = realm.where(Photo.class)
                    .equalTo("userID", userId)
                    .findAll();

            List<Photo> userPhotos = realm.copyFromRealm(results);

            realm.close();

            return userPhotos;
        });
    }

    @Override
    public Observable<Photo> removePhoto(Photo photo) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();

            realm.executeTransaction(r -> {
                Photo p = realm.where(Photo.class)
                        .equalTo("id", photo.getId())
                        .findFirst();

                // findFirst returns null when no photo has this id, and the dereference then
                // throws inside the transaction.
                p.deleteFromRealm();
            });

            realm.close();

            return photo;
        });
    }

    @Override
    public Observable<Boolean> hasPhotoForUser(int userId) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();

            boolean has = realm.where(Photo.class)
                    .equalTo("userID", userId)
                    .count() > 0;

            realm.close();

            return has;
        });
    }

    /**
     * Возвращает количество непрочитанных фото.
     */
    @Override
    public Observable<Integer> getUnreadCount() {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();

            // Counts every unread photo in the cache, with no filter by user or event.
            int unreadCount = realm.where(Photo.class)
                    .equalTo("read", false)
                    .findAll()
                    .size();

            realm.close();

            return unreadCount;
        });
    }

    /**
     * Устанавливает все фото как прочтенные.
     */
    @Override
    public Observable<List<Photo>> setAllPhotosReaded() {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();

            List<Photo> photos = realm.copyFromRealm(realm.where(Photo.class).findAll());

            // All copies are written back in one transaction, so readers see either none or all of
            // them marked as read.
            realm.beginTransaction();

            for (Photo photo : photos) {
                photo.setRead(true);
                realm.insertOrUpdate(photo);
            }

            realm.commitTransaction();

            realm.close();

            return photos;
        });
    }

    /**
     * Производит локальное изменение фото (нравится/не нравится).
     */
    @Override
    public Observable<Photo> likeLocalPhoto(int photoId) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();

            Photo photo = realm.where(Photo.class).equalTo("id", photoId).findFirst();

            realm.executeTransaction(r -> {
                // Toggles the like: any positive rating becomes 0, otherwise it becomes 1. The
                // like count then moves by one in the same direction, for example 5 likes becomes
                // 6 when liking and 4 when unliking.
                photo.setRatingYour(photo.getRatingYour() > 0 ? 0 : 1);
                photo.setLikes(photo.getRatingYour() == 1 ? photo.getLikes() + 1 : photo.getLikes() - 1);
                realm.insertOrUpdate(photo);
            });

            // The copy is taken after the commit so the returned photo holds the new values.
            Photo copiedPhoto = realm.copyFromRealm(photo);

            realm.close();

            return copiedPhoto;
        });
    }

    /**
     * Метод для обращения к api для изменения фото
     */
    @Override
    public Observable<Photo> likePhoto(Photo photo){
        // Sends the rating held by the given photo, so likeLocalPhoto must run first for the
        // server to get the toggled value.
        ApiMap apiMap = ApiMap.builder().withSession().build();
        apiMap.put("photoId", String.valueOf(photo.getId()));
        apiMap.put("like", String.valueOf(photo.getRatingYour()));

        return ApiFactory.getEventApi().likePhoto(apiMap)
                .flatMap(res -> Observable.just(photo));
    }
}
