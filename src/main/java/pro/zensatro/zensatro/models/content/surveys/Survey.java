/*
 * Holds one survey question as a Realm object. Public methods turn stored values into what callers
 * use: each int flag becomes a boolean by comparing it with 1, and the string state becomes an
 * int. Public setters exist only for eventId, order, voted and questionnaireId. The other stored
 * values change only through the realmSet$ accessors, which, like the getters' realmGet$ calls, a
 * managed proxy overrides to reach the database.
 */
package pro.zensatro.zensatro.models.content.surveys;

import io.realm.RealmObject;
import io.realm.SurveyRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import pro.zensatro.zensatro.support.utils.StringUtils;

/**
 * A survey question. The int flags (allowMultipleAnswers, allowCustomAnswer, voted) mean yes
 * when 1. state arrives as a string: "0" not started, "1" going, "2" stopped. eventId,
 * questionnaireId and, for questionnaires, order are set by the repository.
 */
public class Survey extends RealmObject implements SurveyRealmProxyInterface {
    @PrimaryKey
    private int id;
    private int eventId;
    private String name;
    private int linkedSpeechId;
    private int allowMultipleAnswers;
    private int allowCustomAnswer;
    private String desc;
    private String state;
    private int order;
    private int answersCount;
    private int voted;
    private int questionnaireId;

    /**
     * Only a Realm proxy gets an object context. A survey built with new keeps its values in the
     * fields above.
     */
    public Survey() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    public void setEventId(int eventId) {
        realmSet$eventId(eventId);
    }

    public String getName() {
        return realmGet$name();
    }

    /**
     * Only exactly 1 counts as yes, so a stored 2 or -1 reads as false. The same test is used for
     * allowCustomAnswer and voted.
     */
    public boolean getAllowMultipleAnswers() {
        return realmGet$allowMultipleAnswers() == 1;
    }

    public boolean isAllowCustomAnswer() {
        return realmGet$allowCustomAnswer() == 1;
    }

    public String getDesc() {
        return realmGet$desc();
    }

    /**
     * A missing state reads as 0, not started.
     */
    public int getState() {
        String state = realmGet$state();
        // Any value that is not empty goes to Integer.parseInt unchecked. So "2" gives 2 and "5"
        // gives 5, outside the three known states, while a non-numeric string such as "x" makes
        // this getter throw NumberFormatException.
        return StringUtils.isEmpty(state) ? 0 : Integer.parseInt(state);
    }

    public void setOrder(int order) {
        realmSet$order(order);
    }

    public int getAnswersCount() {
        return realmGet$answersCount();
    }

    public boolean isVoted() {
        return realmGet$voted() == 1;
    }

    /**
     * Takes the raw int, while isVoted reads it back as true only when it is 1. After setVoted(2),
     * the survey still reads as not voted.
     */
    public void setVoted(int voted) {
        realmSet$voted(voted);
    }

    /**
     * Like setEventId and setOrder, on a managed object this writes to the database and needs a
     * Realm write transaction.
     */
    public void setQuestionnaireId(int questionnaireId) {
        realmSet$questionnaireId(questionnaireId);
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(int value) {
        id = value;
    }

    @Override
    public int realmGet$eventId() {
        return eventId;
    }

    @Override
    public void realmSet$eventId(int value) {
        eventId = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        name = value;
    }

    /**
     * linkedSpeechId has no public getter or setter here, so only these accessors reach it.
     */
    @Override
    public int realmGet$linkedSpeechId() {
        return linkedSpeechId;
    }

    @Override
    public void realmSet$linkedSpeechId(int value) {
        linkedSpeechId = value;
    }

    @Override
    public int realmGet$allowMultipleAnswers() {
        return allowMultipleAnswers;
    }

    @Override
    public void realmSet$allowMultipleAnswers(int value) {
        allowMultipleAnswers = value;
    }

    @Override
    public int realmGet$allowCustomAnswer() {
        return allowCustomAnswer;
    }

    @Override
    public void realmSet$allowCustomAnswer(int value) {
        allowCustomAnswer = value;
    }

    @Override
    public String realmGet$desc() {
        return desc;
    }

    @Override
    public void realmSet$desc(String value) {
        desc = value;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public void realmSet$state(String value) {
        state = value;
    }

    @Override
    public int realmGet$order() {
        return order;
    }

    @Override
    public void realmSet$order(int value) {
        order = value;
    }

    @Override
    public int realmGet$answersCount() {
        return answersCount;
    }

    @Override
    public void realmSet$answersCount(int value) {
        answersCount = value;
    }

    @Override
    public int realmGet$voted() {
        return voted;
    }

    @Override
    public void realmSet$voted(int value) {
        voted = value;
    }

    @Override
    public int realmGet$questionnaireId() {
        return questionnaireId;
    }

    @Override
    public void realmSet$questionnaireId(int value) {
        questionnaireId = value;
    }
}
