/*
 * Checks a fresh start: the app opens on the main screen, which then opens the event screen, and
 * that screen's visible text must include the event title served by the server.
 */
package pro.zensatro.zensatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

import pro.zensatro.zensatro.screens.events.EventActivity;
import pro.zensatro.zensatro.screens.main.MainActivity;

public class StartTest extends AppTestBase {

    @Test
    public void aFreshInstallOpensTheBrandedEventFromTheServer() throws Exception {
        Activity main = startApp();
        assertEquals(MainActivity.class, main.getClass());

        Activity event = openNext(main);
        assertEquals(EventActivity.class, event.getClass());
        // The collected text is also the assertion's message, so a missing title prints everything
        // the screen did show.
        String shown = texts(event.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Кардиофорум «Сердце и сосуды» 2027"));
    }
}
