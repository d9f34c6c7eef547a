/*
 * Finds the holder's photo, like icon and like counter views in the item view by id and stores
 * them in its package-visible fields. Lookup fails with an exception if a view is missing or has
 * the wrong type.
 */
package pro.zensatro.zensatro.screens.gallery.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class GalleryHolder_ViewBinding<T extends GalleryHolder> implements Unbinder {
    protected T target;

    @UiThread
    public GalleryHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", ImageView.class);
        target.iconLikeView = Utils.findRequiredViewAsType(source, R.id.icon_like_view, "field 'iconLikeView'", ImageView.class);
        target.likeCounterView = Utils.findRequiredViewAsType(source, R.id.like_counter_view, "field 'likeCounterView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding is allowed only once, because the target is nulled below and a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.photoView = null;
        target.iconLikeView = null;
        target.likeCounterView = null;
        this.target = null;
    }
}
