/*
 * Puts the parallel speeches header's title TextView into the holder's field and clears it on
 * unbind. A binding can be unbound only once.
 */
package pro.zensatro.zensatro.screens.program.parallel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

/**
 * Binds the title of the parallel speeches header.
 */
public class ParallelSpeechHeaderHolder_ViewBinding<T extends ParallelSpeechHeaderHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ParallelSpeechHeaderHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The lookup fails with the field's description if the layout lacks header_title or it is
        // not a TextView.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'titleView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;

        // Clearing target makes this binding spent.
        this.target = null;
    }
}
