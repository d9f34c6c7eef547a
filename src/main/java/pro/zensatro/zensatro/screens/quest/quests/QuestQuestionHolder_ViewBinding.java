/*
 * Wires each view field of a QuestQuestionHolder to its view in the row layout and clears them
 * again on unbind. The constructor looks up every id in the source view, and the Butter Knife
 * utilities fail when one is missing or has the wrong type. unbind nulls the same fields and then
 * the stored target.
 */
package pro.zensatro.zensatro.screens.quest.quests;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class QuestQuestionHolder_ViewBinding<T extends QuestQuestionHolder> implements Unbinder {
    protected T target;

    @UiThread
    public QuestQuestionHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
        target.line = Utils.findRequiredView(source, R.id.quest_item_line, "field 'line'");
        target.questionView = Utils.findRequiredViewAsType(source, R.id.quest_item_question, "field 'questionView'", TextView.class);
        target.answerLayout = Utils.findRequiredView(source, R.id.quest_item_answer_layout, "field 'answerLayout'");
        target.answerView = Utils.findRequiredViewAsType(source, R.id.quest_item_answer, "field 'answerView'", TextView.class);
        target.imageFlag = Utils.findRequiredViewAsType(source, R.id.img_flag, "field 'imageFlag'", ImageView.class);
        target.questItemPointsView = Utils.findRequiredViewAsType(source, R.id.quest_item_points, "field 'questItemPointsView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding may be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rootView = null;
        target.line = null;
        target.questionView = null;
        target.answerLayout = null;
        target.answerView = null;
        target.imageFlag = null;
        target.questItemPointsView = null;

        // Clearing target last is what lets a repeated unbind be detected by the check above.
        this.target = null;
    }
}
