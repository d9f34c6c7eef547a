package pro.zensatro.zensatro.screens.badge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

/**
 * Binds the badge's three text lines.
 */
public class BadgeFragment_ViewBinding<T extends BadgeFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BadgeFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.nameView = Utils.findRequiredViewAsType(source, R.id.badge_name, "field 'nameView'", TextView.class);
        target.jobTitleView = Utils.findRequiredViewAsType(source, R.id.badge_job_title, "field 'jobTitleView'", TextView.class);
        target.companyView = Utils.findRequiredViewAsType(source, R.id.badge_company, "field 'companyView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nameView = null;
        target.jobTitleView = null;
        target.companyView = null;

        this.target = null;
    }
}
