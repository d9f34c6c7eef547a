/*
 * Chat row built from the mine layout: it reuses the base bind and then hides the avatar with GONE
 * so the avatar takes no space. The avatar click listener is never attached here.
 */
package pro.zensatro.zensatro.screens.chat.room.holders;

import android.view.View;
import android.view.ViewGroup;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.chat.ChatMessage;

public class ChatMessageMineHolder extends ChatMessageHolder {

    public ChatMessageMineHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final ChatMessage message, boolean showArrow) {
        super.bind(message, showArrow);

        avatarView.setVisibility(View.GONE);
    }

    public static ChatMessageMineHolder create(ViewGroup parent) {
        return new ChatMessageMineHolder(generateView(parent, R.layout.item_list_chat_message_mine));
    }
}
