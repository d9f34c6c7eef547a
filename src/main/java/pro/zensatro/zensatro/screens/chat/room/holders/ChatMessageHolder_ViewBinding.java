/*
 * Connects a ChatMessageHolder to its layout: the constructor finds each view by id and assigns it
 * to the holder's field, and unbind clears those fields again. Each lookup requires the view to
 * exist and to have the stated type, and it puts the quoted field name in the error when it does
 * not. Subclass bindings call this constructor first and read target before they call
 * super.unbind.
 */
package pro.zensatro.zensatro.screens.chat.room.holders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class ChatMessageHolder_ViewBinding<T extends ChatMessageHolder> implements Unbinder {
  /**
   * Set until unbind and null afterwards, which marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public ChatMessageHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.chat_message_avatar, "field 'avatarView'", ImageView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.chat_message_time, "field 'timeView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.chat_message_content, "field 'contentView'", TextView.class);
    // arrowView is a plain View, so it needs no type check.
    target.arrowView = Utils.findRequiredView(source, R.id.chat_message_content_arrow, "field 'arrowView'");
    target.chatMessageParentView = Utils.findRequiredViewAsType(source, R.id.chat_message_parent_view, "field 'chatMessageParentView'", LinearLayout.class);
    target.parentMessageAuthor = Utils.findRequiredViewAsType(source, R.id.chat_message_parent_author, "field 'parentMessageAuthor'", TextView.class);
    target.parentMessageView = Utils.findRequiredViewAsType(source, R.id.chat_message_parent, "field 'parentMessageView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarView = null;
    target.timeView = null;
    target.contentView = null;
    target.arrowView = null;
    target.chatMessageParentView = null;
    target.parentMessageAuthor = null;
    target.parentMessageView = null;

    this.target = null;
  }
}
