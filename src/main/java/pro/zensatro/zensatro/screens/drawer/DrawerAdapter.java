/*
 * Feeds the navigation drawer list from two item lists, an event list and a user list, and shows
 * one of them at a time depending on whether the header is expanded. Each row's item id decides
 * its view type, which in turn decides the holder created and how it is bound. Clicks are reported
 * to a DrawerListener. Selection happens in two steps: a click records a pending item, and a later
 * confirmAction selects it, clears the previous selection and reports the change. Badge counts are
 * kept by item id, so they survive update rebuilding the lists.
 */
package pro.zensatro.zensatro.screens.drawer;

import android.os.Handler;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.managers.ConfigurationManager;
import pro.zensatro.zensatro.managers.LanguageManager;
import pro.zensatro.zensatro.models.content.event.Event;
import pro.zensatro.zensatro.models.content.users.User;
import pro.zensatro.zensatro.models.drawer.DrawerItem;
import pro.zensatro.zensatro.models.drawer.SimpleDrawerItem;
import pro.zensatro.zensatro.models.drawer.SpaceDrawerItem;
import pro.zensatro.zensatro.repository.RepositoryProvider;
import pro.zensatro.zensatro.screens.base.adapters.BaseAdapter;
import pro.zensatro.zensatro.screens.base.holders.BaseViewHolder;
import pro.zensatro.zensatro.screens.drawer.holders.DrawerDividerHolder;
import pro.zensatro.zensatro.screens.drawer.holders.DrawerEventInfoHolder;
import pro.zensatro.zensatro.screens.drawer.holders.DrawerHeaderAuthorizedHolder;
import pro.zensatro.zensatro.screens.drawer.holders.DrawerHeaderUnauthorizedHolder;
import pro.zensatro.zensatro.screens.drawer.holders.DrawerHeaderWithLogoHolder;
import pro.zensatro.zensatro.screens.drawer.holders.DrawerLangHolder;
import pro.zensatro.zensatro.screens.drawer.holders.DrawerSimpleHolder;
import pro.zensatro.zensatro.screens.drawer.holders.DrawerSpaceHolder;

public class DrawerAdapter extends BaseAdapter<BaseViewHolder> implements DrawerHeaderAuthorizedHolder.Listener {

    /**
     * The three header types share the header id and are chosen by sign-in and auth state. Any id
     * that has no case of its own falls back to TYPE_SIMPLE.
     */
    private static final int TYPE_HEADER_WITH_LOGO = 0;
    private static final int TYPE_HEADER_AUTHORIZED = 1;
    private static final int TYPE_HEADER_UNAUTHORIZED = 2;
    private static final int TYPE_SIMPLE = 10;
    private static final int TYPE_DIVIDER = 20;
    private static final int TYPE_FOOTER = 30;
    private static final int TYPE_EVENT_INFO = 40;
    private static final int TYPE_LANG = 41;
    private static final int TYPE_SPACE = 42;

    /**
     * currentItems is assigned only in setExpanded and is either userItems or eventItems, chosen
     * by isExpanded.
     */
    private List<DrawerItem> eventItems;
    private List<DrawerItem> userItems;
    private List<DrawerItem> currentItems;
    /**
     * Cached results of the repository lookups, cleared in update so that the next read fetches
     * current values.
     */
    private User user;
    private Event event;

    /**
     * The item clicked but not yet confirmed; confirmAction turns it into the selection.
     */
    private SimpleDrawerItem tempSelectedItem;
    /**
     * Id of the selected item, 0 once cleared. Its row position is found by searching
     * currentItems.
     */
    private int lastSelectedId;
    /**
     * Badge counts keyed by item id, reapplied to the freshly built items in update; an id with no
     * entry gets 0.
     */
    private SparseIntArray badgeCountsArray = new SparseIntArray();
    private boolean isExpanded = false;
    private DrawerListener drawerListener;

    public DrawerAdapter() {
        update();
    }

    /**
     * Rebuilds both lists from the factory, copies the stored badge counts onto every
     * SimpleDrawerItem, refetches the user and event, and collapses to the event list, which also
     * redraws the whole list.
     */
    public void update() {
        eventItems = DrawerItemsFactory.getEventDrawerItems();
        userItems = DrawerItemsFactory.getUserDrawerItems();
        for (DrawerItem item : eventItems) {
            if (item instanceof SimpleDrawerItem) {
                int count = badgeCountsArray.get(item.getId(), 0);
                ((SimpleDrawerItem) item).setBadgeCount(count);
            }
        }
        for (DrawerItem item : userItems) {
            if (item instanceof SimpleDrawerItem) {
                int count = badgeCountsArray.get(item.getId(), 0);
                ((SimpleDrawerItem) item).setBadgeCount(count);
            }
        }
        // Nulling the fields first makes provideUser and provideEvent skip their caches and read
        // the repositories again.
        user = null;
        event = null;
        user = provideUser();
        event = provideEvent();
        setExpanded(false);
    }

