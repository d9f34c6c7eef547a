package pro.zensatro.zensatro.events;

/**
 * событие загрузки данных фотобанка
 */

public class PhotosLoadedEvent {
}
