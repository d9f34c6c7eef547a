/*
 * Connects QuestQuestionActivity's view fields to the views in the given root by id and type, and
 * wires the quest button's click to onButtonClick; unbind sets every field to null and detaches
 * the click listener again.
 */
package pro.zensatro.zensatro.screens.quest.quests;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

@SuppressWarnings("ConstantConditions")
public class QuestQuestionActivity_ViewBinding<T extends QuestQuestionActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * The quest button view is kept so unbind can remove the click listener it was given.
     */
    private View questButtonView;

    @UiThread
    public QuestQuestionActivity_ViewBinding(T target, View source) {
        // The base binding binds the fields of BaseActivity before this class binds its own.
        super(target, source);

        // Each lookup throws when the id is missing from the layout or the view has another type,
        // and the quoted text names the field in that message.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.quest_quest, "field 'scrollView'", ScrollView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_quest, "field 'webView'", WebView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.quest_question_title, "field 'titleView'", TextView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.quest_question_content, "field 'contentView'", TextView.class);
        // hintLayout and answerLayout are plain View fields, so they are found without a type
        // check.
        target.hintLayout = Utils.findRequiredView(source, R.id.quest_question_hint_layout, "field 'hintLayout'");
        target.hintView = Utils.findRequiredViewAsType(source, R.id.quest_question_hint, "field 'hintView'", TextView.class);
        target.answerLayout = Utils.findRequiredView(source, R.id.quest_question_answer_layout, "field 'answerLayout'");
        target.imageFlagView = Utils.findRequiredViewAsType(source, R.id.img_flag, "field 'imageFlagView'", ImageView.class);
        target.answerView = Utils.findRequiredViewAsType(source, R.id.quest_question_answer, "field 'answerView'", TextView.class);
        target.sectionButton = Utils.findRequiredViewAsType(source, R.id.quest_section_button, "field 'sectionButton'", TextView.class);
        View view;
        // One lookup serves both the buttonView field and its click handler, so the message names
        // both.
        view = Utils.findRequiredView(source, R.id.quest_button, "field 'buttonView' and method 'onButtonClick'");
        target.buttonView = Utils.castView(view, R.id.quest_button, "field 'buttonView'", FloatingActionButton.class);
        questButtonView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so one tap starts
        // a single scan.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onButtonClick();
            }
        });
        target.scanButton = Utils.findRequiredView(source, R.id.quest_button_layout, "field 'scanButton'");
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'fragmentContainer'", FrameLayout.class);
        target.questPoints = Utils.findRequiredViewAsType(source, R.id.quest_points, "field 'questPoints'", TextView.class);
        target.balancePoints = Utils.findRequiredViewAsType(source, R.id.balance_points, "field 'balancePoints'", TextView.class);
        target.balanceCaption = Utils.findRequiredViewAsType(source, R.id.balance_caption, "field 'balanceCaption'", TextView.class);
        target.earnedPoints = Utils.findRequiredViewAsType(source, R.id.earned_points, "field 'earnedPoints'", TextView.class);
        target.earnedCaption = Utils.findRequiredViewAsType(source, R.id.earned_caption, "field 'earnedCaption'", TextView.class);
        target.spentPoints = Utils.findRequiredViewAsType(source, R.id.spent_points, "field 'spentPoints'", TextView.class);
        target.spentCaption = Utils.findRequiredViewAsType(source, R.id.spent_caption, "field 'spentCaption'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy is taken before super.unbind so these fields can still be cleared after
        // the base binding finishes its own unbinding.
        T target = this.target;

        super.unbind();

        // Nulling every field leaves the activity holding no views after unbind.
        target.scrollView = null;
        target.webView = null;
        target.titleView = null;
        target.contentView = null;
        target.hintLayout = null;
        target.hintView = null;
        target.answerLayout = null;
        target.imageFlagView = null;
        target.answerView = null;
        target.sectionButton = null;
        target.buttonView = null;
        target.scanButton = null;
        target.fragmentContainer = null;
        target.questPoints = null;
        target.balancePoints = null;
        target.balanceCaption = null;
        target.earnedPoints = null;
        target.earnedCaption = null;
        target.spentPoints = null;
        target.spentCaption = null;

        // The listener is removed from the view itself so the button no longer calls into the
        // activity.
        questButtonView.setOnClickListener(null);
        questButtonView = null;
    }
}
