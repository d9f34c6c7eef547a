/*
 * Extends the base activity binding with the barcode scanner view of QuestScannerActivity.
 */
package pro.zensatro.zensatro.screens.quest.quests;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

public class QuestScannerActivity_ViewBinding<T extends QuestScannerActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public QuestScannerActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.barcodeScannerView = Utils.findRequiredViewAsType(source, R.id.zxing_barcode_scanner, "field 'barcodeScannerView'", DecoratedBarcodeView.class);
    }

    @Override
    public void unbind() {
        // target is copied into a local before super.unbind, so the scanner field can still be
        // nulled even if the base call clears this.target.
        T target = this.target;

        super.unbind();

        target.barcodeScannerView = null;
    }
}
