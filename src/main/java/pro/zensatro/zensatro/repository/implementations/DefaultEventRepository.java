/*
 * Keeps a local Realm cache of events, banners and photos in step with the event API and reads
 * detached copies back out. Loaders fetch through ApiFactory, unwrap the response with
 * ApiResponse.handleError and getData, and then replace or upsert the matching Realm rows inside a
 * transaction. Readers open the default Realm, copy the results out with copyFromRealm, and close
 * the Realm, so callers get plain objects that stay usable afterwards. The current event id from
 * AccessManager links the readers and loaders: getCurrentEvent uses it, and load keeps that event
 * cached even when the server list omits it.
 */
package pro.zensatro.zensatro.repository.implementations;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.orhanobut.hawk.Hawk;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import pro.zensatro.zensatro.api.ApiFactory;
import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.app.zensaTroApp;
import pro.zensatro.zensatro.config.Constants;
import pro.zensatro.zensatro.events.PhotosLoadedEvent;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.Banner;
import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.models.content.photo.Photo;
import pro.zensatro.zensatro.models.responses.BannersResponse;
import pro.zensatro.zensatro.models.responses.EventsResponse;
import pro.zensatro.zensatro.models.responses.PhotosResponse;
import pro.zensatro.zensatro.repository.interfaces.EventRepository;
import pro.zensatro.zensatro.support.filters.base.Filter;
import pro.zensatro.zensatro.support.sorters.Sorter;
import pro.zensatro.zensatro.support.utils.StringUtils;
import pro.zensatro.zensatro.support.utils.UriUtils;

import rx.Observable;

public class DefaultEventRepository implements EventRepository {

