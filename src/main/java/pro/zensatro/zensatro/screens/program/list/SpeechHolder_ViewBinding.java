package pro.zensatro.zensatro.screens.program.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;

/**
 * Connects each view field of a SpeechHolder to the view with its id inside the row, and clears
 * those fields again on unbind. The constructor makes twelve required lookups; in Butter Knife
 * these fail with an error naming the field when an id is missing, which is what the string
 * argument is for. unbind nulls every field and then the target, so a second call fails.
 */
public class SpeechHolder_ViewBinding<T extends SpeechHolder> implements Unbinder {
    /**
     * Null once unbind has run, which marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public SpeechHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The AsType lookups also cast the found view to the field's widget type.
        target.timeView = Utils.findRequiredViewAsType(source, R.id.speech_time, "field 'timeView'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.speech_title, "field 'titleView'", TextView.class);
        // Fields declared as plain View need no cast.
        target.groupIcon = Utils.findRequiredView(source, R.id.speech_title_group, "field 'groupIcon'");
        target.moderatorsLineView = Utils.findRequiredViewAsType(source, R.id.speech_moderators_line, "field 'moderatorsLineView'", TextView.class);
        target.speakersLineView = Utils.findRequiredViewAsType(source, R.id.speech_speakers_line, "field 'speakersLineView'", TextView.class);
        target.moderatorsLayout = Utils.findRequiredView(source, R.id.speech_moderators_layout, "field 'moderatorsLayout'");
        target.speakersLayout = Utils.findRequiredView(source, R.id.speech_speakers_layout, "field 'speakersLayout'");
        target.hallLayout = Utils.findRequiredView(source, R.id.speech_hall_layout, "field 'hallLayout'");
        target.hallView = Utils.findRequiredViewAsType(source, R.id.speech_hall, "field 'hallView'", TextView.class);
        target.parallelCountView = Utils.findRequiredViewAsType(source, R.id.speech_parallel_count, "field 'parallelCountView'", TextView.class);
        target.favoriteIcon = Utils.findRequiredViewAsType(source, R.id.speech_favorite_icon, "field 'favoriteIcon'", ImageView.class);
        target.bottomDivider = Utils.findRequiredView(source, R.id.speech_bottom_divider, "field 'bottomDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind is rejected instead of silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.timeView = null;
        target.titleView = null;
        target.groupIcon = null;
        target.moderatorsLineView = null;
        target.speakersLineView = null;
        target.moderatorsLayout = null;
        target.speakersLayout = null;
        target.hallLayout = null;
        target.hallView = null;
        target.parallelCountView = null;
        target.favoriteIcon = null;
        target.bottomDivider = null;

        // Dropping the target is what makes a repeated unbind detectable.
        this.target = null;
    }
}
