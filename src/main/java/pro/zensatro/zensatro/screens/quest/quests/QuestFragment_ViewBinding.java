/*
 * Extends the base list fragment binding to find the quest screen's refresh layout, info panel and
 * its two text views in the inflated view, requiring each to exist with the given type, and clears
 * them on unbind.
 */
package pro.zensatro.zensatro.screens.quest.quests;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.fragments.BaseListFragment_ViewBinding;

public class QuestFragment_ViewBinding<T extends QuestFragment> extends BaseListFragment_ViewBinding<T> {
  @UiThread
  public QuestFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.questInfoLayout = Utils.findRequiredViewAsType(source, R.id.quest_info_layout, "field 'questInfoLayout'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.quest_info_title, "field 'titleView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.quest_info_content, "field 'contentView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read before super.unbind runs, so the fields below are cleared on that same
    // instance whatever the base does with its own reference.
    T target = this.target;
    super.unbind();

    target.swipeRefreshLayout = null;
    target.questInfoLayout = null;
    target.titleView = null;
    target.contentView = null;
  }
}
