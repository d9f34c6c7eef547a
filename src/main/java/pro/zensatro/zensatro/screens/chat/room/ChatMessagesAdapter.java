/*
 * Feeds a RecyclerView with chat messages. Each message is drawn with one of two layouts, picked
 * by whether its sender is the current user. Messages in a row from the same sender are treated as
 * a group, so each holder knows whether its message starts or ends a run. The adapter also
 * provides sticky day headers and the index where the unread divider goes. Data arrives whole
 * through update, which swaps the list and redraws everything; the screen flips read flags in
 * place as messages scroll into view.
 */
package pro.zensatro.zensatro.screens.chat.room;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.chat.ChatMessage;
import pro.zensatro.zensatro.models.content.chat.ChatMessagesData;
import pro.zensatro.zensatro.screens.attendees.AttendeeActivity;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;
import pro.zensatro.zensatro.screens.chat.room.holders.ChatMessageHeaderHolder;
import pro.zensatro.zensatro.screens.chat.room.holders.ChatMessageHolder;
import pro.zensatro.zensatro.screens.chat.room.holders.ChatMessageMineHolder;
import pro.zensatro.zensatro.screens.chat.room.holders.ChatMessageOtherHolder;
import pro.zensatro.zensatro.support.utils.DateUtils;
import pro.zensatro.zensatro.support.widgets.chat.ChatNewMessages;
import pro.zensatro.zensatro.support.widgets.chat.StickyHeaderAdapter;

public class ChatMessagesAdapter extends BaseAdapter<BaseViewHolder> implements StickyHeaderAdapter<ChatMessageHeaderHolder>, ChatNewMessages {

    private static final int TYPE_MINE = 0;
    private static final int TYPE_OTHER = 1;

    private OnReplyClickListener onReplyClickListener;
    private OnQuoteClickListener onQuoteClickListener;

    private List<ChatMessage> items = new ArrayList<>();
    /**
     * Holds -1 when there are no unread messages; getNewMessagesPosition returns it unchanged.
     */
    private int firstUnreadIndex = -1;
    /**
     * Read once when the adapter is built, so a later change of user in AccessManager does not
     * affect the layout choice.
     */
    private int currentUserId = AccessManager.getInstance().getCurrentUserId();

    /**
     * The list from data is kept as the adapter's own list, so setMessageRead writes into that
     * same object.
     */
    public void update(ChatMessagesData data) {
        items = data.getMessages();
        firstUnreadIndex = data.getFirstUnreadIndex();
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns TYPE_MINE or TYPE_OTHER, so the default branch is not
        // reached in normal use.
        switch (viewType) {
            case TYPE_MINE:
                return ChatMessageMineHolder.create(parent);
            case TYPE_OTHER:
                return ChatMessageOtherHolder.create(parent);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder viewHolder, final int position) {
        final ChatMessage message = items.get(position);
        // Grouping compares sender ids with both neighbours. For senders [5, 5, 7], position 0 is
        // first but not last, position 1 is last but not first, and position 2 is both.
        boolean isFirstInGroup = true;
        if (position > 0) {
            ChatMessage prevMessage = items.get(position - 1);
            if (message.getSenderId() == prevMessage.getSenderId()) {
                isFirstInGroup = false;
            }
        }
        boolean isLastInGroup = true;
        if (position < items.size() - 1) {
            ChatMessage nextMessage = items.get(position + 1);
            if (message.getSenderId() == nextMessage.getSenderId()) {
                isLastInGroup = false;
            }
        }
        // The cast relies on both concrete holders being ChatMessageHolder subclasses; it gives
        // access to the shared parent-quote view.
        ChatMessageHolder holder = (ChatMessageHolder) viewHolder;

        // Listeners are set again on every bind because recycled holders would otherwise keep the
        // previous message's callbacks.
        holder.chatMessageParentView.setOnClickListener(v -> {
            if(onQuoteClickListener != null){
                onQuoteClickListener.onQuoteClick(message.getParentMessageId());
            }
        });

        switch (getItemViewType(position)) {
            case TYPE_MINE:
                ChatMessageMineHolder mineHolder = (ChatMessageMineHolder) holder;
                // Own messages only get the last-in-group flag and no avatar or reply handling.
                mineHolder.bind(message, isLastInGroup);
                break;
            case TYPE_OTHER:
                ChatMessageOtherHolder otherHolder = (ChatMessageOtherHolder) holder;
                otherHolder.bind(message, isFirstInGroup, isLastInGroup);
                // Tapping the avatar opens the sender's attendee screen.
                otherHolder.setAvatarClickListener(() ->
                        AttendeeActivity.startActivity(otherHolder.getContext(), message.getSenderId()));
                otherHolder.answerView.setOnClickListener(v -> {
                    if (onReplyClickListener != null) {
                        onReplyClickListener.onReplyClick(message);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage message = items.get(position);
        // The whole choice rests on comparing the sender id with the id captured at construction.
        return message.getSenderId() == currentUserId ? TYPE_MINE : TYPE_OTHER;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getHeaderId(int position) {
        Date messageDate = items.get(position).getDate();
        Date localDate = DateUtils.utcToLocal(messageDate);
        return DateUtils.resetTimeOfDate(localDate).getTime();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    /**
     * Used by the activity's scroll listener to skip messages that are already read.
     */
    public boolean isMessageRead(int position) {
        return items.get(position).isRead();
    }

    /**
     * Changes only the local flag, so a message is queued for the server just once per loaded
     * list.
     */
    public void setMessageRead(int position) {
        items.get(position).setRead(true);
    }

    @Override
    public ChatMessageHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return ChatMessageHeaderHolder.create(parent);
    }

    @Override
    public void onBindHeaderViewHolder(ChatMessageHeaderHolder holder, int position) {
        // The header is bound from the message at the given position, the same one whose date
        // produced getHeaderId.
        holder.bind(items.get(position));
    }

    @Override
    public int getNewMessagesPosition() {
        return firstUnreadIndex;
    }

    public void setOnReplyClickListener(OnReplyClickListener onReplyClickListener) {
        this.onReplyClickListener = onReplyClickListener;
    }

    public void setOnQuoteClickListener(OnQuoteClickListener onQuoteClickListener) {
        this.onQuoteClickListener = onQuoteClickListener;
    }

    public interface OnReplyClickListener {
        void onReplyClick(ChatMessage parentMessage);
    }

    public interface OnQuoteClickListener {
        void onQuoteClick(int messageId);
    }

    /**
     * Matches the argument against each message's own id with a linear scan. It returns -1 when
     * that message is not in the loaded list.
     */
    public int getMessagePositionById(int messageId){
        for (int i = 0; i < items.size(); i++) {
            if(items.get(i).getId() == messageId){
                return i;
            }
        }
        return -1;
    }
}
