package io.realm;

/**
 * Accessor pair for each persisted field of a profile's additional field; the required flag is
 * not stored and has none.
 */
public interface AdditionalFieldRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public int realmGet$maxLength();
    public void realmSet$maxLength(int value);
    public String realmGet$value();
    public void realmSet$value(String value);
}
