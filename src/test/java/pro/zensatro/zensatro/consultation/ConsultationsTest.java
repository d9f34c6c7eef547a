package pro.zensatro.zensatro.consultation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.consultation.pages.ConsultationInfoActivity;
import pro.zensatro.zensatro.screens.consultation.pages.ConsultationQuestionActivity;
import pro.zensatro.zensatro.screens.main.MainActivity;

import standin.server.StandInServer;

/** The consultations: the questions under the info header, asking, liking and the pages. */
@Config(qualifiers = "h2000dp")
public class ConsultationsTest extends AppTestBase {

    @Test
    public void aQuestionIsAskedLikedAndOpenedAndTheListFollowsTheServer() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        main.showFragment(R.id.id_drawer_item_consultations);
        settle();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertTrue(texts(list.getChildAt(0)), texts(list.getChildAt(0)).contains("Эксперты форума отвечают"));
        // The most liked first: 1501 (3, Anna's among them), 1502 (1), 1503 (0)
        assertEquals(4, list.getChildCount());
        // Child 0 is the info header, so the three questions sit at children 1 to 3, most liked
        // first.
        assertTrue(texts(list.getChildAt(1)).contains("бета-блокаторы"));
        assertTrue(texts(list.getChildAt(3)).contains("после аблации"));

        // An empty question is not sent; a real one is
        EditText input = main.findViewById(R.id.send_input);
        // The input is still empty here, so the server's count of event 278's questions must stay
        // at 3.
        main.findViewById(R.id.send_action).performClick();
        settle();
        assertEquals(3, questions().size());
        input.setText("Нужна ли антикоагуляция при редких пароксизмах?");
        main.findViewById(R.id.send_action).performClick();
        settle();
        assertEquals(4, questions().size());
        // A successful send clears the input.
        assertEquals("", input.getText().toString());
        assertTrue(texts(list), texts(list).contains("Нужна ли антикоагуляция при редких пароксизмах?\n"));

        // A like on 1502 and Anna's like taken back from 1501: both have 2, the older one first
        rowOf(list, "калий").findViewById(R.id.question_likes_panel).performClick();
        settle();
        rowOf(list, "бета-блокаторы").findViewById(R.id.question_likes_panel).performClick();
        settle();
        // Likes hold user ids: Anna's id 1 is added after the 3 already on 1502. It is removed
        // from 1501, leaving [4,5].
        assertEquals("[3,1]", likes(1502));
        assertEquals("[4,5]", likes(1501));
        // With both at 2, 1502 comes second, at child 2, and its row shows the count 2 on a line
        // of its own.
        assertTrue(texts(list.getChildAt(2)), texts(list.getChildAt(2)).contains("калий") && texts(list.getChildAt(2)).contains("\n2\n"));

        // The list follows what others ask while it is open
        StandInServer.data(db -> {
            JsonObject question = new JsonObject();
            question.addProperty("id", 1599);
            question.addProperty("eventId", 278);
            question.addProperty("userId", 3);
            question.addProperty("name", "Что делать при синкопе на фоне нагрузки?");
            question.addProperty("answer", "");
            question.add("likes", new JsonArray());
            db.getAsJsonArray("consultations").add(question);
            return null;
        });
        // Nothing here reloads the list by hand; ten idle seconds give the screen's own reload
        // time to fetch the new question.
        idleFor(10000);
        assertTrue(texts(list), texts(list).contains("синкопе"));

        // This question's page shows the specialist's answer and the sponsor line.
        rowOf(list, "после аблации").performClick();
        Activity page = openNext(main);
        assertEquals(ConsultationQuestionActivity.class, page.getClass());
        String shown = texts(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Специалист ответил\n") && shown.contains("спорт — после контрольного визита")
                && shown.contains("при поддержке компании «Вектор-Мед»"));
        page.onBackPressed();
        back(page);

        // The header row at child 0 opens the info page, not a question.
        list.getChildAt(0).performClick();
        Activity info = openNext(main);
        assertEquals(ConsultationInfoActivity.class, info.getClass());
        assertTrue(texts(info.getWindow().getDecorView()).contains("Самые популярные вопросы разберут на закрытии."));
    }

    /**
     * Reads the server's state inside StandInServer.data and returns a new array holding only
     * event 278's questions.
     */
    private static JsonArray questions() {
        return StandInServer.data(db -> {
            JsonArray of278 = new JsonArray();
            for (JsonElement q : db.getAsJsonArray("consultations")) {
                if (q.getAsJsonObject().get("eventId").getAsInt() == 278) of278.add(q);
            }
            return of278;
        });
    }

    /**
     * Returns the likes array as JSON text, such as "[3,1]", so the checks also compare the order.
     * It throws if the id is not among event 278's questions.
     */
    private static String likes(int id) {
        for (JsonElement q : questions()) {
            if (q.getAsJsonObject().get("id").getAsInt() == id) return q.getAsJsonObject().get("likes").toString();
        }
        throw new AssertionError("no question " + id);
    }
}
