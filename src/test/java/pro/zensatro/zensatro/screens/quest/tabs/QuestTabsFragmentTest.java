/*
 * Checks that a quest code read by QuestScannerActivity reaches the server and that its points are
 * added to the earned count on main. With no camera under Robolectric, the test pushes a decoded
 * result into the scanner view's own result handler. It then reads the message dialog and the new
 * earned count.
 */
package pro.zensatro.zensatro.screens.quest.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.util.Base64;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import pro.zensatro.zensatro.AppTestBase;
import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.main.MainActivity;
import pro.zensatro.zensatro.screens.quest.quests.QuestScannerActivity;

public class QuestTabsFragmentTest extends AppTestBase {

    @Test
    public void aScannedQuestCodeIsSentAndItsPointsAreShown() throws Exception {
        signIn(ANNA, ANNA_PASS);
        MainActivity main = (MainActivity) visitEvent();
        // Selecting the quest item brings up the tabs with the earned count, which is read as a
        // number to compare after the scan.
        main.onSimpleItemSelected(R.id.id_drawer_item_quest);
        settle();
        TextView earned = main.findViewById(R.id.earned_points);
        int earnedBefore = Integer.parseInt(earned.getText().toString());

        main.findViewById(R.id.quest_button).performClick();
        Activity scanner = openNext(main);
        assertEquals(QuestScannerActivity.class, scanner.getClass());

        // What the code at the plenary session holds: quest 902 and its pass, as Base64 JSON
        String code = Base64.encodeToString(
                "{\"questId\":902,\"qpass\":\"plen-51\"}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // The camera can't run here: the decoded code goes to the scanner view as its decoder does,
        // and the host plays the beep that follows as any sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        BarcodeView view = ((DecoratedBarcodeView) scanner.findViewById(R.id.zxing_barcode_scanner)).getBarcodeView();
        // resultHandler is private in BarcodeView, so reflection opens it; a renamed field in the
        // library makes getDeclaredField throw here.
        Field field = BarcodeView.class.getDeclaredField("resultHandler");
        field.setAccessible(true);
        ((Handler) field.get(view)).obtainMessage(R.id.zxing_decode_succeeded,
                new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null)).sendToTarget();
        settle();
        back(scanner);

        MaterialDialog message = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Задание выполнено! Начислено баллов: 15", message.getContentView().getText().toString());
        // Quest 902 is worth 15, so the earned count grows by exactly that.
        assertEquals(earnedBefore + 15, Integer.parseInt(earned.getText().toString()));
    }
}
