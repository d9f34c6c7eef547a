/*
 * Builds round letter avatars for users, attendees, speakers, chat authors and pushes from one
 * lazily created, process-wide instance that holds five preconfigured TextDrawable builders. The
 * constructor resolves each builder's pixel size and font size from dimension resources once.
 * Every public getter then funnels into getAvatar, which takes letters from the name or email and
 * a colour from the numeric id, and passes both to the builder for the requested size. After
 * construction the builders are only read, so all getters share them.
 */
package pro.zensatro.zensatro.support.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.app.zensaTroApp;
import pro.zensatro.zensatro.models.content.chat.ChatMessage;
import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.models.content.users.Speaker;
import pro.zensatro.zensatro.models.content.users.User;
import pro.zensatro.zensatro.support.widgets.TextDrawable;

public class AvatarGenerator
{
    /**
     * Size keys that getAvatar switches on to pick a builder; the drawer and list keys map to
     * separate builders that read the same normal-size dimensions.
     */
    private static final int SIZE_DRAWER_AVATAR = 0;
    private static final int SIZE_PROFILE_AVATAR = 1;
    private static final int SIZE_LIST_AVATAR = 2;
    private static final int SIZE_CHAT_MESSAGES_AVATAR = 3;
    private static final int SIZE_PUSH_AVATAR = 4;

    /**
     * The fast path reads this without the lock; volatile makes a fully constructed instance
     * visible to other threads once it is published.
     */
    private static volatile AvatarGenerator instance = null;
    private static final Object lock = new Object();

    private TextDrawable.IBuilder drawerAvatarBuilder;
    private TextDrawable.IBuilder profileAvatarBuilder;
    private TextDrawable.IBuilder chatMessagesAvatarBuilder;
    private TextDrawable.IBuilder userAvatarBuilder;
    private TextDrawable.IBuilder pushAvatarBuilder;

    /**
     * Double-checked locking: the first check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads that both saw null from each creating an
     * instance. The local copy limits the fast path to one volatile read.
     */
    public static AvatarGenerator getInstance()
    {
        AvatarGenerator localInstance = instance;
        if (localInstance == null)
        {
            synchronized (lock)
            {
                localInstance = instance;
                if (localInstance == null)
                {
                    instance = localInstance = new AvatarGenerator();
                }
            }
        }
        return localInstance;
    }

    /**
     * Reads all resources through the application object returned by zensaTroApp.getInstance(), so
     * the first getInstance call must happen while that object is available.
     */
    private AvatarGenerator()
    {
        final zensaTroApp appContext = zensaTroApp.getInstance();
        initDrawerAvatarBuilder(appContext);
        initProfileAvatarBuilder(appContext);
        initUserAvatarBuilder(appContext);
        initChatMessagesAvatarBuilder(appContext);
        initPushAvatarBuilder(appContext);
    }

    private void initProfileAvatarBuilder(Context context)
    {
        // getDimension returns pixels as a float and the int cast drops the fraction, so 72.75
        // becomes 72. Width is reused as height, so the drawable is square.
        final int width = (int) context.getResources().getDimension(R.dimen.avatar_size_big);
        final int height = width;
        final int fontSize = (int) context.getResources().getDimension(R.dimen.avatar_text_size_big);

        profileAvatarBuilder = TextDrawable.builder()
                .beginConfig()
                    .width(width)
                    .height(height)
                    .textColor(Color.WHITE)
                    .fontSize(fontSize)
                    .useFont(Typeface.DEFAULT)
                    .toUpperCase()
                .endConfig()
                .round();
    }

