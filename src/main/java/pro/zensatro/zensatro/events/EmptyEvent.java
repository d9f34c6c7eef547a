package pro.zensatro.zensatro.events;

/**
 * Пустое событие
 */
public class EmptyEvent {
}
