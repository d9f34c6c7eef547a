/*
 * Accessor pairs for a speaker profile: identity and job data, contact and social-network Strings,
 * an online value, two ratings and an event id. The name, jobTitle and company fields each come
 * with a LowerCase companion field.
 */
package io.realm;

public interface SpeakerRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * nameLowerCase has its own getter and setter apart from name; this interface does not link
     * the two, so each is read and written on its own.
     */
    public String realmGet$nameLowerCase();
    public void realmSet$nameLowerCase(String value);
    public String realmGet$jobTitle();
    public void realmSet$jobTitle(String value);
    public String realmGet$jobTitleLowerCase();
    public void realmSet$jobTitleLowerCase(String value);
    public String realmGet$company();
    public void realmSet$company(String value);
    public String realmGet$companyLowerCase();
    public void realmSet$companyLowerCase(String value);
    public String realmGet$desc();
    public void realmSet$desc(String value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    /**
     * Each social-network link is stored as its own String field with a separate getter and
     * setter.
     */
    public String realmGet$socFacebook();
    public void realmSet$socFacebook(String value);
    public String realmGet$socTwitter();
    public void realmSet$socTwitter(String value);
    public String realmGet$socLinkedIn();
    public void realmSet$socLinkedIn(String value);
    public String realmGet$socGoogle();
    public void realmSet$socGoogle(String value);
    public String realmGet$socVkontakte();
    public void realmSet$socVkontakte(String value);
    public String realmGet$socInstagram();
    public void realmSet$socInstagram(String value);
    public String realmGet$skype();
    public void realmSet$skype(String value);
    /**
     * isOnline is an int rather than a boolean.
     */
    public int realmGet$isOnline();
    public void realmSet$isOnline(int value);
    /**
     * averageRating is a String while yourRating below is an int, so the two ratings come back as
     * different types.
     */
    public String realmGet$averageRating();
    public void realmSet$averageRating(String value);
    public int realmGet$yourRating();
    public void realmSet$yourRating(int value);
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
}
