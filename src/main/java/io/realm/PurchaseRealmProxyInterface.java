/*
 * Accessor pairs for a purchase record: an id, a name, a description String, a points cost as an
 * int, and an image String.
 */
package io.realm;

public interface PurchaseRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$desc();
    public void realmSet$desc(String value);
    public int realmGet$points();
    public void realmSet$points(int value);
    public String realmGet$image();
    public void realmSet$image(String value);
}
