/*
 * Keeps a local Realm cache of an event's chats and chat messages in step with the chat API, and
 * reads that cache back for display. The network methods (checkChats, loadChats, loadMessages,
 * send) build a request map, unwrap the response through handleError and getData, and write the
 * results to Realm inside transactions. The cache readers copy Realm objects into unmanaged ones
 * before closing their instance, so callers can use them afterwards. filterMessages is shared by
 * every message query to scope it to one conversation, to the general chat, or to all messages
 * visible to the current user. Messages stored by send carry the justSend flag, which keeps them
 * out of the id values sent to the server until the next loadMessages clears it.
 */
package pro.zensatro.zensatro.repository.implementations;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pro.zensatro.zensatro.api.ApiFactory;
import pro.zensatro.zensatro.api.ApiMap;
import pro.zensatro.zensatro.api.response.ApiResponse;
import pro.zensatro.zensatro.events.ChatMessagesLoadedEvent;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.chat.Chat;
import pro.zensatro.zensatro.models.content.chat.ChatMessage;
import pro.zensatro.zensatro.models.content.chat.ChatMessagesData;
import pro.zensatro.zensatro.models.content.users.Attendee;
import pro.zensatro.zensatro.models.responses.ChatsResponse;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.AttendeeRepository;
import pro.zensatro.zensatro.repository.interfaces.ChatRepository;

import rx.Observable;

public class DefaultChatRepository implements ChatRepository {

    @Override
    public Observable<List<Integer>> checkChats(int eventId) {
        ApiMap map = ApiMap.builder()
                .withLang()
                .withSession()
                .withEventId(eventId)
                .build();
        // A null chatmate covers general messages plus messages received by the current user,
        // leaving out justSend copies; with an empty cache this sends "0".
        map.put("biggerMessageIdHas", String.valueOf(getLastMessageId(eventId, null, true)));

        return ApiFactory.getChatApi()
                .check(map)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .flatMap(Observable::just);
    }

    @Override
    public Observable<Void> loadChats(int eventId) {
        // A null chatmate list means no conversation has its messages reloaded.
        return loadChats(eventId, null);
    }

    @Override
    public Observable<Void> loadChats(int eventId, List<Integer> chatmateIds) {
        ApiMap map = ApiMap.builder()
                .withEventId(eventId)
                .withSession()
                .build();

        return ApiFactory
                .getChatApi()
                .loadChats(map)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .map(ChatsResponse::getChats)
                .flatMap(chats -> {
                    Realm realm = Realm.getDefaultInstance();
                    AttendeeRepository attendeeRepository = RepositoryProvider.provideAttendeeRepository();

                    // The general chat is added locally so it is stored even though the server
                    // list lacks it.
                    chats.add(Chat.getGeneralChat(eventId));

                    List<Integer> loadAttendees = new ArrayList<>();
                    for (Chat chat : chats) {
                        chat.setEventId(eventId);
                        // The two update calls run before getChatmateId is read below, so that
                        // read sees the recomputed value.
                        chat.updateChatmateId();
                        chat.updateId();

                        int chatmateId = chat.getChatmateId();

                        // Ids of 0 or below are not looked up as attendees, and already cached
                        // attendees are skipped, so each missing one is requested in a single
                        // batch below.
                        if (chatmateId > 0 && !attendeeRepository.hasAttendee(chatmateId)) {
                            loadAttendees.add(chatmateId);
                        }

                        if (chatmateIds != null && chatmateIds.contains(chatmateId)) {
                            // The empty error handler means a failed message load does not stop
                            // the chat list from being saved.
                            loadMessages(chat.getEventId(), chat.getChatmateId())
                                    .subscribe(v -> {}, e -> {})
                                    .unsubscribe();
                        }
                    }

                    if (loadAttendees.size() > 0) {
                        RepositoryProvider
                                .provideAttendeeRepository()
                                .load(eventId, loadAttendees)
                                .subscribe(v -> {}, e -> {})
                                .unsubscribe();
                    }

                    // Deleting the event's chats before inserting, in one transaction, removes
                    // chats the server no longer returns.
                    realm.executeTransaction(realm1 -> {
                        RealmResults<Chat> realmChats = realm1.where(Chat.class)
                                .equalTo("eventId", eventId)
                                .findAll();
                        realmChats.deleteAllFromRealm();

                        realm1.insertOrUpdate(chats);
                    });

                    realm.close();

                    return Observable.just(null);
                });
    }

