/*
 * Lists the chats as ChatHolder rows and reports a tap on a row to the listener. update replaces
 * the whole list.
 */
package pro.zensatro.zensatro.screens.chat.list;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.models.content.chat.Chat;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;

public class ChatsAdapter extends BaseAdapter<ChatHolder> {

    private List<Chat> items = new ArrayList<>();
    private Listener listener;

    public void update(List<Chat> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ChatHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        final Chat chat = items.get(position);
        holder.bind(chat);
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onChatClick(chat);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Within one event a chat is told apart by its chatmate, 0 being the general chat.
        return items.get(position).getChatmateId();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

        void onChatClick(Chat chat);
    }
}
