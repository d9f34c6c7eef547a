package pro.zensatro.zensatro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): the stand-in server in-process on a free port, then the app from its
 * launcher under Robolectric; prints the texts the screen shows and writes target/start.png. Not
 * part of the test run: surefire runs it when asked by name (-Dtest=Start).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity shown = startApp();
        // With no event stored, the branded build opens its event's page over the main screen
        if (shadowOf(shown).peekNextStartedActivity() != null) {
            shown = openNext(shown);
        }
        View decor = shown.getWindow().getDecorView();
        // The event's cover comes from the server
        waitFor("the cover", () -> ((ImageView) decor.findViewById(R.id.event_image)).getDrawable() != null);
        System.out.println("== " + shown.getClass().getSimpleName() + " shows:\n" + texts(decor));

        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/start.png");
    }
}