    /**
     * Adds a conversation filter to a message query. Null gives general messages (receiver 0) plus
     * messages received by the current user; 0 gives the general chat only; any other value gives
     * both directions between the two users. Example with current user 3 and chatmate 7: (receiver
     * 7 and sender 3) or (receiver 3 and sender 7). The groups keep the or from escaping
     * conditions added earlier.
     */
    private RealmQuery<ChatMessage> filterMessages(RealmQuery<ChatMessage> query, Integer chatmateId) {
        int currentUserId = AccessManager.getInstance().getCurrentUserId();

        if (chatmateId == null) {
            return query.beginGroup()
                    .equalTo("receiverId", 0)
                    .or()
                    .equalTo("receiverId", currentUserId)
                    .endGroup();
        } else if (chatmateId == 0) {
            // Если мы переходим в общий чат
            return query.equalTo("receiverId", 0);
        } else {
            return query
                    .beginGroup()
                    .equalTo("receiverId", chatmateId)
                    .equalTo("senderId", currentUserId)
                    .or()
                    .equalTo("receiverId", currentUserId)
                    .equalTo("senderId", chatmateId)
                    .endGroup();
        }
    }

    @Override
    public Observable<Integer> getUnreadCount() {
        return Observable.fromCallable(() -> getUnreadCount(AccessManager.getInstance().getCurrentEventId(), null));
    }

    /**
     * Returns 0 for a signed-out user without opening Realm. Otherwise counts unread messages in
     * the event not sent by the current user, narrowed by filterMessages.
     */
    private int getUnreadCount(int eventId, Integer chatmateId) {
        if (!AccessManager.getInstance().isUserSignedIn()) {
            return 0;
        }

        Realm realm = Realm.getDefaultInstance();

        int currentUserId = AccessManager.getInstance().getCurrentUserId();
        RealmQuery<ChatMessage> unreadQuery = realm.where(ChatMessage.class)
                .equalTo("eventId", eventId)
                .notEqualTo("senderId", currentUserId)
                .equalTo("isRead", false);

        unreadQuery = filterMessages(unreadQuery, chatmateId);

        int count = unreadQuery
                .findAll()
                .size();

        realm.close();

        return count;
    }

    /**
     * Returns the highest message id matching the event and conversation filter, or 0 when none
     * match. With onlyNotTemp set, justSend copies are ignored, so a locally sent message does not
     * move the id sent to the server.
     */
    private int getLastMessageId(int eventId, Integer chatmateId, boolean onlyNotTemp) {
        Realm realm = Realm.getDefaultInstance();

        RealmQuery<ChatMessage> query = realm.where(ChatMessage.class)
                .equalTo("eventId", eventId);

        query = filterMessages(query, chatmateId);

        if (onlyNotTemp) {
            query = query.equalTo("justSend", false);
        }

        RealmResults<ChatMessage> messages = query.findAllSorted("id", Sort.DESCENDING);

        int lastId = 0;

        // The Realm instance is closed on both the empty and the non-empty return path.
        if (messages.size() == 0) {
            realm.close();
            return 0;
        }

        ChatMessage lastMessage = messages.first();

        if (lastMessage != null) {
            lastId = lastMessage.getId();
        }

        realm.close();

        return lastId;
    }

    /**
     * Finds the newest message through its id, then copies it out of Realm so it stays readable
     * after close; returns null when no stored message has that id, as when the conversation is
     * empty and the id is 0.
     */
    private ChatMessage getLastMessage(int eventId, int chatmateId, boolean onlyNotTemp) {
        int id = getLastMessageId(eventId, chatmateId, onlyNotTemp);

        Realm realm = Realm.getDefaultInstance();
        ChatMessage message = realm.where(ChatMessage.class).equalTo("id", id).findFirst();
        message = message == null
                ? null
                : realm.copyFromRealm(message);

        realm.close();

        return message;
    }

