/*
 * Renders one ordinary drawer entry: its title, an optional badge count, an icon tinted with the
 * drawer icon color and a selection indicator. The title comes from the item's string resource.
 * The quest and transfer entries instead use captions from the current event when these are set.
 */
package pro.zensatro.zensatro.screens.drawer.holders;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.models.drawer.SimpleDrawerItem;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;

public class DrawerSimpleHolder extends BaseViewHolder {

  @BindView(R.id.drawer_item_simple_title) TextView titleView;
  @BindView(R.id.drawer_item_simple_icon) ImageView iconView;
  @BindView(R.id.drawer_item_simple_indicator) View indicatorView;

  public DrawerSimpleHolder(View itemView) {
    super(itemView);
  }

  public void bind(SimpleDrawerItem item) {
    Context context = itemView.getContext();
    int badge = item.getBadgeCount();

    String title;
    // Overrides tab title
    Event event = RepositoryProvider.provideEventRepository().getCurrentEvent();
    // The current event is read on every bind. With no event, or with an empty quest caption, the
    // drawer_quest resource is used; the transfer branch below works the same way.
    if (item.getTitleId() == R.string.drawer_quest) {
      if (event == null || event.getQuestCaption().equals("")) {
        title = context.getString(item.getTitleId());
      } else {
        title = event.getQuestCaption();
      }
    } else if (item.getTitleId() == R.string.drawer_transfer) {
      if (event == null || event.getAdditionalTabName().equals("")) {
        title = context.getString(item.getTitleId());
      } else {
        title = event.getAdditionalTabName();
      }
    } else {
      title = context.getString(item.getTitleId());
    }
    // A nonzero badge goes through common_badge_template with the title and the count as its two
    // arguments; a zero badge shows the bare title.
    if (badge == 0) {
      titleView.setText(title);
    } else {
      String finalString = context.getString(R.string.common_badge_template, title, badge);
      titleView.setText(finalString);
    }

    // The badge entry's title uses the icon color, so it differs from the dark gray of every other
    // entry.
    if (item.getId() == R.id.id_drawer_item_badge) {
      titleView.setTextColor(ContextCompat.getColor(context, R.color.drawer_icon_color));
    } else {
      titleView.setTextColor(ContextCompat.getColor(context, R.color.ui_text_gray_dark));
    }

    iconView.setImageResource(item.getIconId());
    iconView.setColorFilter(ContextCompat.getColor(context, R.color.drawer_icon_color));
    // INVISIBLE keeps the indicator's space, so selected and unselected rows line up.
    indicatorView.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
  }

  public static DrawerSimpleHolder create(ViewGroup parent) {
    return new DrawerSimpleHolder(generateView(parent, R.layout.item_drawer_simple));
  }
}
