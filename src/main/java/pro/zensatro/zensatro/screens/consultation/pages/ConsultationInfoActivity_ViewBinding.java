/*
 * Connects ConsultationInfoActivity's two TextView fields to views in the inflated layout through
 * ButterKnife utilities, on top of what BaseActivity_ViewBinding binds, and clears them again on
 * unbind.
 */
package pro.zensatro.zensatro.screens.consultation.pages;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

public class ConsultationInfoActivity_ViewBinding<T extends ConsultationInfoActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public ConsultationInfoActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.titleView = Utils.findRequiredViewAsType(source, R.id.question_info_title, "field 'titleView'", TextView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.question_info_content, "field 'contentView'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind(), so the fields can still be nulled
        // through it afterwards.
        final ConsultationInfoActivity target = this.target;

        super.unbind();

        target.titleView = null;
        target.contentView = null;
    }
}