    @Override
    public Observable<Void> loadMessages(int eventId, int chatmateId) {
        ApiMap map = ApiMap.builder()
                .withEventId(eventId)
                .withSession()
                .build();

        map.put("chatmateId", String.valueOf(chatmateId));
        map.put("latestMessageIdIHave", String.valueOf(getLastMessageId(eventId, chatmateId, true)));

        return ApiFactory.getChatApi()
                .loadMessages(map)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .flatMap(response -> {

                    Realm realm = Realm.getDefaultInstance();

                    realm.executeTransaction(realm1 -> {
                        // Clears justSend on every stored message, across all events and
                        // conversations, since the fetched data supersedes the local copies.
                        RealmResults<ChatMessage> justSent = realm1.where(ChatMessage.class)
                                .equalTo("justSend", true)
                                .findAll();
                        for (ChatMessage message : justSent) {
                            message.setJustSend(false);
                        }

                        Integer[] deletedIds = response.getDeletedIds();

                        // The in filter below always gets at least one value; the placeholder 0
                        // deletes nothing unless a stored message has id 0.
                        if (deletedIds.length == 0) {
                            deletedIds = new Integer[]{0};
                        }

                        List<ChatMessage> messages = response.getMessages();

                        int currentUserId = AccessManager.getInstance().getCurrentUserId();

                        // Known messages keep their local read flag so a refresh does not mark
                        // them unread again; new messages sent by the current user are stored as
                        // read; others keep the value from the response.
                        for (ChatMessage message : messages) {
                            message.setEventId(eventId);
                            ChatMessage realmMessage = realm1
                                    .where(ChatMessage.class)
                                    .equalTo("id", message.getId())
                                    .findFirst();

                            if (realmMessage != null) {
                                message.setRead(realmMessage.isRead());
                            } else if (message.getSenderId() == currentUserId){
                                message.setRead(true);
                            }
                        }

                        // Deletion runs before the insert, so an id that is both deleted and
                        // returned ends up stored.
                        realm1
                                .where(ChatMessage.class)
                                .in("id", deletedIds)
                                .findAll()
                                .deleteAllFromRealm();

                        realm1.insertOrUpdate(messages);
                    });

                    realm.close();

                    // Posted after the transaction commits, so subscribers that query Realm see
                    // the new messages.
                    EventBus.getDefault().post(new ChatMessagesLoadedEvent(chatmateId));

                    return Observable.just(null);
                });

    }

    @Override
    public Observable<Integer> readMessages(Integer[] messageIds, int chatmateId) {
        return Observable.just(messageIds)
                .flatMap(ids -> {
                    Realm realm = Realm.getDefaultInstance();

                    final int eventId = AccessManager.getInstance().getCurrentEventId();

                    if (ids.length > 0) {
                        final RealmResults<ChatMessage> messages = realm.where(ChatMessage.class)
                                .in("id", ids)
                                .findAll();

                        realm.executeTransaction(realm1 -> {
                            for (ChatMessage message : messages) {
                                if (message != null) {
                                    message.setRead(true);
                                }
                            }
                        });
                    }

                    realm.close();

                    return Observable.just(getUnreadCount(eventId, chatmateId));
                });
    }

