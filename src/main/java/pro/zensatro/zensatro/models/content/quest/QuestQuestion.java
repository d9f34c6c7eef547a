/*
 * Holds one quest task as a Realm object: its text, the reward in points, optional help, the
 * user's answer and two int flags. Public getters read through the realmGet$ accessors, so a
 * managed proxy answers from the database. There are no public setters, so values change only
 * through the realmSet$ accessors.
 */
package pro.zensatro.zensatro.models.content.quest;

import io.realm.QuestQuestionRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * One task of the quest. linkedTab is the id of the app section that helps to answer it (0 for
 * none); alwaysShow and answered are int flags, 1 meaning yes, and callers compare them as ints.
 */
public class QuestQuestion extends RealmObject implements QuestQuestionRealmProxyInterface {
    @PrimaryKey
    private int id;
    private String name;
    private String desc;
    private int points;
    private int linkedTab;
    private int eventId;
    private String help;
    private int alwaysShow;
    private String answer;
    private int answered;

    /**
     * Only a Realm proxy gets an object context. A task built with new keeps its values in the
     * fields above.
     */
    public QuestQuestion() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getDesc() {
        return realmGet$desc();
    }

    public int getPoints() {
        return realmGet$points();
    }

    public int getLinkedTab() {
        return realmGet$linkedTab();
    }

    /**
     * True only for a positive id, so 0 and any negative value both count as no linked tab.
     * getLinkedTab still returns the raw value, for example -1 while this returns false.
     */
    public boolean hasLinkedTab() {
        return realmGet$linkedTab() > 0;
    }

    public String getHelp() {
        return realmGet$help();
    }

    /**
     * Named like a boolean getter, but it returns the stored int unchanged, so a value other than
     * 0 or 1 is passed through as it is.
     */
    public int isAlwaysShow() {
        return realmGet$alwaysShow();
    }

    public String getAnswer() {
        return realmGet$answer();
    }

    /**
     * Also returns the raw int. Nothing here keeps this flag in step with answer, so answered can
     * be 1 while answer is null, or the reverse.
     */
    public int isAnswered() {
        return realmGet$answered();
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
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        name = value;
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
    public int realmGet$points() {
        return points;
    }

    @Override
    public void realmSet$points(int value) {
        points = value;
    }

    @Override
    public int realmGet$linkedTab() {
        return linkedTab;
    }

    @Override
    public void realmSet$linkedTab(int value) {
        linkedTab = value;
    }

    /**
     * eventId has no public getter or setter in this class, so only these accessors reach it.
     */
    @Override
    public int realmGet$eventId() {
        return eventId;
    }

    @Override
    public void realmSet$eventId(int value) {
        eventId = value;
    }

    @Override
    public String realmGet$help() {
        return help;
    }

    @Override
    public void realmSet$help(String value) {
        help = value;
    }

    @Override
    public int realmGet$alwaysShow() {
        return alwaysShow;
    }

    @Override
    public void realmSet$alwaysShow(int value) {
        alwaysShow = value;
    }

    @Override
    public String realmGet$answer() {
        return answer;
    }

    @Override
    public void realmSet$answer(String value) {
        answer = value;
    }

    @Override
    public int realmGet$answered() {
        return answered;
    }

    @Override
    public void realmSet$answered(int value) {
        answered = value;
    }
}
