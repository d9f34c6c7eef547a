/*
 * Accessor pairs for a quest response: title and info Strings, a RealmList of QuestQuestion
 * objects and an int eventId tying it to one event.
 */
package io.realm;

import pro.zensatro.zensatro.models.content.quest.QuestQuestion;

public interface QuestDataResponseRealmProxyInterface {
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$info();
    public void realmSet$info(String value);
    public RealmList<QuestQuestion> realmGet$questions();
    public void realmSet$questions(RealmList<QuestQuestion> value);
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
}
