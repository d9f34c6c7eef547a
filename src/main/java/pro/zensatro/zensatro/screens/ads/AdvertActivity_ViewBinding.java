/*
 * Connects AdvertActivity's title, date and description TextViews to views in its layout after the
 * base binding runs, and clears those fields again on unbind.
 */
package pro.zensatro.zensatro.screens.ads;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

public class AdvertActivity_ViewBinding<T extends AdvertActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public AdvertActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Throws if the id is absent or the view is not a TextView, naming the field in the message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.advert_title, "field 'titleView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.advert_date, "field 'dateView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.ads_desc, "field 'descView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Keeping target in a local lets the fields be nulled after super.unbind(), whatever that call
    // does to this.target.
    T target = this.target;

    super.unbind();

    target.titleView = null;
    target.dateView = null;
    target.descView = null;
  }
}
