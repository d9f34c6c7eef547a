package pro.zensatro.zensatro.events;

/**
 * Cобытие загрузки информации о мероприятиях
 */

public class EventInfoLoadedEvent {
}
