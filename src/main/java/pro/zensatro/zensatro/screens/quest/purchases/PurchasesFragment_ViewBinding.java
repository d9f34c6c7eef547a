/*
 * Extends the base list fragment's view binding with the swipe-refresh layout. The constructor
 * binds it after the inherited views, and unbind clears it once the base unbind has run, using the
 * target saved beforehand.
 */
package pro.zensatro.zensatro.screens.quest.purchases;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.fragments.BaseListFragment_ViewBinding;

public class PurchasesFragment_ViewBinding<T extends PurchasesFragment> extends BaseListFragment_ViewBinding<T> {

    @UiThread
    public PurchasesFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();
        target.swipeRefreshLayout = null;
    }
}
