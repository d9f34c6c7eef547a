/*
 * Accessor pairs for a reminder: its own id, a user id, a speech id and a time value.
 */
package io.realm;

public interface ReminderRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$userId();
    public void realmSet$userId(int value);
    public int realmGet$speechId();
    public void realmSet$speechId(int value);
    /**
     * time is an int here, unlike the Date times on invites and speeches.
     */
    public int realmGet$time();
    public void realmSet$time(int value);
}
