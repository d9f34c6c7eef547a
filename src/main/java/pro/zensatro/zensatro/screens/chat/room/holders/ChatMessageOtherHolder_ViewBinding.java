/*
 * Adds the author name and answer button views to the base chat binding; both must exist in the
 * layout and be TextViews.
 */
package pro.zensatro.zensatro.screens.chat.room.holders;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class ChatMessageOtherHolder_ViewBinding<T extends ChatMessageOtherHolder> extends ChatMessageHolder_ViewBinding<T> {

  @UiThread
  public ChatMessageOtherHolder_ViewBinding(T target, View source) {
    super(target, source);

    target.authorNameView = Utils.findRequiredViewAsType(source, R.id.chat_message_author_name, "field 'authorNameView'", TextView.class);
    target.answerView = Utils.findRequiredViewAsType(source, R.id.answer_btn, "field 'answerView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read first, because super.unbind sets this.target to null.
    T target = this.target;
    super.unbind();

    target.authorNameView = null;
    target.answerView = null;
  }
}
