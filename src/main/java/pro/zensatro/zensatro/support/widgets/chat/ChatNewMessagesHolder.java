/*
 * View holder for the new-messages marker, inflated from its own layout. The decoration creates
 * one and draws its view directly rather than through an adapter.
 */
package pro.zensatro.zensatro.support.widgets.chat;

import android.view.View;
import android.view.ViewGroup;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

public class ChatNewMessagesHolder extends BaseViewHolder {

    public ChatNewMessagesHolder(View itemView) {
        super(itemView);
    }

    public static ChatNewMessagesHolder create(ViewGroup parent) {
        return new ChatNewMessagesHolder(generateView(parent, R.layout.layout_chat_new_messages));
    }

}
