package pro.zensatro.zensatro.events;

/**
 * Событие загрузки реклам
 */

public class AdvertsLoadedEvent {
}
