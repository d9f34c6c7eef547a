package io.realm;

/**
 * Realm get/set accessor pairs for a record with an int id, profile strings, team and event ids,
 * two point counters, an online value, and social and contact strings. Every field is read through
 * realmGet$ and written through realmSet$.
 */
public interface AttendeeRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * The lowercase copy is a separate field, and nothing in this contract ties it to name, so
     * whoever calls the setters must keep the two in step.
     */
    public String realmGet$nameLowerCase();
    public void realmSet$nameLowerCase(String value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public String realmGet$desc();
    public void realmSet$desc(String value);
    public int realmGet$teamId();
    public void realmSet$teamId(int value);
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
    /**
     * Earned and spent points are independent ints; any balance has to be worked out from both by
     * the caller.
     */
    public int realmGet$pointsEarned();
    public void realmSet$pointsEarned(int value);
    public int realmGet$pointsSpent();
    public void realmSet$pointsSpent(int value);
    /**
     * An int rather than a boolean, so the field can hold any int, not just two states.
     */
    public int realmGet$isOnline();
    public void realmSet$isOnline(int value);
    public String realmGet$jobTitle();
    public void realmSet$jobTitle(String value);
    /**
     * Like nameLowerCase, the job title and company lowercase fields stand apart from the fields
     * they mirror.
     */
    public String realmGet$jobTitleLowerCase();
    public void realmSet$jobTitleLowerCase(String value);
    public String realmGet$company();
    public void realmSet$company(String value);
    public String realmGet$companyLowerCase();
    public void realmSet$companyLowerCase(String value);
    public String realmGet$socInstagram();
    public void realmSet$socInstagram(String value);
    public String realmGet$socTwitter();
    public void realmSet$socTwitter(String value);
    public String realmGet$socVkontakte();
    public void realmSet$socVkontakte(String value);
    public String realmGet$socFacebook();
    public void realmSet$socFacebook(String value);
    public String realmGet$socGoogle();
    public void realmSet$socGoogle(String value);
    public String realmGet$socLinkedIn();
    public void realmSet$socLinkedIn(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$skype();
    public void realmSet$skype(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
}
