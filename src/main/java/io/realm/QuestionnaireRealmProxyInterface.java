/*
 * Accessor pairs for a questionnaire record: an int id and eventId, a name, and a boolean
 * isEnforced flag.
 */
package io.realm;

public interface QuestionnaireRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public boolean realmGet$isEnforced();
    public void realmSet$isEnforced(boolean value);
}
