/*
 * Connects EventActivity to its layout. The constructor looks up each view by id, casts it into
 * the activity's fields and attaches click listeners that forward to the activity's handlers;
 * unbind undoes both. The clickable views are also kept here so unbind can remove their listeners.
 * unbind clears these references, so it expects to run once, after construction.
 */
package pro.zensatro.zensatro.screens.events;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.screens.base.BaseActivity_ViewBinding;

public class EventActivity_ViewBinding<T extends EventActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held only so unbind can detach the listeners.
   */
  private View visitButtonView;
  private View calendarButtonView;
  private View shareButtonView;

  /**
   * The floating visit button has no activity field; this reference is its only handle.
   */
  private View visitFabView;

  @UiThread
  public EventActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // A required lookup fails with an exception naming the quoted field when the id is missing or
    // the view has a different type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.event_image, "field 'imageView'", ImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'nameView'", TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'dateView'", TextView.class);
    target.descView = Utils.findRequiredViewAsType(source, R.id.event_desc, "field 'descView'", TextView.class);
    target.cityView = Utils.findRequiredViewAsType(source, R.id.event_city, "field 'cityView'", TextView.class);
    target.privateInfo = Utils.findRequiredViewAsType(source, R.id.event_private_info, "field 'privateInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.event_visit, "field 'visitButton' and method 'onEventVisitClick'");
    target.visitButton = Utils.castView(view, R.id.event_visit, "field 'visitButton'", Button.class);
    visitButtonView = view;
    // The debouncing listener drops a repeat tap that arrives before the first click is handled,
    // so visitEvent is not started twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventVisitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.event_calendar, "field 'calendarButton' and method 'onEventCalendarClick'");
    target.calendarButton = Utils.castView(view, R.id.event_calendar, "field 'calendarButton'", ImageButton.class);
    calendarButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventCalendarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.event_share, "field 'shareButton' and method 'onEventShareClick'");
    target.shareButton = Utils.castView(view, R.id.event_share, "field 'shareButton'", ImageButton.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventShareClick();
      }
    });
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", ViewGroup.class);

    // The floating and inline visit buttons both end in visitEvent.
    view = Utils.findRequiredView(source, R.id.event_visit_fab, "method 'onEventVisitFabClick'");
    visitFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventVisitFabClick();
      }
    });
  }

  @Override
  public void unbind() {
    EventActivity target = (EventActivity) this.target;

    // The base binding is released before this class clears its own fields.
    super.unbind();

    target.imageView = null;
    target.nameView = null;
    target.dateView = null;
    target.descView = null;
    target.cityView = null;
    target.privateInfo = null;
    target.visitButton = null;
    target.calendarButton = null;
    target.shareButton = null;
    target.contentLayout = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    visitButtonView.setOnClickListener(null);
    visitButtonView = null;
    calendarButtonView.setOnClickListener(null);
    calendarButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;

    visitFabView.setOnClickListener(null);
    visitFabView = null;
  }
}
