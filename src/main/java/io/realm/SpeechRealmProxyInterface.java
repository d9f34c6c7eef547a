/*
 * Accessor pairs for a speech record: ids for the speech, section, hall, place and event, a name
 * with its LowerCase copy, a description, start and end Dates, lists of moderators, speakers and
 * files, ratings, a parent speech id and a favorite flag.
 */
package io.realm;

import java.util.Date;

import pro.zensatro.zensatro.models.content.speech.SpeechAttachment;
import pro.zensatro.zensatro.models.content.users.Speaker;

public interface SpeechRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$sectionId();
    public void realmSet$sectionId(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * nameLowerCase is a separate field from name with its own setter; nothing here keeps the two
     * in step.
     */
    public String realmGet$nameLowerCase();
    public void realmSet$nameLowerCase(String value);
    public String realmGet$desc();
    public void realmSet$desc(String value);
    public int realmGet$hallId();
    public void realmSet$hallId(int value);
    public int realmGet$placeId();
    public void realmSet$placeId(int value);
    /**
     * startDate and endDate are java.util.Date values, not ints or Strings as in some other
     * records.
     */
    public Date realmGet$startDate();
    public void realmSet$startDate(Date value);
    public Date realmGet$endDate();
    public void realmSet$endDate(Date value);
    /**
     * moderators and speakers are both RealmList<Speaker>, so the same Speaker type fills either
     * role.
     */
    public RealmList<Speaker> realmGet$moderators();
    public void realmSet$moderators(RealmList<Speaker> value);
    public RealmList<Speaker> realmGet$speakers();
    public void realmSet$speakers(RealmList<Speaker> value);
    public RealmList<SpeechAttachment> realmGet$files();
    public void realmSet$files(RealmList<SpeechAttachment> value);
    /**
     * averageRating is a String and yourRating an int, the same split as in the speaker record.
     */
    public String realmGet$averageRating();
    public void realmSet$averageRating(String value);
    public int realmGet$yourRating();
    public void realmSet$yourRating(int value);
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
    /**
     * parentSpeechId is an int that lets one speech record refer to another.
     */
    public int realmGet$parentSpeechId();
    public void realmSet$parentSpeechId(int value);
    public boolean realmGet$isFavorite();
    public void realmSet$isFavorite(boolean value);
}