    /**
     * Same settings as the profile builder, but it reads the normal dimensions, the same ones the
     * list builder reads.
     */
    private void initDrawerAvatarBuilder(Context context)
    {
        final int width = (int) context.getResources().getDimension(R.dimen.avatar_size_normal);
        final int height = width;
        final int fontSize = (int) context.getResources().getDimension(R.dimen.avatar_text_size_normal);

        drawerAvatarBuilder = TextDrawable.builder()
                .beginConfig()
                    .width(width)
                    .height(height)
                    .textColor(Color.WHITE)
                    .fontSize(fontSize)
                    .useFont(Typeface.DEFAULT)
                    .toUpperCase()
                .endConfig()
                .round();
    }

    /**
     * Reads the small dimensions, so chat avatars are the smallest configured size.
     */
    private void initChatMessagesAvatarBuilder(Context context)
    {
        final int width = (int) context.getResources().getDimension(R.dimen.avatar_size_small);
        final int height = width;
        final int fontSize = (int) context.getResources().getDimension(R.dimen.avatar_text_size_small);

        chatMessagesAvatarBuilder = TextDrawable.builder()
                .beginConfig()
                    .width(width)
                    .height(height)
                    .textColor(Color.WHITE)
                    .fontSize(fontSize)
                    .useFont(Typeface.DEFAULT)
                    .toUpperCase()
                .endConfig()
                .round();
    }

    private void initUserAvatarBuilder(Context context)
    {
        final int width = (int) context.getResources().getDimension(R.dimen.avatar_size_normal);
        final int height = width;
        final int fontSize = (int) context.getResources().getDimension(R.dimen.avatar_text_size_normal);

        userAvatarBuilder = TextDrawable.builder()
                .beginConfig()
                    .width(width)
                    .height(height)
                    .textColor(Color.WHITE)
                    .fontSize(fontSize)
                    .useFont(Typeface.DEFAULT)
                    .toUpperCase()
                .endConfig()
                .round();
    }

    /**
     * Reads separate push dimensions, so the push avatar size can be changed without touching the
     * others.
     */
    private void initPushAvatarBuilder(Context context) {
        final int width = (int) context.getResources().getDimension(R.dimen.avatar_size_push);
        final int height = width;
        final int fontSize = (int) context.getResources().getDimension(R.dimen.avatar_text_size_push);

        pushAvatarBuilder = TextDrawable.builder()
                .beginConfig()
                    .width(width)
                    .height(height)
                    .textColor(Color.WHITE)
                    .fontSize(fontSize)
                    .useFont(Typeface.DEFAULT)
                    .toUpperCase()
                .endConfig()
                .round();
    }

    /**
     * Each public getter only picks a size key and pulls id, name and email from its model. Colour
     * and letters depend on those three values alone, so the same person gets the same avatar at
     * every size.
     */
    public TextDrawable getDrawerAvatar(User user)
    {
        return getAvatar(user.getId(), user.getName(), user.getEmail(), SIZE_DRAWER_AVATAR);
    }

    private TextDrawable getAttendeeAvatar(Attendee user, int avatarSize)
    {
        return getAvatar(user.getId(), user.getName(), user.getEmail(), avatarSize);
    }

    public TextDrawable getAttendeeListAvatar(Attendee user) {
        return getAttendeeAvatar(user, SIZE_LIST_AVATAR);
    }

    public TextDrawable getSpeakerListAvatar(Speaker speaker) {
        return getAvatar(speaker.getId(), speaker.getName(), speaker.getEmail(), SIZE_LIST_AVATAR);
    }

    public TextDrawable getAttendeeProfileAvatar(Attendee user)
    {
        return getAttendeeAvatar(user, SIZE_PROFILE_AVATAR);
    }

    public TextDrawable getSpeakerProfileAvatar(Speaker speaker)
    {
        return getAvatar(speaker.getId(), speaker.getName(), speaker.getEmail(), SIZE_PROFILE_AVATAR);
    }

    public TextDrawable getProfileAvatar(User user)
    {
        return getAvatar(user.getId(), user.getName(), user.getEmail(), SIZE_PROFILE_AVATAR);
    }

