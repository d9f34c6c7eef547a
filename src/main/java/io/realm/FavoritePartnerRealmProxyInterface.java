/*
 * Get and set pairs for three int fields: a partner id, a user id and the record's own id.
 */
package io.realm;

public interface FavoritePartnerRealmProxyInterface {
    public int realmGet$partnerId();
    public void realmSet$partnerId(int value);
    public int realmGet$userId();
    public void realmSet$userId(int value);
    public int realmGet$id();
    public void realmSet$id(int value);
}
