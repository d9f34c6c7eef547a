/*
 * Gathers event-level access. Loading the event list, an event's info, its banners and its photos
 * each return Observable<Void>, beside synchronous getters that return events and banners
 * directly. The list is read through a Filter and a Sorter, and the banner follow, view and click
 * calls take only a banner id. Schedule changes and photo operations emit their results.
 */
package pro.zensatro.zensatro.repository.interfaces;

import java.io.File;
import java.util.List;

import pro.zensatro.zensatro.models.content.Banner;
import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.models.content.photo.Photo;
import pro.zensatro.zensatro.support.filters.base.Filter;
import pro.zensatro.zensatro.support.sorters.Sorter;

import rx.Observable;

public interface EventRepository {

    Observable<Void> load();

    Observable<List<Event>> getCachedList(Filter<Event> filter, Sorter<Event> sorter);

    Observable<List<String>> getCities();

    Observable<Void> loadEventInfo(int eventId);

    Observable<Void> loadBanners(int eventId);

    /**
     * Returns the event directly, not through an Observable, so it can be called outside a
     * subscription.
     */
    Event getEvent(int eventId);

    Banner getBannerSync(int eventId, int sectionId);

    void update(Event event);

    Event getCurrentEvent();

    Observable<Void> loadPhotos(int eventId);

    Observable<Void> followBanner(int bannerId);

    Observable<Void> viewBanner(int bannerId);

    Observable<Void> clickBanner(int bannerId);

    /**
     * Emits a Boolean result for adding the event to the schedule with the given promo code.
     */
    Observable<Boolean> addInSchedule(int eventId, String promoCode);

    Observable<Boolean> removeFromSchedule(int eventId);

    Observable<Void> addPhoto(File file);

    Observable<String> loadSelfieImage();

    Observable<Photo> removePhoto(Photo photo);
}
