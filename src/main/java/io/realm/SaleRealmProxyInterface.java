/*
 * Accessor pairs for a sale record: an id, a logo, a color, a name, product and general
 * descriptions, an order value, two boolean flags and an event id.
 */
package io.realm;

public interface SaleRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$logo();
    public void realmSet$logo(String value);
    /**
     * color is kept as a String, so any conversion to a usable color value happens outside this
     * interface.
     */
    public String realmGet$color();
    public void realmSet$color(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$productDesc();
    public void realmSet$productDesc(String value);
    public String realmGet$desc();
    public void realmSet$desc(String value);
    public int realmGet$order();
    public void realmSet$order(int value);
    /**
     * isChecked and isSend are the two boolean fields; each has its own getter and setter.
     */
    public boolean realmGet$isChecked();
    public void realmSet$isChecked(boolean value);
    public boolean realmGet$isSend();
    public void realmSet$isSend(boolean value);
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
}
