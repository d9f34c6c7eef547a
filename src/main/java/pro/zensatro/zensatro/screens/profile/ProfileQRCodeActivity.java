package pro.zensatro.zensatro.screens.profile;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.util.EnumMap;
import java.util.Map;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity;

/**
 * Shows the text that ProfileActivity puts in the "text2QR" extra, the profile's vCard, as a QR
 * code that another phone can scan into its contacts.
 */
public class ProfileQRCodeActivity extends BaseActivity {

    private static final String EXTRA_TEXT = "text2QR";

    @BindView(R.id.qrcode_image)
    ImageView qrCodeImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.profile_qrcode_label);

        String text = getIntent().getStringExtra(EXTRA_TEXT);
        // The code fills the narrower side of the screen.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int size = Math.min(metrics.widthPixels, metrics.heightPixels);
        // zxing writes ISO-8859-1 by default, which would turn Cyrillic names into question marks.
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Bitmap bitmap = new BarcodeEncoder().encodeBitmap(text, BarcodeFormat.QR_CODE, size, size, hints);
            qrCodeImage.setImageBitmap(bitmap);
        } catch (WriterException | IllegalArgumentException e) {
            // Too long or missing text: there is no code to show.
            Log.e(TAG, "QR code not made", e);
            showToast(R.string.base_error_unknown);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile_qr_code;
    }
}
