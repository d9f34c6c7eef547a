/*
 * Accessor pairs for one entry on a map: an id, a name, a stand number, a partner id and a
 * rectangle given by x, y, width and height.
 */
package io.realm;

public interface MapRecordRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * x, y, width and height are plain ints; no unit or range is fixed by this interface.
     */
    public int realmGet$x();
    public void realmSet$x(int value);
    public int realmGet$y();
    public void realmSet$y(int value);
    public int realmGet$width();
    public void realmSet$width(int value);
    public int realmGet$height();
    public void realmSet$height(int value);
    public int realmGet$partnerId();
    public void realmSet$partnerId(int value);
    public String realmGet$standNumber();
    public void realmSet$standNumber(String value);
}
