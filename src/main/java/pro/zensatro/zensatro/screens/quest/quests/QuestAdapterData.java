/*
 * Holds one quest list row: an int row kind, normally one of the three constants below, and the
 * question that row shows. Both values are fixed when the row is built.
 */
package pro.zensatro.zensatro.screens.quest.quests;

import pro.zensatro.zensatro.models.content.quest.QuestQuestion;

public class QuestAdapterData {

    public static int ITEM_TYPE = 1;
    public static int CUP_TYPE = 2;
    public static int HEADER_TYPE = 0;

    private int type;
    private QuestQuestion question;

    public QuestAdapterData(int type, QuestQuestion question) {
        this.type = type;
        this.question = question;
    }

    public int getType() {
        return type;
    }

    public QuestQuestion getQuestion() {
        return question;
    }
}
