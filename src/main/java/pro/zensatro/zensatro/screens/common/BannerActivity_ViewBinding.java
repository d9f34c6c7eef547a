/*
 * Wires BannerActivity to its layout: the banner image is assigned to bannerView and also gets a
 * click listener that calls onBannerClick, and the close view gets one that calls onCloseClick.
 * unbind clears the base bindings first, then the field, and then detaches both listeners.
 */
package pro.zensatro.zensatro.screens.common;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

public class BannerActivity_ViewBinding<T extends BannerActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so unbind can remove the listeners set here.
     */
    private View bannerClickView;
    private View closeClickView;

    @UiThread
    public BannerActivity_ViewBinding(T target, View source) {
        super(target, source);

        // The error text names both the field and the method, because this one view serves both.
        View bannerClickView = Utils.findRequiredView(source, R.id.banner_image, "field 'bannerView' and method 'onBannerClick'");
        target.bannerView = Utils.castView(bannerClickView, R.id.banner_image, "field 'bannerView'", ImageView.class);

        this.bannerClickView = bannerClickView;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap calls onBannerClick once.
        bannerClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBannerClick();
            }
        });

        closeClickView = Utils.findRequiredView(source, R.id.banner_close, "method 'onCloseClick'");
        closeClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        // target is read before super.unbind, which sets it to null.
        T target = this.target;
        super.unbind();

        target.bannerView = null;

        bannerClickView.setOnClickListener(null);
        bannerClickView = null;

        closeClickView.setOnClickListener(null);
        closeClickView = null;
    }

}
