package pro.zensatro.zensatro.events;

/**
 * Событие загрузки данных о приглашениях
 */

public class InvitesLoadedEvent {
}
