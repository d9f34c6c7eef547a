/*
 * Finds the info screen's toolbar and both text views in the activity's view on top of the base
 * activity binding, requiring each to exist with the given type, and clears them on unbind.
 */
package pro.zensatro.zensatro.screens.quest.quests;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

public class QuestInfoActivity_ViewBinding<T extends QuestInfoActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public QuestInfoActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.quest_info_title, "field 'titleView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.quest_info_content, "field 'contentView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind so that these three fields are cleared on the same target.
    T target = this.target;
    super.unbind();

    target.toolbar = null;
    target.titleView = null;
    target.contentView = null;
  }
}
