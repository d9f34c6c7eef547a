/*
 * Connects a SpeechInlineHolder to the views of its row. The constructor finds each view by id in
 * the source view and stores it in the matching holder field. unbind nulls those fields and the
 * held target. So the constructor must run before the holder's bind touches any view, and unbind
 * works only once.
 */
package pro.zensatro.zensatro.screens.program.inline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

public class SpeechInlineHolder_ViewBinding<T extends SpeechInlineHolder> implements Unbinder {
  /**
   * Held until unbind. Null means the bindings were already cleared.
   */
  protected T target;

  /**
   * All nine views are required. A missing id or a view of the wrong type makes the lookup throw
   * an exception naming the field.
   */
  @UiThread
  public SpeechInlineHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.timeView = Utils.findRequiredViewAsType(source, R.id.speech_time, "field 'timeView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.speech_title, "field 'titleView'", TextView.class);
    target.moderatorsLineView = Utils.findRequiredViewAsType(source, R.id.speech_moderators_line, "field 'moderatorsLineView'", TextView.class);
    target.speakersLineView = Utils.findRequiredViewAsType(source, R.id.speech_speakers_line, "field 'speakersLineView'", TextView.class);
    target.moderatorsLayout = Utils.findRequiredView(source, R.id.speech_moderators_layout, "field 'moderatorsLayout'");
    target.speakersLayout = Utils.findRequiredView(source, R.id.speech_speakers_layout, "field 'speakersLayout'");
    target.hallLayout = Utils.findRequiredView(source, R.id.speech_hall_layout, "field 'hallLayout'");
    target.hallView = Utils.findRequiredViewAsType(source, R.id.speech_hall, "field 'hallView'", TextView.class);
    target.parallelCountView = Utils.findRequiredViewAsType(source, R.id.speech_parallel_count, "field 'parallelCountView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again after a successful unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops every reference the holder has to its views.
    target.timeView = null;
    target.titleView = null;
    target.moderatorsLineView = null;
    target.speakersLineView = null;
    target.moderatorsLayout = null;
    target.speakersLayout = null;
    target.hallLayout = null;
    target.hallView = null;
    target.parallelCountView = null;

    // Clearing target is what makes a later unbind fail.
    this.target = null;
  }
}
