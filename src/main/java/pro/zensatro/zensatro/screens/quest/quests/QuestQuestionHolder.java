/*
 * Binds one quest question into a list row. create inflates the row layout and wraps it in a
 * holder, and the generated binding fills the view fields. setData then switches the row between
 * an answered look and an unanswered look.
 */
package pro.zensatro.zensatro.screens.quest.quests;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.quest.QuestQuestion;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

public class QuestQuestionHolder extends BaseViewHolder {

    @BindView(R.id.root)
    View rootView;
    @BindView(R.id.quest_item_line)
    View line;
    @BindView(R.id.quest_item_question)
    TextView questionView;
    @BindView(R.id.quest_item_answer_layout)
    View answerLayout;
    @BindView(R.id.quest_item_answer)
    TextView answerView;
    @BindView(R.id.img_flag)
    ImageView imageFlag;
    @BindView(R.id.quest_item_points)
    TextView questItemPointsView;

    public QuestQuestionHolder(View itemView) {
        super(itemView);
    }

    public static BaseViewHolder create(ViewGroup parent) {
        return new QuestQuestionHolder(generateView(parent, R.layout.item_list_quest_question));
    }

    public void setData(QuestQuestion item) {

        // isAnswered returns a number. Any value above zero takes the answered branch, and zero or
        // a negative value takes the unanswered one.
        if (item.isAnswered() > 0) {
            line.setBackgroundResource(R.color.color_itemline);
            answerLayout.setVisibility(View.VISIBLE);
            imageFlag.setVisibility(View.VISIBLE);
            answerView.setText(item.getAnswer());
            imageFlag.setImageResource(R.drawable.quest_flag);
            imageFlag.setColorFilter(getContext().getResources().getColor(R.color.color_itemicon));
            // Only positive points get an explicit plus sign, e.g. 5 shows as +5. Zero shows as 0
            // and -3 shows as -3.
            if (item.getPoints() > 0) {
                questItemPointsView.setText(String.format("+%s", String.valueOf(item.getPoints())));
            } else {
                questItemPointsView.setText(String.format("%s", String.valueOf(item.getPoints())));
            }
            questItemPointsView.setVisibility(View.VISIBLE);
        } else {
            line.setBackgroundResource(R.color.quest_line_gray);
            // The answer area stays visible in both branches. Here it shows the quest_finish
            // string, while the flag and the points are hidden.
            answerLayout.setVisibility(View.VISIBLE);
            imageFlag.setVisibility(View.GONE);
            imageFlag.setColorFilter(getContext().getResources().getColor(R.color.quest_line_gray));
            answerView.setText(R.string.quest_finish);
            questItemPointsView.setVisibility(View.GONE);
        }

        // Set after the branch, so the question name shows in both states.
        questionView.setText(item.getName());
    }


}
