/*
 * Keeps the current event id and current user id in a lazily created singleton. Both are loaded
 * from Hawk storage when the instance is built, and each change is written to Hawk before the
 * field is updated. Zero means none: the resets store 0, and the signed-in checks test for a value
 * above zero. The setters that take an Event or a User return false on null and leave the stored
 * id untouched.
 */
package pro.zensatro.zensatro.managers;

import com.orhanobut.hawk.Hawk;

import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.models.content.users.User;
import pro.zensatro.zensatro.repository.RepositoryProvider;

/**
 * Управление доступом на уровне пользователь-мероприятие <br/>
 *
 */
public class AccessManager {

    private static final String PREFERENCE_CURRENT_EVENT_ID = "current_event_id";
    private static final String PREFERENCE_CURRENT_USER_ID = "current_user_id";

    private volatile static AccessManager instance;
    private static final Object lock = new Object();

    private int currentEventId;
    private int currentUserId;

    private AccessManager() {

        // A default of 0 means that, while nothing is stored yet, no event or user counts as
        // selected.
        currentEventId = Hawk.get(PREFERENCE_CURRENT_EVENT_ID, 0);
        currentUserId = Hawk.get(PREFERENCE_CURRENT_USER_ID, 0);
    }

    public static AccessManager getInstance() {
        // Double-checked locking reads the volatile field once into a local. Only when it is null
        // is the field read again under the lock, so two threads cannot each create an instance.
        AccessManager localInstance = instance;

        if (localInstance == null) {
            synchronized (lock) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new AccessManager();
                }
            }
        }
        return localInstance;
    }


    public int getCurrentEventId() {
        return currentEventId;
    }

    private void setCurrentEventId(int currentEventId) {
        Hawk.put(PREFERENCE_CURRENT_EVENT_ID, currentEventId);
        this.currentEventId = currentEventId;
    }

    /**
     * Установка "текущего" мероприятия
     *
     * @param event Мероприятие
     */
    public boolean setCurrentEvent(Event event) {

        if (event == null) {
            return false;
        }

        setCurrentEventId(event.getId());
        return true;
    }

    /**
     * Сброс текущего мероприятия
     */
    public void resetEvent() {
        setCurrentEventId(0);
    }



    public int getCurrentUserId() {
        return currentUserId;
    }

    private void setCurrentUserId(int currentUserId) {
        Hawk.put(PREFERENCE_CURRENT_USER_ID, currentUserId);
        this.currentUserId = currentUserId;
    }

    /**
     * Сброс текущего пользователя
     */
    public void resetUser() {
        setCurrentUserId(0);
    }

    /**
     * Установка "текущего" пользователя
     *
     * @param user Пользователь
     */
    public boolean setCurrentUser(User user) {

        if (user == null) {
            return false;
        }

        setCurrentUserId(user.getId());
        return true;
    }

    /**
     * Проверяет есть ли залогиненный пользователь (на основе значения currentUserId)
     *
     * @param reset Признак сброса текущего пользователя
     */
    public boolean isUserSignedIn(boolean reset) {

        // The user repository is consulted only when reset is true. If it has no current user, the
        // stored id is zeroed, so the result below becomes false.
        if (reset && RepositoryProvider.provideUserRepository().getCurrentUser() == null) {
            resetUser();
        }

        return currentUserId > 0;
    }

    /**
     * Проверяет есть ли залогиненный пользователь (на основе значения currentUserId)
     *
     * @return Признак наличия пользователя
     */
    public boolean isUserSignedIn() {
        return isUserSignedIn(false);
    }

    /**
     * Проверяет есть ли текущее меропрятие (на основе значения currentEventId)
     */
    public boolean isEventSignedIn() {

        // Unlike the user check, this always consults the event repository, so a persisted id with
        // no matching event is cleared and reported as false.
        if (RepositoryProvider.provideEventRepository().getCurrentEvent() == null) {
            resetEvent();
        }

        return currentEventId > 0;
    }
}
