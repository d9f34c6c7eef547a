/*
 * Carries a sender id and an attendee reference, both fixed at construction and exposed only
 * through getters, since the class has no setters.
 */
package pro.zensatro.zensatro.events;

import pro.zensatro.zensatro.models.content.users.Attendee;

/**
 * Cобытие обновления участника в разделе избранное
 */

public class FavoriteAttendeeEvent {
    private int senderId;
    private Attendee attendee;

    public FavoriteAttendeeEvent(int senderId, Attendee attendee) {
        this.senderId = senderId;
        this.attendee = attendee;
    }

    public Attendee getAttendee() {
        return attendee;
    }

    public int getSenderId() {
        return senderId;
    }
}
