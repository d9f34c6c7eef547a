/*
 * Carries a sender id and a speaker reference, both fixed at construction and exposed only through
 * getters, since the class has no setters.
 */
package pro.zensatro.zensatro.events;

import pro.zensatro.zensatro.models.content.users.Speaker;

/**
 * Cобытие обновления спикера в разделе избранное
 */

public class FavoriteSpeakerEvent {
    private int senderId;
    private Speaker speaker;

    public FavoriteSpeakerEvent(int senderId, Speaker speaker) {
        this.senderId = senderId;
        this.speaker = speaker;
    }

    public Speaker getSpeaker() {
        return speaker;
    }

    public int getSenderId() {
        return senderId;
    }
}
