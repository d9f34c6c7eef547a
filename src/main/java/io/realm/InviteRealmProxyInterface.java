/*
 * Accessor pairs for an invite record, holding int ids for the invite, event, vendor and place,
 * vendor and place names, a comment, a time and a state.
 */
package io.realm;

import java.util.Date;

public interface InviteRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
    public int realmGet$vendorId();
    public void realmSet$vendorId(int value);
    public String realmGet$vendorName();
    public void realmSet$vendorName(String value);
    public String realmGet$placeName();
    public void realmSet$placeName(String value);
    public int realmGet$placeId();
    public void realmSet$placeId(int value);
    public String realmGet$comment();
    public void realmSet$comment(String value);
    /**
     * time is the only java.util.Date field here; every other value is an int or a String.
     */
    public Date realmGet$time();
    public void realmSet$time(Date value);
    /**
     * state is a plain int, and this interface puts no range on its values.
     */
    public int realmGet$state();
    public void realmSet$state(int value);
}
