/*
 * Shows a date divider row in the chat list: create inflates the header layout, the constructor
 * styles the title once, and bind writes the message date, formatted by
 * DateUtils.formatChatHeaderDate, into that title.
 */
package pro.zensatro.zensatro.screens.chat.room.holders;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.chat.ChatMessage;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;
import pro.zensatro.zensatro.support.utils.DateUtils;

public class ChatMessageHeaderHolder extends BaseViewHolder {

    @BindView(R.id.chat_message_header_title)
    TextView titleView;

    public ChatMessageHeaderHolder(View itemView) {
        super(itemView);
        // The style is set once here and not in bind, so every reuse of this holder keeps gray
        // text and no background.
        int color = ContextCompat.getColor(getContext(), R.color.ui_text_gray);
        titleView.setTextColor(color);
        titleView.setBackground(null);
    }

    public void bind(final ChatMessage message) {

        String date = DateUtils.formatChatHeaderDate(message.getDate());
        titleView.setText(date);
    }

    public static ChatMessageHeaderHolder create(ViewGroup parent) {
        return new ChatMessageHeaderHolder(generateView(parent, R.layout.item_list_chat_message_header));
    }
}
