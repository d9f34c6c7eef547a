/*
 * Wires TweetActivity's root view field and its image and share click handlers to the layout, on
 * top of the base activity's bindings. Clicks go through DebouncingOnClickListener, so a second
 * tap in the same frame is ignored. unbind copies the target before the base class runs, then
 * clears the field and detaches both listeners.
 */
package pro.zensatro.zensatro.screens.twitter;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

public class TweetActivity_ViewBinding<T extends TweetActivity> extends BaseActivity_ViewBinding<T> {

    private View imageClickView;
    private View shareClickView;

    @UiThread
    public TweetActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.rootView = Utils.findRequiredViewAsType(source, R.id.tweet_root, "field 'rootView'", ViewGroup.class);
        imageClickView = Utils.findRequiredView(source, R.id.tweet_image, "method 'onImageClick'");
        imageClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onImageClick();
            }
        });
        shareClickView = Utils.findRequiredView(source, R.id.tweet_share, "method 'onShareClick'");
        shareClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onShareClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied first so its field can still be cleared after super.unbind runs.
        final T target = (T) this.target;

        super.unbind();

        target.rootView = null;
        // Removing the listeners means the views no longer hold a reference to the activity.
        imageClickView.setOnClickListener(null);
        imageClickView = null;
        shareClickView.setOnClickListener(null);
        shareClickView = null;
    }
}
