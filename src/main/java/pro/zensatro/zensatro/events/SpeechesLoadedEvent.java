package pro.zensatro.zensatro.events;

/**
 * Событие загрузки данных о докладах
 */
public class SpeechesLoadedEvent {
}
