/*
 * Carries only the speech id, fixed at construction and read back through its getter.
 */
package pro.zensatro.zensatro.events;

/**
 * Событие сброса таймера
 */

public class ReminderCancelledEvent {
    private int speechId;

    public ReminderCancelledEvent(int speechId) {
        this.speechId = speechId;
    }

    public int getSpeechId() {
        return speechId;
    }
}
