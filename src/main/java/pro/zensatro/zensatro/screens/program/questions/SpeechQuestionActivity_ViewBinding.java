/*
 * Connects the SpeechQuestionActivity layout to the activity. The constructor stores each required
 * view in its matching field and attaches click handlers to send_action and
 * quest_for_answer_cancel; unbind undoes all of it. The two clickable views are kept in fields of
 * their own so that unbind can remove their listeners. Each lookup fails at bind time when its id
 * is missing or of the wrong type.
 */
package pro.zensatro.zensatro.screens.program.questions;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dinuscxj.ellipsize.EllipsizeTextView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

public class SpeechQuestionActivity_ViewBinding<T extends SpeechQuestionActivity> extends BaseActivity_ViewBinding<T> {

    private View sendActionView;
    private View cancelAnswerView;

    @UiThread
    public SpeechQuestionActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

        // emptyLayout is a plain View field, so it is looked up without a type check.
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);

        target.questForAnswerView = Utils.findRequiredViewAsType(source, R.id.quest_for_answer_view, "field 'questForAnswerView'", LinearLayout.class);
        target.questForAnswerField = Utils.findRequiredViewAsType(source, R.id.quest_for_answer_field, "field 'questForAnswerField'", EllipsizeTextView.class);

        target.inputView = Utils.findRequiredViewAsType(source, R.id.send_input, "field 'inputView'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.send_action, "method 'onSendQuestionClick'");
        sendActionView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
        // one has been handled, so a quick double tap calls onSendQuestionClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSendQuestionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.quest_for_answer_cancel, "method 'onCancelAnswerClick'");
        cancelAnswerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCancelAnswerClick();
            }
        });
    }

    @Override
    public void unbind() {
        // target is captured before super.unbind so its fields can still be cleared afterwards.
        T target = this.target;
        super.unbind();

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.emptyLayout = null;
        target.emptyImage = null;
        target.emptyText = null;
        target.questForAnswerView = null;
        target.questForAnswerField = null;
        target.inputView = null;
        // The anonymous listeners hold target, so removing them from the views drops that
        // reference when the binding is undone.
        sendActionView.setOnClickListener(null);
        sendActionView = null;
        cancelAnswerView.setOnClickListener(null);
        cancelAnswerView = null;
    }
}
