/*
 * Realm get/set accessor pairs for an int id and a string name.
 */
package io.realm;

public interface AnswerRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
}
