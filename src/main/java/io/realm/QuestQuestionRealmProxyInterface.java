/*
 * Accessor pairs for one quest question: an id, a name, a description, points, a linked tab, an
 * event id, help text, an alwaysShow value, an answer and an answered value.
 */
package io.realm;

public interface QuestQuestionRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$desc();
    public void realmSet$desc(String value);
    public int realmGet$points();
    public void realmSet$points(int value);
    public int realmGet$linkedTab();
    public void realmSet$linkedTab(int value);
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
    public String realmGet$help();
    public void realmSet$help(String value);
    /**
     * alwaysShow and answered are int values rather than booleans, while answer holds the answer
     * text as a String.
     */
    public int realmGet$alwaysShow();
    public void realmSet$alwaysShow(int value);
    public String realmGet$answer();
    public void realmSet$answer(String value);
    public int realmGet$answered();
    public void realmSet$answered(int value);
}
