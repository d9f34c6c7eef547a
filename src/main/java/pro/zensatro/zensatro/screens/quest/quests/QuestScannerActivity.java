package pro.zensatro.zensatro.screens.quest.quests;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import butterknife.BindView;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity;

/**
 * The capture screen that the quest screens hand to IntentIntegrator.setCaptureActivity. The
 * CaptureManager reads the scan options from the starting intent, scans one code and finishes with
 * the result that IntentIntegrator.parseActivityResult reads back in the caller.
 */
public class QuestScannerActivity extends BaseActivity {

    @BindView(R.id.zxing_barcode_scanner)
    DecoratedBarcodeView barcodeScannerView;

    private CaptureManager capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    @Override
    protected int getLayoutId() {
        // The library's own capture layout holds just the scanner view the binding looks up.
        return R.layout.zxing_capture;
    }

    // The manager opens the camera only while the screen is in front and frees it when it leaves.

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The manager asks for the camera itself and starts it once granted.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view turns the torch on and off with the volume keys.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
