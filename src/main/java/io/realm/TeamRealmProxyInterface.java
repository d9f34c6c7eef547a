/*
 * Accessor pairs for a team record: an id, an event id, a name, a color and a logo, and int
 * points, percent and place values.
 */
package io.realm;

public interface TeamRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$color();
    public void realmSet$color(String value);
    public String realmGet$logo();
    public void realmSet$logo(String value);
    public int realmGet$points();
    public void realmSet$points(int value);
    /**
     * percent is an int here, while the result record keeps its percent as a double.
     */
    public int realmGet$percent();
    public void realmSet$percent(int value);
    public int realmGet$place();
    public void realmSet$place(int value);
}
