/*
 * Realm get/set accessor pairs for a response that holds a list of consultation questions, ads and
 * info strings, and an event id.
 */
package io.realm;

import pro.zensatro.zensatro.models.content.consultations.ConsultationQuestion;

public interface ConsultationsResponseRealmProxyInterface {
    /**
     * Typed as RealmList, Realm's own list type for holding related objects.
     */
    public RealmList<ConsultationQuestion> realmGet$questions();
    public void realmSet$questions(RealmList<ConsultationQuestion> value);
    public String realmGet$ads();
    public void realmSet$ads(String value);
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
    public String realmGet$info();
    public void realmSet$info(String value);
}