    /**
     * Takes the message's author as an Attendee and uses the small chat size.
     */
    public TextDrawable getChatMessageAvatar(ChatMessage message)
    {
        return getAttendeeAvatar(message.getAuthor(), SIZE_CHAT_MESSAGES_AVATAR);
    }

    public TextDrawable getPushAvatar(Attendee attendee) {
        return getAttendeeAvatar(attendee, SIZE_PUSH_AVATAR);
    }

    /**
     * size must be one of the five SIZE_ constants, because the switch has no other case.
     */
    private TextDrawable getAvatar(int id, @Nullable String name,
                                          @Nullable String email, int size)
    {
        int color = getColorByPersonId(zensaTroApp.getInstance(), id);
        String text = getLetters(name, email);
        TextDrawable avatar = null;

        switch (size)
        {
            case SIZE_DRAWER_AVATAR:
                avatar = drawerAvatarBuilder.build(text, color);
                break;
            case SIZE_PROFILE_AVATAR:
                avatar = profileAvatarBuilder.build(text, color);
                break;
            case SIZE_CHAT_MESSAGES_AVATAR:
                avatar = chatMessagesAvatarBuilder.build(text, color);
                break;

            case SIZE_LIST_AVATAR:
                avatar = userAvatarBuilder.build(text, color);
                break;
            case SIZE_PUSH_AVATAR:
                avatar = pushAvatarBuilder.build(text, color);
                break;
        }

        // Sets the padding to a new Rect, whose four sides are all zero.
        avatar.setPadding(new Rect());

        return avatar;
    }

    /**
     * Traced rules: "Anna Smith" splits on runs of whitespace and gives "AS"; "Anna Maria Smith"
     * uses only the first two words and gives "AM"; a single word such as "ivan" gives its first
     * two characters, "iv"; "J" gives "J". An empty name falls back to the first two characters of
     * the email, so an email starting "bo" gives "bo". When both are empty the result is "".
     */
    private String getLetters(@Nullable String name, @Nullable String email)
    {
        String avatarText = "";
        if (StringUtils.isEmpty(name))
        {
            if (!StringUtils.isEmpty(email))
            {
                avatarText = email.substring(0, 2);
            }
        }
        else if (!name.trim().contains(" "))
        {
            avatarText = name.length() > 1 ? name.substring(0, 2) : name.substring(0, 1);
        }
        else
        {
            String[] sepNames = name.trim().split("\\s+");
            avatarText = sepNames[0].substring(0, 1) + sepNames[1].substring(0, 1);
        }

        return avatarText;
    }

    /**
     * Spreads ids over ten colour resources by remainder: id 23 gives index 3 and
     * avatar_text_color3, and id 40 gives color0. Java's % keeps the sign, so id -7 gives -7,
     * which lands in the default branch and also gets color0.
     */
    private int getColorByPersonId(Context context, int id)
    {
        int colorsCount = 10;
        int colorIndex = id % colorsCount;
        switch (colorIndex)
        {
            case 0: return getColor(context, R.color.avatar_text_color0);
            case 1: return getColor(context, R.color.avatar_text_color1);
            case 2: return getColor(context, R.color.avatar_text_color2);
            case 3: return getColor(context, R.color.avatar_text_color3);
            case 4: return getColor(context, R.color.avatar_text_color4);
            case 5: return getColor(context, R.color.avatar_text_color5);
            case 6: return getColor(context, R.color.avatar_text_color6);
            case 7: return getColor(context, R.color.avatar_text_color7);
            case 8: return getColor(context, R.color.avatar_text_color8);
            case 9: return getColor(context, R.color.avatar_text_color9);
            default: return getColor(context, R.color.avatar_text_color0);
        }
    }

    /**
     * Resolves the colour resource through ContextCompat, so the same call works on old and new
     * API levels.
     */
    @ColorInt
    private int getColor(Context context, @ColorRes int res)
    {
        return ContextCompat.getColor(context, res);
    }
}
