/*
 * Links the cup holder's required root view from the inflated row and clears it again on unbind.
 * The binding keeps its target only until the first unbind, so a second unbind call throws
 * IllegalStateException.
 */
package pro.zensatro.zensatro.screens.quest.quests;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class QuestCupHolder_ViewBinding<T extends QuestCupHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QuestCupHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.root, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;

    this.target = null;
  }
}
