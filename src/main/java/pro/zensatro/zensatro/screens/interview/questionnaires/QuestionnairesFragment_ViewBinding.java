/*
 * Binds the fragment's swipe-refresh layout on top of the list views the base binding attaches,
 * and clears it again on unbind.
 */
package pro.zensatro.zensatro.screens.interview.questionnaires;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.fragments.BaseListFragment_ViewBinding;

public class QuestionnairesFragment_ViewBinding<T extends QuestionnairesFragment> extends BaseListFragment_ViewBinding<T> {
    @UiThread
    public QuestionnairesFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // The target is held in a local before super.unbind(), so the field can still be cleared
        // through it afterwards.
        QuestionnairesFragment target = (QuestionnairesFragment) this.target;
        super.unbind();
        target.swipeRefreshLayout = null;
    }
}
