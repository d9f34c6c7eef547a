/*
 * Connects a speech screen's view fields to the views in its layout and routes two button taps to
 * the screen, on top of what the base binding already binds. The constructor looks up every view
 * by id through ButterKnife's Utils, so a layout missing any of these ids fails at construction
 * with an error that names the field or method. The question and notification views are also kept
 * in fields of this binding, so that unbind can detach their listeners later. Call unbind once the
 * screen's views are no longer used; it nulls every field assigned here.
 */
package pro.zensatro.zensatro.screens.program;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;
import pro.zensatro.zensatro.support.widgets.SimpleRatingBar;

/**
 * The type parameter lets subclasses of SpeechActivity reuse this binding and still reach their
 * own fields through the target.
 */
public class SpeechActivity_ViewBinding<T extends SpeechActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View questionView;
  private View notificationView;

  @UiThread
  public SpeechActivity_ViewBinding(final T target, View source) {
    // The base binding runs first and binds its own fields on the same target before the
    // speech-specific lookups below.
    super(target, source);

    // Reused for both click-bound views; each one's reference is copied into its own field right
    // after lookup.
    View view;
    // Each lookup casts the found view to the given class, so a view of another type under this id
    // fails here, not later at use.
    target.timeView = Utils.findRequiredViewAsType(source, R.id.speech_time, "field 'timeView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.speech_date, "field 'dateView'", TextView.class);
    target.sectionView = Utils.findRequiredViewAsType(source, R.id.speech_section, "field 'sectionView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.speech_title, "field 'titleView'", TextView.class);
    target.hallView = Utils.findRequiredViewAsType(source, R.id.speech_hall, "field 'hallView'", TextView.class);
    target.ratingLayout = Utils.findRequiredViewAsType(source, R.id.speech_rating_layout, "field 'ratingLayout'", ViewGroup.class);
    target.ratingValueView = Utils.findRequiredViewAsType(source, R.id.speech_rating_value, "field 'ratingValueView'", TextView.class);
    target.ratingBar =
        Utils.findRequiredViewAsType(source, R.id.speech_rating_bar, "field 'ratingBar'", SimpleRatingBar.class);
    target.questionLayout =
        Utils.findRequiredViewAsType(source, R.id.speech_question_layout, "field 'questionLayout'", ViewGroup.class);
    target.notificationLayout =
        Utils.findRequiredViewAsType(source, R.id.speech_notification_layout, "field 'notificationLayout'",
            ViewGroup.class);
    target.notificationCounter =
        Utils.findRequiredViewAsType(source, R.id.speech_notification_counter, "field 'notificationCounter'",
            TextView.class);
    target.descLayout = Utils.findRequiredViewAsType(source, R.id.speech_desc_layout, "field 'descLayout'", ViewGroup.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.speech_desc, "field 'descView'", TextView.class);
    target.moderatorsLayout =
        Utils.findRequiredViewAsType(source, R.id.speech_moderators_layout, "field 'moderatorsLayout'", ViewGroup.class);
    target.moderatorsSectionTitle =
        Utils.findRequiredViewAsType(source, R.id.moderators_section_title, "field 'moderatorsSectionTitle'",
            TextView.class);
    target.moderatorsRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.recycler_view_moderators, "field 'moderatorsRecyclerView'",
            RecyclerView.class);
    target.speakersLayout =
        Utils.findRequiredViewAsType(source, R.id.speech_speakers_layout, "field 'speakersLayout'", ViewGroup.class);
    target.speakersSectionTitle =
        Utils.findRequiredViewAsType(source, R.id.speakers_section_title, "field 'speakersSectionTitle'",
            TextView.class);
    target.speakersRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.recycler_view_speakers, "field 'speakersRecyclerView'",
            RecyclerView.class);
    target.surveysLayout =
        Utils.findRequiredViewAsType(source, R.id.speech_surveys_layout, "field 'surveysLayout'", ViewGroup.class);
    target.surveysRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.recycler_view_surveys, "field 'surveysRecyclerView'",
            RecyclerView.class);
    target.speechesLayout =
        Utils.findRequiredViewAsType(source, R.id.speech_child_speeches_layout, "field 'speechesLayout'",
            ViewGroup.class);
    target.speechesTitleView =
        Utils.findRequiredViewAsType(source, R.id.speech_child_speeches_title, "field 'speechesTitleView'",
            TextView.class);
    target.speechesRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.recycler_view_speeches, "field 'speechesRecyclerView'",
            RecyclerView.class);
    target.attachmentsLayout =
        Utils.findRequiredViewAsType(source, R.id.speech_attachment_layout, "field 'attachmentsLayout'",
            ViewGroup.class);
    target.attachmentsRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.recycler_view_attachments, "field 'attachmentsRecyclerView'",
            RecyclerView.class);
    // The description string names the handler, so a missing view reports which click method could
    // not be bound.
    view = Utils.findRequiredView(source, R.id.speech_question, "method 'onQuestionClick'");
    questionView = view;
    // ButterKnife's debouncing listener drops a second tap that arrives before the first has been
    // handled, so onQuestionClick is not fired twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target is captured by the listener, so clicks reach this screen instance until
        // unbind removes the listener.
        target.onQuestionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.speech_notification, "method 'onNotificationClick'");
    notificationView = view;
    // Same debouncing as the question button, so rapid taps call onNotificationClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the base unbind, so the fields below are still
    // cleared on the same object even if the base resets its own reference.
    T target = this.target;
    super.unbind();

    // Nulling each view field lets the views and their hierarchy be released while the screen
    // object lives on.
    target.timeView = null;
    target.dateView = null;
    target.sectionView = null;
    target.titleView = null;
    target.hallView = null;
    target.ratingLayout = null;
    target.ratingValueView = null;
    target.ratingBar = null;
    target.questionLayout = null;
    target.notificationLayout = null;
    target.notificationCounter = null;
    target.descLayout = null;
    target.descView = null;
    target.moderatorsLayout = null;
    target.moderatorsSectionTitle = null;
    target.moderatorsRecyclerView = null;
    target.speakersLayout = null;
    target.speakersSectionTitle = null;
    target.speakersRecyclerView = null;
    target.surveysLayout = null;
    target.surveysRecyclerView = null;
    target.speechesLayout = null;
    target.speechesTitleView = null;
    target.speechesRecyclerView = null;
    target.attachmentsLayout = null;
    target.attachmentsRecyclerView = null;

    // Listeners are removed before the references are dropped, since each listener holds the
    // target and would otherwise keep it reachable from the view.
    questionView.setOnClickListener(null);
    questionView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;
  }
}
