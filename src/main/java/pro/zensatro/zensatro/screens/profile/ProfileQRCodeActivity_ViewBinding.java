/*
 * Adds the QR code activity's image view to the base activity bindings and clears it again on
 * unbind, with the base bindings set up and released first.
 */
package pro.zensatro.zensatro.screens.profile;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

public class ProfileQRCodeActivity_ViewBinding<T extends ProfileQRCodeActivity> extends BaseActivity_ViewBinding<T>
{

    @UiThread
    public ProfileQRCodeActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.qrCodeImage = Utils.findRequiredViewAsType(source, R.id.qrcode_image, "field 'qrCodeImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind so its field can still be cleared afterwards.
        ProfileQRCodeActivity target = (ProfileQRCodeActivity) this.target;

        super.unbind();

        target.qrCodeImage = null;
    }
}
