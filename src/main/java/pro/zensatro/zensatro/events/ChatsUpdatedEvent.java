package pro.zensatro.zensatro.events;

/**
 * Событие Обновления данных по чатам
 */

public class ChatsUpdatedEvent {
}
