/*
 * Fills the four view fields that ChatHolder.bind writes to, using the row view that
 * BaseViewHolder's constructor hands to ButterKnife. Construction must finish before bind runs,
 * and after unbind those fields are null again.
 */
package pro.zensatro.zensatro.screens.chat.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

/**
 * Looks up the chat row's views once at construction and clears them again on unbind.
 */
public class ChatHolder_ViewBinding<T extends ChatHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ChatHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required, so a row layout lacking one of these ids fails here at holder
        // creation rather than later in bind.
        target.avatarView = Utils.findRequiredViewAsType(source, R.id.chat_avatar, "field 'avatarView'", ImageView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.chat_name, "field 'nameView'", TextView.class);
        target.lastMessageView = Utils.findRequiredViewAsType(source, R.id.chat_last_message, "field 'lastMessageView'", TextView.class);
        target.unreadCountView = Utils.findRequiredViewAsType(source, R.id.chat_unread_count, "field 'unreadCountView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because the first unbind leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.avatarView = null;
        target.nameView = null;
        target.lastMessageView = null;
        target.unreadCountView = null;

        // Drops the reference to the holder and arms the check above.
        this.target = null;
    }
}
