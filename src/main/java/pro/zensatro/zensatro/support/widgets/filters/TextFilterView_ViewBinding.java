/*
 * Connects TextFilterView to its layout. The constructor finds the title and value text views by
 * id in the source hierarchy and assigns them to the target. unbind nulls both fields and then the
 * target, so a second call throws an IllegalStateException.
 */
package pro.zensatro.zensatro.support.widgets.filters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class TextFilterView_ViewBinding<T extends TextFilterView> implements Unbinder {

    protected T target;

    @UiThread
    public TextFilterView_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if either id is missing or the view found is not a TextView; the quoted field
        // name appears in that error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.filter_title, "field 'titleView'", TextView.class);
        target.valueView = Utils.findRequiredViewAsType(source, R.id.filter_value, "field 'valueView'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target becomes null once unbind completes, so this check rejects a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.valueView = null;

        this.target = null;
    }
}
