package pro.zensatro.zensatro.events;

/**
 * Событие выхода
 */

public class ResetUserEvent {
}
