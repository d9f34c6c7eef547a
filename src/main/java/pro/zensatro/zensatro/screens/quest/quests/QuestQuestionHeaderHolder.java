/*
 * Shows a section title in the quest list: bind chooses the answered or the not-answered caption
 * from the state of the question the header row carries, and create inflates the header layout for
 * a new holder.
 */
package pro.zensatro.zensatro.screens.quest.quests;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

public class QuestQuestionHeaderHolder extends BaseViewHolder {

    @BindView(R.id.header_title_view)
    TextView headerTitleView;

    public QuestQuestionHeaderHolder(View view) {
        super(view);
    }

    public void bind(QuestAdapterData data) {
        // Any isAnswered value above 0 counts as answered here.
        if (data.getQuestion().isAnswered() > 0) {
            headerTitleView.setText(getContext().getString(R.string.quest_answered_title));
        } else {
            headerTitleView.setText(getContext().getString(R.string.quest_not_answered_title));
        }
    }

    public static BaseViewHolder create(ViewGroup parent) {
        return new QuestQuestionHeaderHolder(generateView(parent, R.layout.item_list_quest_question_header));
    }
}
