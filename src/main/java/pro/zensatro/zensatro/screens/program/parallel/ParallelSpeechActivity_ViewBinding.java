/*
 * Binds the recycler_view view to the activity's recyclerView field, on top of what
 * BaseActivity_ViewBinding binds, and clears that field again on unbind.
 */
package pro.zensatro.zensatro.screens.program.parallel;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

public class ParallelSpeechActivity_ViewBinding<T extends ParallelSpeechActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public ParallelSpeechActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // target is captured before super.unbind so the field can still be cleared after the base
        // unbind has run.
        T target = this.target;
        super.unbind();

        target.recyclerView = null;
    }
}
