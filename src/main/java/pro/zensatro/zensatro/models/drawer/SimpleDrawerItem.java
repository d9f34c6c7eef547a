/*
 * Describes one ordinary drawer entry whose id is whatever the caller passes, unlike entries with
 * a fixed id. Callers either give the title string and icon drawable resources directly, or pass
 * only the id and let the two private switch tables look them up. Whether the entry may be
 * selected is fixed at construction. The selected flag and the badge count start as false and zero
 * and change only through their setters, so the drawer can update them after the item exists.
 */
package pro.zensatro.zensatro.models.drawer;

import pro.zensatro.zensatro.R;

public class SimpleDrawerItem implements DrawerItem {

    private int id;
    private int titleId;
    private int iconId;
    /**
     * Starts false; setSelected does not consult allowSelection, so any such check is up to the
     * caller.
     */
    private boolean selected;
    private boolean allowSelection;
    /**
     * Starts at zero until setBadgeCount is called, and any int is stored as given.
     */
    private int badgeCount;

    /**
     * Every other constructor delegates here, so this is the only place the id, title, icon and
     * selection rule are set.
     */
    public SimpleDrawerItem(int id, int titleId, int iconId, boolean allowSelection) {
        this.id = id;
        this.titleId = titleId;
        this.iconId = iconId;
        this.allowSelection = allowSelection;
    }

    public SimpleDrawerItem(int id, int titleId, int iconId) {
        // Selection is allowed by default.
        this(id, titleId, iconId, true);
    }

    public SimpleDrawerItem(int id, boolean allowSelection) {
        // getTitleId and getIconId are static because Java allows no instance method calls inside
        // the arguments of this(...).
        this(id, getTitleId(id), getIconId(id), allowSelection);
    }

    public SimpleDrawerItem(int id) {
        // For example, R.id.id_drawer_item_map gives the drawer_map title, the ic_drawer_map icon
        // and allowed selection.
        this(id, getTitleId(id), getIconId(id));
    }

    @Override
    public int getId() {
        return id;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getIconId() {
        return iconId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAllowSelection() {
        return allowSelection;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    /**
     * Maps a known drawer id to its icon drawable. Some names differ between id and icon: teams
     * uses ic_drawer_result, contacts uses ic_drawer_info and customs uses ic_bus.
     */
    private static int getIconId(int id) {
        switch (id) {
            case R.id.id_drawer_item_events:
                return R.drawable.ic_drawer_events;
            case R.id.id_drawer_item_my_events:
                return R.drawable.ic_drawer_my_events;
            case R.id.id_drawer_item_program:
                return R.drawable.ic_drawer_program;
            case R.id.id_drawer_item_my_program:
                return R.drawable.ic_drawer_my_program;
            case R.id.id_drawer_item_speakers:
                return R.drawable.ic_drawer_speakers;
            case R.id.id_drawer_item_teams:
                return R.drawable.ic_drawer_result;
            case R.id.id_drawer_item_contacts:
                return R.drawable.ic_drawer_info;
            case R.id.id_drawer_item_interview:
                return R.drawable.ic_drawer_interview;
            case R.id.id_drawer_item_profile:
                return R.drawable.ic_drawer_profile;
            case R.id.id_drawer_item_profile_exit:
                return R.drawable.ic_drawer_profile_exit;
            case R.id.id_drawer_item_map:
                return R.drawable.ic_drawer_map;
            case R.id.id_drawer_item_chat:
                return R.drawable.ic_drawer_chat;
            case R.id.id_drawer_item_quest:
                return R.drawable.ic_drawer_quest;
            case R.id.id_drawer_item_gallery:
                return R.drawable.ic_drawer_gallery;
            case R.id.id_drawer_item_reference:
                return R.drawable.ic_drawer_catalog;
            case R.id.id_drawer_item_sales:
                return R.drawable.ic_drawer_sale;
            case R.id.id_drawer_item_leave_event:
                return R.drawable.ic_drawer_leave_event;
            case R.id.id_drawer_item_customs:
                return R.drawable.ic_bus;
            case R.id.id_drawer_item_attendees:
                return R.drawable.ic_drawer_users;
            case R.id.id_drawer_item_twitter:
                return R.drawable.ic_drawer_twitter;
            case R.id.id_drawer_item_badge:
                return R.drawable.ic_drawer_badge;
            case R.id.id_drawer_item_selfie:
                return R.drawable.ic_drawer_selfie;
            case R.id.id_drawer_item_partners:
                return R.drawable.ic_drawer_partners;
            case R.id.id_drawer_item_vendors:
                return R.drawable.ic_drawer_vendors;
            case R.id.id_drawer_item_consultations:
                return R.drawable.ic_drawer_consult;
            case R.id.id_drawer_item_adverts:
                return R.drawable.ic_drawer_ads;
            // Any id not listed yields 0, which Android never assigns as a resource id, so such an
            // item has no icon resource.
            default:
                return 0;
        }
    }

    /**
     * Title table matching getIconId; an id added to only one of the two tables gets 0 from the
     * other. Some names differ here too: interview maps to drawer_surveys and customs to
     * drawer_transfer.
     */
    private static int getTitleId(int id) {
        switch (id) {
            case R.id.id_drawer_item_events:
                return R.string.drawer_events;
            case R.id.id_drawer_item_my_events:
                return R.string.drawer_my_events;
            case R.id.id_drawer_item_program:
                return R.string.drawer_program;
            case R.id.id_drawer_item_my_program:
                return R.string.drawer_my_program;
            case R.id.id_drawer_item_speakers:
                return R.string.drawer_speakers;
            case R.id.id_drawer_item_teams:
                return R.string.drawer_teams;
            case R.id.id_drawer_item_contacts:
                return R.string.drawer_contacts;
            case R.id.id_drawer_item_interview:
                return R.string.drawer_surveys;
            case R.id.id_drawer_item_profile:
                return R.string.drawer_profile;
            case R.id.id_drawer_item_profile_exit:
                return R.string.drawer_profile_exit;
            case R.id.id_drawer_item_map:
                return R.string.drawer_map;
            case R.id.id_drawer_item_chat:
                return R.string.drawer_chat;
            case R.id.id_drawer_item_quest:
                return R.string.drawer_quest;
            case R.id.id_drawer_item_gallery:
                return R.string.drawer_gallery;
            case R.id.id_drawer_item_reference:
                return R.string.drawer_references;
            case R.id.id_drawer_item_sales:
                return R.string.drawer_sales;
            case R.id.id_drawer_item_leave_event:
                return R.string.drawer_leave_event;
            case R.id.id_drawer_item_customs:
                return R.string.drawer_transfer;
            case R.id.id_drawer_item_attendees:
                return R.string.drawer_attendees;
            case R.id.id_drawer_item_twitter:
                return R.string.drawer_twitter;
            case R.id.id_drawer_item_badge:
                return R.string.drawer_badge;
            case R.id.id_drawer_item_selfie:
                return R.string.drawer_selfie;
            case R.id.id_drawer_item_partners:
                return R.string.drawer_partners;
            case R.id.id_drawer_item_vendors:
                return R.string.drawer_vendors;
            case R.id.id_drawer_item_consultations:
                return R.string.drawer_consultations;
            case R.id.id_drawer_item_adverts:
                return R.string.drawer_ads;
            default:
                // Same fallback as the icon table: 0 for any id not listed.
                return 0;
        }
    }
}
