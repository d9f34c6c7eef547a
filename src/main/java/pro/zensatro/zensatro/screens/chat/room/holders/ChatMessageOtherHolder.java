/*
 * Chat row for messages from others: after the base bind it decides whether to show the author's
 * name and how to draw the avatar. Glide loads the avatar, uses an initials drawable from
 * AvatarGenerator as the placeholder and crops it to a circle, and a tap on it goes to the
 * listener that the base class keeps. answerView is only bound here, so code elsewhere can use it.
 */
package pro.zensatro.zensatro.screens.chat.room.holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.chat.ChatMessage;
import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.support.utils.AvatarGenerator;
import pro.zensatro.zensatro.support.widgets.TextDrawable;

public class ChatMessageOtherHolder extends ChatMessageHolder {
    @BindView(R.id.chat_message_author_name) TextView authorNameView;
    @BindView (R.id.answer_btn) public TextView answerView;

    public ChatMessageOtherHolder(View itemView) {
        super(itemView);
    }

    public void bind(final ChatMessage message, boolean showAuthorName, boolean showArrow) {
        super.bind(message, showArrow);

        Attendee author = message.getAuthor();
        // The name shows only when the caller asks for it and the receiver id is 0; a nonzero
        // receiver id hides the name even when showAuthorName is true.
        if(message.getReceiverId()==0&&showAuthorName) {
            authorNameView.setVisibility(View.VISIBLE);
            // A missing author still gets a fixed fallback name and no blank label.
            final String authorName = author != null ? author.getName() : "Неизвестный пользователь";
            authorNameView.setText(authorName);
        } else {
            authorNameView.setVisibility(View.GONE);
        }

        // Without the arrow the avatar is INVISIBLE, not GONE, so this bubble keeps the same
        // indent as rows that do show an avatar.
        if (!showArrow) {
            avatarView.setVisibility(View.INVISIBLE);
        } else {
            avatarView.setVisibility(View.VISIBLE);

            if (author != null) {
                // The initials drawable shows until the remote image arrives.
                TextDrawable initialsAvatar = AvatarGenerator.getInstance().getChatMessageAvatar(message);
                Glide.with(getContext())
                        .load(message.getAuthor().getAvatar())
                        .centerCrop()
                        .placeholder(initialsAvatar)
                        .bitmapTransform(new CropCircleTransformation(Glide.get(getContext()).getBitmapPool()))
                        .crossFade()
                        .into(avatarView);

                // The listener is read at click time, so a listener set after binding still takes
                // effect.
                avatarView.setOnClickListener(v -> {
                    if (avatarClickListener != null)
                        avatarClickListener.onAvatarClick();
                });
            } else {
                // With no author, a fixed unknown-user icon takes the place of both the image load
                // and the placeholder.
                Glide.clear(avatarView);
                avatarView.setOnClickListener(null);
                avatarView.setImageResource(R.drawable.ic_unknown_user);
            }
        }
    }

    public static ChatMessageOtherHolder create(ViewGroup parent) {
        return new ChatMessageOtherHolder(generateView(parent, R.layout.item_list_chat_message_other));
    }
}
