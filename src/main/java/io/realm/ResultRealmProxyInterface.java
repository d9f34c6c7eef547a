/*
 * Accessor pairs for a result: an int id, an int rate and a double percent.
 */
package io.realm;

public interface ResultRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$rate();
    public void realmSet$rate(int value);
    public double realmGet$percent();
    public void realmSet$percent(double value);
}