    /**
     * Switches the visible list and redraws every row. Position lookups, including the one for
     * lastSelectedId, then search the new list.
     */
    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
        currentItems = isExpanded ? userItems : eventItems;
        notifyDataSetChanged();
    }

    public void collapse() {
        setExpanded(false);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SIMPLE:
                return DrawerSimpleHolder.create(parent);
            case TYPE_HEADER_AUTHORIZED:
                return DrawerHeaderAuthorizedHolder.create(parent);
            case TYPE_HEADER_UNAUTHORIZED:
                return DrawerHeaderUnauthorizedHolder.create(parent);
            case TYPE_HEADER_WITH_LOGO:
                return DrawerHeaderWithLogoHolder.create(parent);
            case TYPE_DIVIDER:
                return DrawerDividerHolder.create(parent);
            case TYPE_FOOTER:
                return null;
            case TYPE_EVENT_INFO:
                return DrawerEventInfoHolder.create(parent);
            case TYPE_LANG:
                return DrawerLangHolder.create(parent);
            case TYPE_SPACE:
                return DrawerSpaceHolder.create(parent);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_SIMPLE:
                DrawerSimpleHolder simpleHolder = (DrawerSimpleHolder) holder;
                final SimpleDrawerItem drawerItem = (SimpleDrawerItem) currentItems.get(position);
                simpleHolder.bind(drawerItem);
                // A recycled row may still be marked selected from its previous item, so the mark
                // is cleared here and set again only for the selected row.
                simpleHolder.itemView.setSelected(false);
                simpleHolder.itemView.setOnClickListener(v -> {
                    // A click only records the item and tells the listener; the item is not
                    // selected until confirmAction runs.
                    tempSelectedItem = drawerItem;
                    if (drawerListener != null) {
                        drawerListener.onSimpleItemClick(drawerItem.getId());
                    }
                });
                // The highlight appears only in the collapsed event list. If the item object has
                // lost its selected flag, for example after update rebuilt the lists, the flag is
                // set again.
                if (!isExpanded && position == getPositionById(lastSelectedId)) {
                    if (!drawerItem.isSelected()) {
                        setItemSelection(position);
                    }
                    simpleHolder.itemView.setSelected(true);
                }
                break;
            case TYPE_HEADER_AUTHORIZED:
                DrawerHeaderAuthorizedHolder targetHolder = (DrawerHeaderAuthorizedHolder) holder;
                // The authorized header gets the cached user and the expansion state, and reports
                // its triangle clicks back through onTriangleClick.
                targetHolder.bind(provideUser(), isExpanded);
                targetHolder.setListener(this);
                break;
            case TYPE_HEADER_UNAUTHORIZED:
                DrawerHeaderUnauthorizedHolder unauthorizedHolder = (DrawerHeaderUnauthorizedHolder) holder;
                unauthorizedHolder.bind();
                unauthorizedHolder.authView.setOnClickListener(v -> {
                    if (drawerListener != null) {
                        drawerListener.onAuthClick();
                    }
                });
                break;
            case TYPE_HEADER_WITH_LOGO:
                DrawerHeaderWithLogoHolder drawerHeaderWithLogoHolder = (DrawerHeaderWithLogoHolder) holder;
                drawerHeaderWithLogoHolder.bind();
                break;
            case TYPE_EVENT_INFO:
                DrawerEventInfoHolder eventInfoHolder = (DrawerEventInfoHolder) holder;
                eventInfoHolder.bind(provideEvent());
                break;
            case TYPE_LANG:
                DrawerLangHolder langHolder = (DrawerLangHolder) holder;
                // The row shows the current language code; its click goes to the listener, which
                // switches the language.
                langHolder.bind(LanguageManager.getInstance().getLangCode());
                langHolder.itemView.setOnClickListener(v -> {
                    if (drawerListener != null) {
                        drawerListener.onLanguageClick();
                    }
                });
                break;
            case TYPE_SPACE:
                DrawerSpaceHolder spaceHolder = (DrawerSpaceHolder) holder;
                SpaceDrawerItem spaceDrawerItem = (SpaceDrawerItem) currentItems.get(position);
                spaceHolder.bind(spaceDrawerItem);
                break;
        }
    }

    /**
     * Turns the pending click into a selection when the item allows selection. The pending item is
     * cleared either way, so a second call does nothing.
     */
    public void confirmAction() {
        if (tempSelectedItem == null) {
            return;
        }
        if (tempSelectedItem.isAllowSelection()) {
            selectItem(tempSelectedItem.getId());
        }
        tempSelectedItem = null;
    }

    /**
     * Reads the current user at most once until update clears the cache. A null result leaves the
     * cache empty, so the next call asks the repository again.
     */
    private User provideUser() {
        if (user == null) {
            user = RepositoryProvider.provideUserRepository().getCurrentUser();
        }
        return user;
    }

    private Event provideEvent() {
        if (event == null) {
            event = RepositoryProvider.provideEventRepository().getCurrentEvent();
        }
        return event;
    }

    /**
     * Clears the flag on the previously selected row and redraws it when that row is in
     * currentItems. If the row is not there, lastSelectedId is left unchanged.
     */
    private void resetCurrentSelection() {
        int position = getPositionById(lastSelectedId);
        if (position < 0) {
            return;
        }
        ((SimpleDrawerItem) currentItems.get(position)).setSelected(false);
        notifyItemChanged(position);
        lastSelectedId = 0;
    }

    private void setItemSelection(int position) {
        ((SimpleDrawerItem) currentItems.get(position)).setSelected(true);
        // The change notice is posted to a later main-loop pass because this method can run inside
        // onBindViewHolder, where RecyclerView rejects notify calls made during layout.
        new Handler().post(() -> notifyItemChanged(position));
    }

    private int getPositionById(int itemId) {
        return getPositionById(itemId, currentItems);
    }

    /**
     * Returns the index of the first SimpleDrawerItem with a matching id, or -1; other item kinds
     * with that id are skipped. For example, in the list [header, divider, item with id 5], id 5
     * gives 2.
     */
    private int getPositionById(int itemId, List<DrawerItem> items) {
        for (int i = 0; i < items.size(); i++) {
            DrawerItem drawerItem = items.get(i);
            if (drawerItem.getId() != itemId || !(drawerItem instanceof SimpleDrawerItem)) {
                continue;
            }
            return i;
        }
        return -1;
    }

    /**
     * For example, selecting id 7 while id 3 is selected clears row 3, marks the row for 7, stores
     * 7 and reports it. An id that is not in currentItems clears the old selection and returns
     * without reporting anything.
     */
    void selectItem(int itemId) {
        resetCurrentSelection();
        int position = getPositionById(itemId);
        if (position < 0) {
            return;
        }
        setItemSelection(position);
        lastSelectedId = itemId;
        if (drawerListener != null) {
            drawerListener.onSimpleItemSelected(itemId);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // getItemId only widens an int id to long, so narrowing it back loses nothing.
        int id = (int) getItemId(position);
        switch (id) {
            case R.id.id_drawer_header:
                if (user != null) {
                    return TYPE_HEADER_AUTHORIZED;
                } else if (ConfigurationManager.getInstance().getAuthType() == ConfigurationManager.AUTH_TYPE_ORIGIN) {
                    return TYPE_HEADER_WITH_LOGO;
                } else {
                    if (AccessManager.getInstance().isEventSignedIn()) {
                        return TYPE_HEADER_UNAUTHORIZED;
                    } else {
                        return TYPE_HEADER_WITH_LOGO;
                    }
                }
            case R.id.id_drawer_footer:
                return TYPE_FOOTER;
            case R.id.id_drawer_event_info:
                return TYPE_EVENT_INFO;
            case R.id.id_drawer_lang_button:
                return TYPE_LANG;
            case R.id.id_drawer_space:
                return TYPE_SPACE;
            case R.id.id_drawer_divider:
                return TYPE_DIVIDER;
            default:
                return TYPE_SIMPLE;
        }
    }

    @Override
    public long getItemId(int position) {
        return currentItems.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return currentItems.size();
    }

    /**
     * Searches the event items followed by the user items, so a badge can change even on an item
     * in the hidden list. An id that matches no simple item is ignored and its count is not
     * stored.
     */
    public void updateItemBadge(int itemId, int count) {
        List<DrawerItem> items = new ArrayList<>();
        items.addAll(eventItems);
        items.addAll(userItems);
        // For example, with 8 event items, the user item at index 2 of userItems is found here at
        // index 10.
        int position = getPositionById(itemId, items);
        if (position < 0) {
            return;
        }
        badgeCountsArray.put(itemId, count);
        DrawerItem drawerItem = items.get(position);
        if (drawerItem instanceof SimpleDrawerItem) {
            ((SimpleDrawerItem) drawerItem).setBadgeCount(count);
            // The visible row is looked up in the current list, since the joined index may not match it.
            int visiblePosition = getPositionById(itemId);
            if (visiblePosition >= 0) {
                notifyItemChanged(visiblePosition);
            }
        }
    }

    void setDrawerListener(DrawerListener drawerListener) {
        this.drawerListener = drawerListener;
    }

    @Override
    public void onTriangleClick(boolean isExpanded) {
        setExpanded(isExpanded);
    }

    /**
     * Callbacks to the drawer's owner. A simple-item click is only pending, while
     * onSimpleItemSelected follows a confirmed selection.
     */
    interface DrawerListener {
        void onSimpleItemClick(int itemId);

        void onSimpleItemSelected(int itemId);

        void onLanguageClick();

        void onAuthClick();
    }
}
