/*
 * Accessor pairs for four String fields of a reference record: name, address, phone and
 * description; it has no id field.
 */
package io.realm;

public interface RecordRealmProxyInterface {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
}