    @Override
    public Observable<List<Chat>> getChatsFromCache() {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();

            int eventId = AccessManager.getInstance().getCurrentEventId();

            RealmResults<Chat> chats = realm.where(Chat.class)
                    .equalTo("eventId", eventId)
                    .findAll();
            chats = chats.distinct("id");
            List<Chat> unmanagedChats = realm.copyFromRealm(chats);

            for (Chat chat : unmanagedChats) {
                int chatmateId = chat.getChatmateId();

                // Passing false includes justSend copies, so a message just sent shows as the last
                // message.
                ChatMessage lastMessage = getLastMessage(eventId, chatmateId, false);

                if (lastMessage != null) {
                    chat.setLastMessage(lastMessage.getMessage());
                    chat.setLastMessageId(lastMessage.getId());
                }

                // The branch tests getSenderId but looks the attendee up by chatmateId; an
                // attendee missing from the cache leaves chatmate and avatar unset.
                if (chat.getSenderId() != 0) {
                    AttendeeRepository attendeeRepository = RepositoryProvider.provideAttendeeRepository();

                    Attendee attendee = attendeeRepository.getCachedObjectSync(chatmateId);

                    if (attendee != null) {
                        chat.setChatmate(attendee);
                        chat.setAvatarUrl(attendee.getAvatar());
                    }
                } else {
                    chat.setAvatarUrl(RepositoryProvider.provideEventRepository().getCurrentEvent().getIcon());
                }

                // Each chat opens its own Realm queries for the last message and unread count, so
                // cost grows with the number of chats.
                chat.setUnreadCount(getUnreadCount(eventId, chatmateId));


            }

            realm.close();
            return unmanagedChats;
        });
    }

    @Override
    public Observable<ChatMessagesData> getMessagesFromCache(int chatmateId, int savedMessageId) {
        return Observable.fromCallable(() -> {
            Realm realm = Realm.getDefaultInstance();

            int eventId = AccessManager.getInstance().getCurrentEventId();

            RealmQuery<ChatMessage> query = realm.where(ChatMessage.class)
                    .equalTo("eventId", eventId);

            query = filterMessages(query, chatmateId);

            List<ChatMessage> messages = query.findAllSorted("id");
            List<ChatMessage> unmanagedMessages = new ArrayList<>(realm.copyFromRealm(messages));

            int currentUserId = AccessManager.getInstance().getCurrentUserId();

            // Narrows the same conversation query to unread messages from other users.
            RealmResults<ChatMessage> unreadMessages = query.equalTo("isRead", false)
                    .notEqualTo("senderId", currentUserId)
                    .findAllSorted("id", Sort.ASCENDING);

            int scrollPosition;
            int messageId = savedMessageId;
            int unreadMessagesCount = unreadMessages.size();
            // A positive saved id is kept; a saved id of 0 with unread messages becomes the first
            // unread id; every other case gives -1. Example: saved 0, unread ids 12 and 15, gives
            // 12, and scrollPosition becomes the index of 12.
            if (unreadMessagesCount > 0 && messageId == 0) {
                messageId = unreadMessages.first().getId();
            } else if (messageId <= 0) {
                messageId = -1;
            }

            scrollPosition = -1;

            for (int i = 0; i < unmanagedMessages.size(); i++) {
                ChatMessage message = unmanagedMessages.get(i);

                int authorId = message.getSenderId();
                AttendeeRepository attendeeRepository = RepositoryProvider.provideAttendeeRepository();

                // The author is null when the attendee is not cached.
                Attendee author = attendeeRepository.getCachedObjectSync(authorId);

                message.setAuthor(author);

                // scrollPosition stays -1 when messageId is -1 or not in the list.
                if (scrollPosition == -1 && message.getId() == messageId) {
                    scrollPosition = i;
                }
            }

            realm.close();

            return new ChatMessagesData(unmanagedMessages, scrollPosition, messageId, unreadMessagesCount);
        });
    }

    @Override
    public Observable<Void> send(int receiverId, String text, int parentMessageId) {
        ApiMap map = ApiMap.builder()
                .withEventId()
                .withSession()
                .build();

        map.put("receiverId", String.valueOf(receiverId));
        map.put("message", text);

        if (parentMessageId != 0) {
            map.put("parentMessage", String.valueOf(parentMessageId));
        }

        return ApiFactory
                .getChatApi()
                .send(map)
                .flatMap(ApiResponse::handleError)
                .map(ApiResponse::getData)
                .flatMap(message -> {

                    int eventId = AccessManager.getInstance().getCurrentEventId();
                    int currentUserId = AccessManager.getInstance().getCurrentUserId();

                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setId(message.getId());
                    chatMessage.setEventId(eventId);
                    chatMessage.setSenderId(currentUserId);
                    // Sender and receiver come from the current user and the argument, while id,
                    // date, text and parent come from the response.
                    chatMessage.setReceiverId(receiverId);
                    chatMessage.setDate(message.getDate());
                    chatMessage.setMessage(message.getMessage());
                    chatMessage.setJustSend(true);
                    chatMessage.setRead(true);
                    chatMessage.setParentMessageId(message.getParentMessageId());

                    Realm realm = Realm.getDefaultInstance();

                    realm.executeTransaction(realm1 -> realm1.insertOrUpdate(chatMessage));

                    realm.close();

                    return Observable.just(null);
                });
    }

}
