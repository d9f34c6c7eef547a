/*
 * One row of the chat list: the chatmate's avatar and name (the event's icon and a fixed title for
 * the general chat), the last message and the count of unread messages.
 */
package pro.zensatro.zensatro.screens.chat.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.chat.Chat;
import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;
import pro.zensatro.zensatro.support.utils.AvatarGenerator;
import pro.zensatro.zensatro.support.utils.StringUtils;

public class ChatHolder extends BaseViewHolder {

    @BindView(R.id.chat_avatar) ImageView avatarView;
    @BindView(R.id.chat_name) TextView nameView;
    @BindView(R.id.chat_last_message) TextView lastMessageView;
    @BindView(R.id.chat_unread_count) TextView unreadCountView;

    public ChatHolder(View itemView) {
        super(itemView);
    }

    /**
     * Every view is set on each call, because a recycled row still shows the previous chat
     * otherwise.
     */
    public void bind(Chat chat) {
        Context context = getContext();
        Attendee chatmate = chat.getChatmate();
        boolean isGeneral = chat.getChatmateId() == 0;

        // A chatmate missing from the cache is being loaded by the repository; until then the row
        // shows an unknown user.
        String name;
        Drawable placeholder;
        if (isGeneral) {
            name = context.getString(R.string.chat_general_title);
            placeholder = ContextCompat.getDrawable(context, R.drawable.ic_drawer_chat);
        } else if (chatmate != null) {
            name = chatmate.getName();
            placeholder = AvatarGenerator.getInstance().getAttendeeListAvatar(chatmate);
        } else {
            name = context.getString(R.string.chat_unknown_user);
            placeholder = ContextCompat.getDrawable(context, R.drawable.ic_unknown_user);
        }
        nameView.setText(name);

        String lastMessage = chat.getLastMessage();
        lastMessageView.setText(lastMessage);
        lastMessageView.setVisibility(StringUtils.isNonEmpty(lastMessage) ? View.VISIBLE : View.GONE);

        int unreadCount = chat.getUnreadCount();
        unreadCountView.setText(String.valueOf(unreadCount));
        unreadCountView.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);

        Glide.with(context)
                .load(chat.getAvatarUrl())
                .centerCrop()
                .placeholder(placeholder)
                .bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool()))
                .crossFade()
                .into(avatarView);
    }

    public static ChatHolder create(ViewGroup parent) {
        return new ChatHolder(generateView(parent, R.layout.item_list_chat));
    }
}
