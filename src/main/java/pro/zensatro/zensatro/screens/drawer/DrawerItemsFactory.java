/*
 * Builds the ordered lists of entries the drawer shows, chosen from sign-in state, language
 * support, branding and the current event's tab list, and picks which entry opens by default.
 * getEventDrawerItems chains the header, optional event and language rows, the event's dynamic
 * tabs and then the static entries. The dynamic pass sets the shared addBadge flag that the static
 * pass reads, so that order must be kept. Every method reads singletons and repositories when
 * called, so each list is a snapshot of that moment.
 */
package pro.zensatro.zensatro.screens.drawer;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.managers.ConfigurationManager;
import pro.zensatro.zensatro.managers.LanguageManager;
import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.models.content.event.EventOptions;
import pro.zensatro.zensatro.models.drawer.DividerDrawerItem;
import pro.zensatro.zensatro.models.drawer.DrawerItem;
import pro.zensatro.zensatro.models.drawer.EventDrawerItem;
import pro.zensatro.zensatro.models.drawer.HeaderDrawerItem;
import pro.zensatro.zensatro.models.drawer.LangDrawerItem;
import pro.zensatro.zensatro.models.drawer.SimpleDrawerItem;
import pro.zensatro.zensatro.models.drawer.SpaceDrawerItem;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.support.realm.RealmInt;

public final class DrawerItemsFactory {

  /**
   * Set by getEventDynamicDrawerItems when a tab maps to the badge item, and read by
   * getEventStaticDrawerItems to insert the badge entry after leave-event. getDefaultDrawerItemId
   * also runs the dynamic pass and so can set it too.
   */
  private static boolean addBadge;

  /**
   * Fixed list for the user screen: header, an 8dp gap, then the profile and exit entries, both
   * built with the false flag.
   */
  public static List<DrawerItem> getUserDrawerItems() {
    List<DrawerItem> drawerItems = new ArrayList<>();
    drawerItems.add(new HeaderDrawerItem());
    drawerItems.add(new SpaceDrawerItem(R.dimen.ui_margin_8dp));
    drawerItems.add(new SimpleDrawerItem(R.id.id_drawer_item_profile, false));
    drawerItems.add(new SimpleDrawerItem(R.id.id_drawer_item_profile_exit, false));
    return drawerItems;
  }

  public static List<DrawerItem> getEventDrawerItems() {
    List<DrawerItem> drawerItems = new ArrayList<>();
    drawerItems.add(new HeaderDrawerItem());
    drawerItems.add(new SpaceDrawerItem(R.dimen.ui_margin_8dp));

    boolean isEventAuthorized = AccessManager.getInstance().isEventSignedIn();
    boolean isUserSignedIn = AccessManager.getInstance().isUserSignedIn();
    boolean isEnglishSupported = ConfigurationManager.getInstance().isEnglishSupported();
    String langCode = LanguageManager.getInstance().getLangCode();

    LangDrawerItem langDrawerItem = new LangDrawerItem(langCode);

    // With an event signed in, the language row sits right under the event row and the gap follows
    // it. Without an event, the gap is added only together with the language row. Example: no
    // event, English supported, user signed in gives header, gap, lang, gap, events, my events.
    if (isEventAuthorized) {
      Event event = RepositoryProvider.provideEventRepository().getCurrentEvent();
      drawerItems.add(new EventDrawerItem());
      if (isEnglishSupported) {
        drawerItems.add(langDrawerItem);
      }
      drawerItems.add(new SpaceDrawerItem(R.dimen.ui_margin_8dp));
      drawerItems.addAll(getEventDynamicDrawerItems(event.getEventOptions()));
      drawerItems.addAll(getEventStaticDrawerItems(isUserSignedIn));
    } else {
      if (isEnglishSupported) {
        drawerItems.add(langDrawerItem);
        drawerItems.add(new SpaceDrawerItem(R.dimen.ui_margin_8dp));
      }
      drawerItems.addAll(getNoEventDrawerItems(isUserSignedIn));
    }

    return drawerItems;
  }

