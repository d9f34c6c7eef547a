/*
 * Accessor pairs for a survey: an id, an event id, a name, a linked speech id, two answer-option
 * values, a description, a state, an order, an answer count, a voted value and a questionnaire id.
 */
package io.realm;

public interface SurveyRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public int realmGet$eventId();
    public void realmSet$eventId(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$linkedSpeechId();
    public void realmSet$linkedSpeechId(int value);
    /**
     * allowMultipleAnswers and allowCustomAnswer are ints, not booleans.
     */
    public int realmGet$allowMultipleAnswers();
    public void realmSet$allowMultipleAnswers(int value);
    public int realmGet$allowCustomAnswer();
    public void realmSet$allowCustomAnswer(int value);
    public String realmGet$desc();
    public void realmSet$desc(String value);
    /**
     * state is a String here, while the invite record keeps its state as an int.
     */
    public String realmGet$state();
    public void realmSet$state(String value);
    public int realmGet$order();
    public void realmSet$order(int value);
    public int realmGet$answersCount();
    public void realmSet$answersCount(int value);
    public int realmGet$voted();
    public void realmSet$voted(int value);
    /**
     * questionnaireId is a plain int value; the questionnaire record is not held as an object.
     */
    public int realmGet$questionnaireId();
    public void realmSet$questionnaireId(int value);
}
