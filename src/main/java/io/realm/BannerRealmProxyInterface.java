/*
 * Realm get/set accessor pairs for a record that ties an int id, an event id and a section number
 * to image and href strings.
 */
package io.realm;

public interface BannerRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
    public int realmGet$section();
    public void realmSet$section(int value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public String realmGet$href();
    public void realmSet$href(String value);
}
