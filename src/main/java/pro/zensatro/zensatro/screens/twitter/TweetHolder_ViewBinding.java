/*
 * Assigns TweetHolder's four view fields from the row layout and clears them on unbind. bind and
 * getAuthorSpan use these fields, so the binding must run first. A missing or wrongly typed view
 * id fails in the constructor, with the field named in the message.
 */
package pro.zensatro.zensatro.screens.twitter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class TweetHolder_ViewBinding<T extends TweetHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TweetHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.tweet_content, "field 'contentView'", TextView.class);
    target.authorView = Utils.findRequiredViewAsType(source, R.id.tweet_author, "field 'authorView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.tweet_date, "field 'dateView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.tweet_image, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentView = null;
    target.authorView = null;
    target.dateView = null;
    target.imageView = null;

    this.target = null;
  }
}
