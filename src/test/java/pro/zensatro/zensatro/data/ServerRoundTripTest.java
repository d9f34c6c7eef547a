/*
 * Runs the app's repositories against the server the tests start and checks that what one call
 * writes, a later call reads back. The covered cases are sign-in and registration errors by code,
 * a talk favourite, a chat message fetched by a second user after the local chat cache is wiped,
 * and survey percentages after a vote. Every call blocks with toBlocking().first(), so the steps
 * run strictly in order. assertError unwraps the exception a blocking call throws to reach the
 * ApiError and its code.
 */
package pro.zensatro.zensatro.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.realm.Realm;

import java.util.List;

import org.junit.Test;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.api.response.ApiError;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.models.content.chat.ChatMessage;
import pro.zensatro.zensatro.models.content.surveys.Result;
import pro.zensatro.zensatro.models.content.users.User;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.repository.interfaces.ChatRepository;
import pro.zensatro.zensatro.repository.interfaces.InterviewRepository;
import pro.zensatro.zensatro.repository.interfaces.SpeechRepository;
import pro.zensatro.zensatro.repository.interfaces.UserRepository;

/** The app's repositories against the stand-in server: what one call writes, another reads back. */
public class ServerRoundTripTest extends AppTestBase {

    @Test
    public void signInChecksThePasswordAndRegisterRefusesATakenEmail() {
        UserRepository users = RepositoryProvider.provideUserRepository();
        // A wrong password must fail with code 1002 and leave nobody signed in.
        assertError(1002, () -> users.auth(ANNA, "wrong", "test-device").toBlocking().first());
        assertFalse(AccessManager.getInstance().isUserSignedIn());

        User anna = signIn(ANNA, ANNA_PASS);
        assertTrue(anna.getId() > 0);
        assertEquals(anna.getId(), AccessManager.getInstance().getCurrentUserId());

        // An email already in use is refused with 1003.
        assertError(1003, () -> users.register(IGOR, "secret1", "Игорь", "test-device").toBlocking().first());
        User created = users.register("new.user@example.ru", "secret1", "Новый Участник", "test-device")
                .toBlocking().first();
        // Registration signs the new user in: the current user id is the created one.
        assertEquals(created.getId(), AccessManager.getInstance().getCurrentUserId());
        // Signing in again with the new credentials returns the same id, so registration stored
        // the password.
        assertEquals(created.getId(), signIn("new.user@example.ru", "secret1").getId());
    }

    @Test
    public void aFavouriteTalkIsKeptOnTheServer() {
        signIn(ANNA, ANNA_PASS);
        DataLayerTest.enterEvent(278);
        SpeechRepository speeches = RepositoryProvider.provideSpeechRepository();
        speeches.addToFavorites(1003, 278).toBlocking().first();
        // Reloading favourites with the flag true pulls them from the server, so the id seen
        // afterwards came back from the server, not only from the local add.
        speeches.loadFavourites(278, true).toBlocking().first();
        assertTrue(List.of(speeches.getFavoriteIds()).contains(1003));

        speeches.removeFromFavourites(1003, 278).toBlocking().first();
        speeches.loadFavourites(278, true).toBlocking().first();
        assertFalse(List.of(speeches.getFavoriteIds()).contains(1003));
    }

    @Test
    public void aChatMessageSentIsFetchedByAnotherUser() {
        int anna = signIn(ANNA, ANNA_PASS).getId();
        DataLayerTest.enterEvent(278);
        ChatRepository chat = RepositoryProvider.provideChatRepository();
        // The message is sent by ANNA in event 278.
        chat.send(0, "Встречаемся у зала А", 0).toBlocking().first();
        // Another phone has none of this one's cache
        Realm realm = Realm.getDefaultInstance();
        // Every cached ChatMessage is deleted, so the message can come back only through
        // loadMessages.
        realm.executeTransaction(r -> r.where(ChatMessage.class).findAll().deleteAllFromRealm());
        realm.close();

        signIn(IGOR, IGOR_PASS);
        chat.loadMessages(278, 0).toBlocking().first();
        List<ChatMessage> messages = chat.getMessagesFromCache(0, 0).toBlocking().first().getMessages();
        // The newest message is expected last in the cached list.
        ChatMessage last = messages.get(messages.size() - 1);
        assertEquals("Встречаемся у зала А", last.getMessage());
        assertEquals(anna, last.getSenderId());
    }

    @Test
    public void aVoteChangesTheSurveyResults() {
        signIn(ANNA, ANNA_PASS);
        InterviewRepository interview = RepositoryProvider.provideInterviewRepository();
        // The percent for answer 9053 in survey 806 is read before and after the vote; the
        // assertion message shows both values.
        double before = percent(interview.loadSurveyResults(806).toBlocking().first(), 9053);
        interview.vote(806, 9053, null, null).toBlocking().first();
        double after = percent(interview.loadSurveyResults(806).toBlocking().first(), 9053);
        assertTrue(before + " -> " + after, after > before);
    }

    /**
     * Sums the percent of results with the given answer id, giving 0 when the answer is absent.
     */
    private static double percent(List<Result> results, int answerId) {
        return results.stream().filter(r -> r.getId() == answerId).mapToDouble(Result::getPercent).sum();
    }

    /**
     * fail() throws an AssertionError, which is not a RuntimeException, so a call that wrongly
     * succeeds is not swallowed by the catch.
     */
    private static void assertError(int code, Runnable call) {
        try {
            call.run();
            fail("expected the server's error " + code);
        } catch (RuntimeException e) {
            // The blocking call may throw the ApiError itself or wrap it in another
            // RuntimeException, so the cause is taken from whichever applies.
            Throwable cause = e instanceof ApiError ? e : e.getCause();
            assertTrue(String.valueOf(e), cause instanceof ApiError);
            assertEquals(code, ((ApiError) cause).getCode());
        }
    }
}