  private static List<DrawerItem> getNoEventDrawerItems(boolean isUserSignedIn) {
    List<DrawerItem> drawerItems = new ArrayList<>();

    drawerItems.add(new SimpleDrawerItem(R.id.id_drawer_item_events));

    if (isUserSignedIn) {
      drawerItems.add(new SimpleDrawerItem(R.id.id_drawer_item_my_events));
    }

    return drawerItems;
  }

  private static List<DrawerItem> getEventStaticDrawerItems(boolean isUserSignedIn) {
    List<DrawerItem> drawerItems = new ArrayList<>();

    // Under event branding the static block stays empty, so there is no leave-event or events-list
    // entry.
    boolean hasEventSelection = !ConfigurationManager.getInstance().isBrendingForEvent();
    if (hasEventSelection) {
      drawerItems.add(new SimpleDrawerItem(R.id.id_drawer_item_leave_event, false));
      if (addBadge) {
        drawerItems.add(new DividerDrawerItem());
        drawerItems.add(new SimpleDrawerItem(R.id.id_drawer_item_badge));
      }
      drawerItems.add(new DividerDrawerItem());
      drawerItems.add(new SimpleDrawerItem(R.id.id_drawer_item_events));
      if (isUserSignedIn) {
        drawerItems.add(new SimpleDrawerItem(R.id.id_drawer_item_my_events));
      }
    }


    return drawerItems;
  }

  private static List<DrawerItem> getEventDynamicDrawerItems(EventOptions eventOptions) {
    List<DrawerItem> drawerItems = new ArrayList<>();
    boolean isInterviewTabAlreadyShown = false;
    addBadge = false;

    // Tabs are walked in the event's order and mapped to drawer ids. Unmapped sections give 0 and
    // are dropped by the itemId > 0 check.
    for (RealmInt section : eventOptions.getTabs()) {
      int itemId = getDrawerItemId(section.getValue());
      if (itemId == R.id.id_drawer_item_vendors) {
        // The vendors tab is skipped while the vendor repository holds no records.
        boolean isMarketplaceAvailable = RepositoryProvider.provideVendorRepository().getAllCount() > 0;
        if (!isMarketplaceAvailable) {
          continue;
        }
      }
      if (itemId > 0 && itemId != R.id.id_drawer_item_badge) {
        // Sections 289 and 391 share a single drawer entry
        if (section.getValue() == EventOptions.SECTION_SURVEYS
            || section.getValue() == EventOptions.SECTION_QUESTIONNARIES) {
          // Only the first of the two sections adds an entry, using its own mapped id. For
          // example, tabs 391 then 289 yield one item with the id mapped from 391.
          if (!isInterviewTabAlreadyShown) {
            drawerItems.add(new SimpleDrawerItem(itemId));
            isInterviewTabAlreadyShown = true;
          }
        } else {
          drawerItems.add(new SimpleDrawerItem(itemId));
        }
      }
      // The badge tab never becomes a dynamic item; it only flags the static block to add it.
      if (itemId == R.id.id_drawer_item_badge) {
        addBadge = true;
      }
    }

    return drawerItems;
  }

  public static int getDefaultDrawerItemId() {
    boolean isEventAuthorized = AccessManager.getInstance().isEventSignedIn();
    if (isEventAuthorized) {
      Event currentEvent = RepositoryProvider.provideEventRepository().getCurrentEvent();
      List<DrawerItem> items = getEventDynamicDrawerItems(currentEvent.getEventOptions());
      // With no usable tabs it falls back to the events list. Otherwise the program entry wins if
      // present, and failing that the first tab in order.
      if (items.size() == 0) {
        return R.id.id_drawer_item_events;
      } else {
        for (DrawerItem item : items) {
          if (item.getId() == R.id.id_drawer_item_program) {
            return item.getId();
          }
        }
        return items.get(0).getId();
      }
    } else {
      return R.id.id_drawer_item_events;
    }

  }

  /**
   * Looks the section up in EventOptions.sections, with 0 as the result for unknown ids.
   */
  private static int getDrawerItemId(int sectionId) {
    return EventOptions.sections.get(sectionId, 0);
  }

}
