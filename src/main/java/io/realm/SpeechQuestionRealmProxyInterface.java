/*
 * Accessor pairs for a question asked on a speech: an id, a speech id, a parent question id, the
 * sender and content, a like count and an isLiked value.
 */
package io.realm;

public interface SpeechQuestionRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$speechId();
    public void realmSet$speechId(int value);
    /**
     * parentQuestion is an int id, which lets one question record refer to another.
     */
    public int realmGet$parentQuestion();
    public void realmSet$parentQuestion(int value);
    public String realmGet$from();
    public void realmSet$from(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    public int realmGet$likesCount();
    public void realmSet$likesCount(int value);
    public int realmGet$isLiked();
    public void realmSet$isLiked(int value);
}