    @Override
    public Observable<List<Event>> getCachedList(Filter<Event> filter, Sorter<Event> sorter) {
        // fromCallable defers the query until subscription, so it runs on whichever thread
        // subscribes. The filter narrows the RealmQuery before findAll. The sorter runs afterwards
        // on the detached list because it works on a java List.
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();

            RealmQuery<Event> realmQuery = realm.where(Event.class);

            if (filter != null)
                realmQuery = filter.filter(realmQuery);

            List<Event> result = realm.copyFromRealm(realmQuery.findAll());

            if (sorter != null)
                sorter.sort(result);

            realm.close();

            return result;
        });
    }

    @Override
    public Observable<List<String>> getCities() {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();

            // distinct("city") returns one Event for each distinct city value. Null or empty
            // cities are then skipped, so the list holds only non-empty names.
            RealmResults<Event> results = realm.where(Event.class).distinct("city");

            List<String> cities = new ArrayList<>();

            for (Event event : results) {
                String city = event.getCity();

                if (StringUtils.isNonEmpty(city))
                    cities.add(city);
            }

            realm.close();
            return cities;
        });
    }

    @Override
    public Observable<Void> loadBanners(int eventId) {
        ApiMap apiMap = ApiMap.builder()
                .withEventId(eventId)
                .build();

        return ApiFactory.getEventApi().loadBanners(apiMap)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .map(BannersResponse::getBanners)
                .flatMap(banners -> {
                    Realm realm = Realm.getDefaultInstance();

                    realm.executeTransaction(r -> {
                        // Clearing.
                        r.where(Banner.class).equalTo("eventId", eventId).findAll().deleteAllFromRealm();

                        // Saving.
                        for(Banner banner : banners) {
                            banner.setEventId(eventId);

                            // downloadOnly plus future.get() blocks until Glide has fetched the
                            // original-size image into its cache. A failed download is only
                            // printed, so the banner is still saved.
                            FutureTarget<File> future = Glide.with(zensaTroApp.getInstance())
                                    .load(banner.getImage())
                                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

                            try {
                                future.get();
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        r.insertOrUpdate(banners);
                    });

                    realm.close();

                    return Observable.just(null);
                });
    }

    @Override
    public Banner getBannerSync(int eventId, int sectionId) {
        Realm realm = Realm.getDefaultInstance();

        RealmResults<Banner> banners = realm.where(Banner.class)
                .equalTo("eventId", eventId)
                .equalTo("section", sectionId)
                .findAll();

        if(banners.size() == 0) {
            realm.close();
            return null;
        }

        // Picks one matching banner at random. For example, with 3 matches nextInt(3) yields 0, 1
        // or 2. Returns null when the event and section have no banners.
        Banner banner = banners.get(new Random().nextInt(banners.size()));
        Banner result = realm.copyFromRealm(banner);

        realm.close();

        return result;
    }

    @Override
    public Observable<Void> clickBanner(int bannerId) {
        ApiMap apiMap = ApiMap.builder()
                .withSession()
                .build();

        apiMap.put("bannerId", String.valueOf(bannerId));

        // Unlike the loaders, the response is not passed through ApiResponse.handleError. Any
        // response is turned into a single null item. viewBanner and followBanner below work the
        // same way.
        return ApiFactory.getEventApi().clickBanner(apiMap)
                .flatMap(voidApiResponse -> Observable.just(null));
    }

    @Override
    public Observable<Void> viewBanner(int bannerId) {
        ApiMap apiMap = ApiMap.builder()
                .withSession()
                .build();

        apiMap.put("bannerId", String.valueOf(bannerId));

        return ApiFactory.getEventApi().viewBanner(apiMap)
                .flatMap(voidApiResponse -> Observable.just(null));
    }

    @Override
    public Observable<Void> followBanner(int bannerId) {
        ApiMap apiMap = ApiMap.builder()
                .withSession()
                .build();

        apiMap.put("bannerId", String.valueOf(bannerId));

        return ApiFactory.getEventApi().followBanner(apiMap)
                .flatMap(voidApiResponse -> Observable.just(null));
    }

    @Override
    public Event getEvent(int eventId) {
        Realm realm = Realm.getDefaultInstance();

        Event event = realm.where(Event.class).equalTo("id", eventId).findFirst();

        // Returns null when the event is not cached. Otherwise it returns a detached copy, which
        // update can later write back.
        Event result = event == null ? null : realm.copyFromRealm(event);

        realm.close();

        return result;
    }

    @Override
    public Event getCurrentEvent() {
        return getEvent(AccessManager.getInstance().getCurrentEventId());
    }

    @Override
    public void update(Event event) {
        Realm realm = Realm.getDefaultInstance();

        // insertOrUpdate upserts, so a detached copy from getEvent overwrites the stored row with
        // its changed fields.
        realm.executeTransaction(r -> r.insertOrUpdate(event));

        realm.close();
    }

    @Override
    public Observable<Boolean> addInSchedule(int eventId, String promoCode) {
        ApiMap apiMap = ApiMap.builder()
                .withSession()
                .withEventId(eventId)
                .build();

        // The promo code is sent only when it is non-empty.
        if (StringUtils.isNonEmpty(promoCode))
            apiMap.put("promoCode", promoCode);

        return ApiFactory.getEventApi().addInSchedule(apiMap)
                .flatMap(ApiResponse::handleError)
                .flatMap(voidApiResponse -> {
                    // getEvent returns null when the event is not cached; then there is nothing
                    // local to update.
                    Event event = getEvent(eventId);

                    if (event != null) {
                        event.setMyEvent(true);

                        update(event);
                    }

                    return Observable.just(true);
                });
    }

    @Override
    public Observable<Boolean> removeFromSchedule(int eventId) {
        ApiMap apiMap = ApiMap.builder()
                .withSession()
                .withEventId(eventId)
                .build();

        return ApiFactory.getEventApi().removeFromSchedule(apiMap)
                .flatMap(ApiResponse::handleError)
                .flatMap(voidApiResponse -> {
                    Event event = getEvent(eventId);

                    if (event != null) {
                        event.setMyEvent(false);

                        update(event);
                    }

                    return Observable.just(true);
                });
    }

    @Override
    public Observable<String> loadSelfieImage() {
        ApiMap apiMap = ApiMap.builder()
                .withEventId()
                .build();

        return ApiFactory.getEventApi().loadSelfie(apiMap)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .flatMap(selfieResponse -> {
                    String imageUrl = selfieResponse.getSelfie();
                    // The raw URL goes into Hawk, while the caller receives it converted through
                    // UriUtils.getImageUrl.
                    Hawk.put(Constants.STORE_SELFIE_IMAGE_URL, imageUrl);
                    return Observable.just(UriUtils.getImageUrl(imageUrl));

                }).onErrorResumeNext(throwable -> {
                    String oldUrl = Hawk.get(Constants.STORE_SELFIE_IMAGE_URL);
                    Hawk.put(Constants.STORE_SELFIE_IMAGE_URL, oldUrl);


                    if (oldUrl == null || oldUrl.isEmpty()) {
                        return Observable.just(null);
                    } else {
                        return Observable.just(UriUtils.getImageUrl(oldUrl));
                    }
                });
    }

    @Override
    public Observable<Void> loadPhotos(int eventId) {
        ApiMap apiMap = ApiMap.builder()
                .withEventId(eventId)
                .withSession()
                .build();

        return ApiFactory.getEventApi().loadPhotos(apiMap)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .map(PhotosResponse::getPhotos)
                .flatMap(photos -> {
                    Realm realm = Realm.getDefaultInstance();

                    realm.executeTransaction(r -> {
                        // The read flags are carried over by id before the table is replaced. For
                        // example, if old photo 7 was read and the new list also has 7, the new 7
                        // stays read; a new photo 9 keeps whatever the server sent. The delete
                        // then clears every Photo row, not only this event's.
                        List<Photo> oldPhotos = realm.copyFromRealm(r.where(Photo.class).findAll());

                        Map<Integer, Photo> oldPhotosMap = new HashMap<>();

                        for(Photo oldPhoto : oldPhotos)
                            oldPhotosMap.put(oldPhoto.getId(), oldPhoto);

                        for(Photo photo : photos) {
                            Photo oldPhoto = oldPhotosMap.get(photo.getId());
                            if(oldPhoto != null)
                                photo.setRead(oldPhoto.isRead());
                        }

                        realm.where(Photo.class).findAll().deleteAllFromRealm();
                        r.insertOrUpdate(photos);
                    });

                    realm.close();

                    // The event is posted only after the transaction has committed and the Realm
                    // is closed, so subscribers that read Photo see the new rows.
                    EventBus.getDefault().post(new PhotosLoadedEvent());

                    return Observable.just(null);
                });
    }

    @Override
    public Observable<Void> addPhoto(File file) {
        ApiMap apiMap = ApiMap.builder()
                .withEventId()
                .withSession()
                .build();

        // The file is sent as a multipart form part named "image" with its own file name. The
        // response is not checked and maps to null.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody fbody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("image", file.getName(), fbody);

        return ApiFactory.getEventApi().addPhoto(apiMap, builder.build())
                .flatMap(voidApiResponse -> Observable.just(null));
    }

    @Override
    public Observable<Photo> removePhoto(Photo photo) {
        ApiMap apiMap = ApiMap.builder()
                .withSession()
                .build();

        apiMap.put("photoId", String.valueOf(photo.getId()));

        // Emits the photo that was passed in rather than anything from the response. The local
        // Realm is not touched here.
        return ApiFactory.getEventApi().removePhoto(apiMap)
                .flatMap(responseBody -> Observable.just(photo));
    }

    @Override
    public Observable<Void> loadEventInfo(int eventId) {
        ApiMap apiMap = ApiMap.builder()
                .withLang()
                .withSession()
                .withBrendingData()
                .build();

        // eventId is sent only when it is positive.
        if (eventId > 0)
            apiMap.put("eventId", String.valueOf(eventId));

        // Upserts the returned events without deleting others. The try/finally closes the Realm
        // even if the transaction throws. nameLowerCase is filled from name in the same pass, as
        // in load.
        return ApiFactory.getEventApi().getEvents(apiMap)
                .flatMap(ApiResponse::handleError).map(ApiResponse::getData)
                .map(EventsResponse::getEvents)
                .flatMap(events -> {
                    Realm realm = Realm.getDefaultInstance();

                    try {
                        realm.executeTransaction(r -> {
                            for(Event event :events)
                                event.setNameLowerCase(event.getName().toLowerCase());

                            r.insertOrUpdate(events);
                        });
                    } finally {
                        realm.close();
                    }

                    return Observable.just(null);
                });

    }

    @Override
    public Observable<Void> load() {
        ApiMap apiMap = ApiMap.builder()
                .withLang()
                .withSession()
                .withBrendingOrgId()
                .build();

        // Replaces the whole Event table with the server list. If that list lacks the current
        // event, its cached copy is appended first so it survives the delete. For example, current
        // id 12 with server events 3 and 5 leaves 3, 5 and 12.
        return ApiFactory.getEventApi().getEvents(apiMap)
                .flatMap(ApiResponse::handleError).map(ApiResponse::getData)
                .map(EventsResponse::getEvents)
                .flatMap(events -> {
                    Realm realm = Realm.getDefaultInstance();

                    realm.executeTransaction(r -> {
                        boolean currentIsOldAccess = false;

                        for(Event event :events) {
                            event.setNameLowerCase(event.getName().toLowerCase());

                            if (AccessManager.getInstance().getCurrentEventId() == event.getId())
                                currentIsOldAccess = true;
                        }

                        // getCurrentEvent opens its own Realm and returns a detached copy. Here it
                        // is called twice.
                        if (!currentIsOldAccess && getCurrentEvent() != null)
                            events.add(getCurrentEvent());

                        r.where(Event.class).findAll().deleteAllFromRealm();
                        r.insertOrUpdate(events);
                    });

                    realm.close();

                    return Observable.just(null);
                });
    }

}
