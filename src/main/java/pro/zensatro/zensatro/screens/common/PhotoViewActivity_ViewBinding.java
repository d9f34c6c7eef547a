/*
 * Binds the photo_view ImageView to PhotoViewActivity.photoView and fails if the layout lacks that
 * view or it is not an ImageView; unbind clears the field again.
 */
package pro.zensatro.zensatro.screens.common;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

public class PhotoViewActivity_ViewBinding<T extends PhotoViewActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public PhotoViewActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Read before super.unbind, which clears this.target.
        T target = this.target;
        super.unbind();

        target.photoView = null;
    }
}
