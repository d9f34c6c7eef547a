/*
 * Binds ChatRoomActivity's annotated fields and click handlers to views in its layout. Each
 * required view is looked up by id and cast to the field's type, and the lookup fails with the
 * quoted field or method name if the view is missing or of the wrong type. The fab, the send
 * button and the cancel-reply button get DebouncingOnClickListener instances that call the
 * matching activity methods. unbind undoes all of this by nulling the fields and detaching the
 * listeners.
 */
package pro.zensatro.zensatro.screens.chat.room;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dinuscxj.ellipsize.EllipsizeTextView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;
import pro.zensatro.zensatro.support.widgets.CounterFab;

public class ChatRoomActivity_ViewBinding<T extends ChatRoomActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View fabClickView;

  private View sendClickView;

  private View cancelClickView;

  @UiThread
  public ChatRoomActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.inputView = Utils.findRequiredViewAsType(source, R.id.send_input, "field 'inputView'", EditText.class);
    View view;
    // The fab is looked up once and serves both as the activity's field and as the click target
    // for onFabClick.
    view = Utils.findRequiredView(source, R.id.chat_scroll_fab, "field 'fab' and method 'onFabClick'");
    target.fab = Utils.castView(view, R.id.chat_scroll_fab, "field 'fab'", CounterFab.class);
    fabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClick();
      }
    });
    target.questForAnswerView = Utils.findRequiredViewAsType(source, R.id.quest_for_answer_view, "field 'questForAnswerView'", LinearLayout.class);
    target.questForAnswerField = Utils.findRequiredViewAsType(source, R.id.quest_for_answer_field, "field 'questForAnswerField'", EllipsizeTextView.class);
    // The send button has no field, so it is used only for its click listener.
    view = Utils.findRequiredView(source, R.id.send_action, "method 'onSendClick'");
    sendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.quest_for_answer_cancel, "method 'onCancelAnswerClick'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelAnswerClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.recyclerView = null;
    target.inputView = null;
    target.fab = null;
    target.questForAnswerView = null;
    target.questForAnswerField = null;

    // Detaching the listeners removes the views' references back to the activity.
    fabClickView.setOnClickListener(null);
    fabClickView = null;
    sendClickView.setOnClickListener(null);
    sendClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
