/*
 * Binds the quest header's title TextView into the holder and clears it on unbind, which may run
 * only once.
 */
package pro.zensatro.zensatro.screens.quest.quests;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

/**
 * Binds the title of the quest list header.
 */
public class QuestQuestionHeaderHolder_ViewBinding<T extends QuestQuestionHeaderHolder> implements Unbinder {
    protected T target;

    @UiThread
    public QuestQuestionHeaderHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The layout id is header_title_view, not the header_title used by the program header, so
        // the two header layouts do not share ids.
        target.headerTitleView = Utils.findRequiredViewAsType(source, R.id.header_title_view, "field 'headerTitleView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headerTitleView = null;

        this.target = null;
    }
}
