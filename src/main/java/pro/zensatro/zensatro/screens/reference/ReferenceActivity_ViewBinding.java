/*
 * Wires ReferenceActivity's refresh layout, list and empty-state views on top of the base activity
 * binding, and clears them on unbind. The base fields are bound first through super, then these
 * ids are looked up in source.
 */
package pro.zensatro.zensatro.screens.reference;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

public class ReferenceActivity_ViewBinding<T extends ReferenceActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ReferenceActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // emptyLayout is used only as a plain View, so it is looked up without a type check.
    target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind so that these fields can still be nulled
    // afterwards.
    T target = this.target;
    super.unbind();

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.emptyLayout = null;
    target.emptyImage = null;
    target.emptyText = null;
  }
}
