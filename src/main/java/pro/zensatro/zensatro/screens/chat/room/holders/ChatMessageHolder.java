/*
 * Base for chat bubble rows: bind fills a message's text, time, tail arrow and quoted reply block,
 * and subclasses call super.bind first and then add their own avatar handling. The avatar click
 * listener is stored here for subclasses to attach to their avatar view.
 */
package pro.zensatro.zensatro.screens.chat.room.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.chat.ChatMessage;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;
import pro.zensatro.zensatro.support.utils.DateUtils;

public abstract class ChatMessageHolder extends BaseViewHolder {
    @BindView(R.id.chat_message_parent_author) TextView parentMessageAuthor;

    @BindView(R.id.chat_message_avatar) ImageView avatarView;
    @BindView(R.id.chat_message_time) TextView timeView;
    @BindView(R.id.chat_message_content) TextView contentView;
    @BindView(R.id.chat_message_content_arrow) View arrowView;
    @BindView(R.id.chat_message_parent_view) public LinearLayout chatMessageParentView;
    @BindView(R.id.chat_message_parent) TextView parentMessageView;

    /**
     * Null until setAvatarClickListener is called, so code that uses it has to check for null
     * first.
     */
    protected OnAvatarClickListener avatarClickListener;

    public ChatMessageHolder(View itemView) {
        super(itemView);
    }

    public void bind(final ChatMessage message, boolean showArrow) {
        contentView.setText(message.getMessage());
        contentView.requestLayout();

        timeView.setText(DateUtils.formatChatMessageTime(message.getDate()));

        // GONE, not INVISIBLE, so a hidden arrow takes no layout space.
        arrowView.setVisibility(showArrow ? View.VISIBLE : View.GONE);

        // A parent id of 0 means the message quotes nothing, so the quote block is hidden; any
        // other id shows it.
        if (message.getParentMessageId()== 0) {
            chatMessageParentView.setVisibility(View.GONE);
        } else {
            chatMessageParentView.setVisibility(View.VISIBLE);
        }
        parentMessageAuthor.setText(message.getParentMessageAuthor());
        if(message.getParentMessageText()!=null) {
            // This writes back into the message, so a quote "a\nb" becomes "a b" and is shown as
            // «a b»; later binds of the same object see the text already flattened.
            message.setParentMessageText(message.getParentMessageText().replaceAll("\\n", " "));
            parentMessageView.setText(String.format("«%s»", message.getParentMessageText()));
        } else {
            parentMessageView.setText(null);
        }
    }

    public void setAvatarClickListener(OnAvatarClickListener listener) {
        avatarClickListener = listener;
    }

    public interface OnAvatarClickListener {
        void onAvatarClick();
    }
}
