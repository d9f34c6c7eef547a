/*
 * Per-event options holding the list of enabled tabs and the myEvents flag, stored in Realm as a
 * child of Event. The static part maps numeric section ids to drawer item views and title strings.
 * It also builds the Bundle of extras for a section: getSection fills it, and for the two
 * interview sections it picks the page.
 */
package pro.zensatro.zensatro.models.content.event;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.util.SparseIntArray;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import pro.zensatro.zensatro.R;
import pro.zensatro.zensatro.support.realm.RealmInt;

public class EventOptions extends RealmObject {

    /**
     * Section ids; the same numbers are keys in sections and cases in getSectionNameStringResId.
     */
    public static final int SECTION_PROGRAM = 285;
    public static final int SECTION_MY_PROGRAM = 520;
    public static final int SECTION_SPEAKERS = 300;
    public static final int SECTION_USERS = 303;
    public static final int SECTION_SALE = 432;
    public static final int SECTION_PARTNERS = 250;
    public static final int SECTION_TWITTER = 533;
    public static final int SECTION_MAP = 364;
    public static final int SECTION_CONTACTS = 249;
    public static final int SECTION_REFERENCES = 330;
    public static final int SECTION_GALLERY = 750;
    public static final int SECTION_SELFIE = 534;
    public static final int SECTION_CHAT = 488;
    public static final int SECTION_SURVEYS = 289;
    public static final int SECTION_QUESTIONNARIES = 391;
    public static final int SECTION_VENDORS = 599;
    public static final int SECTION_ADS = 297;
    public static final int SECTION_CUSTOM = 635;
    public static final int SECTION_QUEST = 440;
    public static final int SECTION_BADGE = 679;
    public static final int SECTION_CONSULTATION = 461;
    public static final int SECTION_TEAMS = 820;

    /**
     * Tab entries in RealmInt form, as Realm lists hold RealmObjects.
     */
    @SerializedName("tabs")
    private RealmList<RealmInt> tabs;

    /**
     * Only 1 means the event is the user's; setMyEvent writes 1 or 0.
     */
    @SerializedName("myEvents")
    private int isMyEvent;

    public RealmList<RealmInt> getTabs() {
        return tabs;
    }

    public EventOptions() {
    }

    public boolean isMyEvent() {
        return isMyEvent == 1;
    }

    public void setMyEvent(boolean myEvent) {
        isMyEvent = myEvent ? 1 : 0;
    }

    /**
     * Bundle keys that getSection writes.
     */
    public static final String EXTRA_PAGE = "SECTION_PAGE";
    public static final String EXTRA_SECTION_ID = "SECTION_ID";
    public static final String EXTRA_SECTION_TITLE = "SECTION_TITLE";
    public static final String EXTRA_BUTTON_TITLE = "BUTTON_TITLE";

    // Section id -> drawer item view id
    public static final SparseIntArray sections = new SparseIntArray() {
        {
            // The instance initializer of the anonymous subclass fills the map once, when the
            // class loads. SparseIntArray keeps keys sorted, and append on a key smaller than the
            // last one behaves like put, so the order here does not matter.
            append(SECTION_CONTACTS, R.id.id_drawer_item_contacts);
            append(SECTION_PARTNERS, R.id.id_drawer_item_partners);
            append(SECTION_PROGRAM, R.id.id_drawer_item_program);
            append(SECTION_MY_PROGRAM, R.id.id_drawer_item_my_program);
            append(SECTION_SURVEYS, R.id.id_drawer_item_interview);
            append(SECTION_ADS, R.id.id_drawer_item_adverts);
            append(SECTION_SPEAKERS, R.id.id_drawer_item_speakers);
            append(SECTION_USERS, R.id.id_drawer_item_attendees);
            append(SECTION_REFERENCES, R.id.id_drawer_item_reference);
            append(SECTION_MAP, R.id.id_drawer_item_map);
            append(SECTION_SALE, R.id.id_drawer_item_sales);
            append(SECTION_QUEST, R.id.id_drawer_item_quest);
            append(SECTION_CONSULTATION, R.id.id_drawer_item_consultations);
            append(SECTION_CHAT, R.id.id_drawer_item_chat);
            append(SECTION_SELFIE, R.id.id_drawer_item_selfie);
            append(SECTION_TWITTER, R.id.id_drawer_item_twitter);
            append(SECTION_VENDORS, R.id.id_drawer_item_vendors);
            append(SECTION_CUSTOM, R.id.id_drawer_item_customs);
            append(SECTION_BADGE, R.id.id_drawer_item_badge);
            append(SECTION_GALLERY, R.id.id_drawer_item_gallery);
            append(SECTION_TEAMS, R.id.id_drawer_item_teams);
            // Questionnaires and surveys share the interview drawer item; getSection tells them
            // apart through EXTRA_PAGE.
            append(SECTION_QUESTIONNARIES, R.id.id_drawer_item_interview);
        }
    };

    public static Bundle getSection(int tabId, Context context){
        Bundle bundle = new Bundle();
        // The pair is built from fixed values, not from tabId, so every bundle carries section id
        // 7 and the contacts title.
        Pair<Integer, Integer> section = new Pair<>(7, R.string.drawer_contacts);

        if (section == null) return null;

        bundle.putInt(EXTRA_SECTION_ID, section.first);
        bundle.putInt(EXTRA_SECTION_TITLE, section.second);

        // Questionnaires get page 0 and surveys page 1, each with its own button title. Any other
        // tab gets no EXTRA_PAGE, and its button title copies the section title; for example tabId
        // 289 yields page 1 and the surveys title.
        if (tabId == SECTION_QUESTIONNARIES) {
            bundle.putInt(EXTRA_PAGE, 0);
            bundle.putInt(EXTRA_BUTTON_TITLE, R.string.interview_tabs_questionnaires_title);
        } else if (tabId == SECTION_SURVEYS) {
            bundle.putInt(EXTRA_PAGE, 1);
            bundle.putInt(EXTRA_BUTTON_TITLE, R.string.interview_tabs_surveys_title);
        } else
            bundle.putInt(EXTRA_BUTTON_TITLE, bundle.getInt(EXTRA_SECTION_TITLE));

        return bundle;
    }

    /**
     * Resolves a tab id to its title string. Ids without a case, such as SECTION_GALLERY,
     * SECTION_CUSTOM or any unknown number, fall to the contacts string.
     */
    public static int getSectionNameStringResId(int tabId){
        switch (tabId){
            case SECTION_PROGRAM: return R.string.drawer_program;
            case SECTION_CONTACTS: return R.string.drawer_contacts;
            case SECTION_PARTNERS: return R.string.drawer_partners;
            case SECTION_MAP: return R.string.drawer_map;
            case SECTION_REFERENCES: return R.string.drawer_references;
            // Uses the interview tab title, the same string getSection puts as the questionnaire
            // button title.
            case SECTION_QUESTIONNARIES: return R.string.interview_tabs_questionnaires_title;
            case SECTION_QUEST: return R.string.drawer_quest;
            case SECTION_CONSULTATION: return R.string.drawer_consultations;
            case SECTION_CHAT: return R.string.drawer_chat;
            case SECTION_USERS: return R.string.drawer_attendees;
            case SECTION_SPEAKERS: return R.string.drawer_speakers;
            case SECTION_ADS: return R.string.drawer_ads;
            case SECTION_SALE: return R.string.drawer_sales;
            case SECTION_MY_PROGRAM: return R.string.drawer_my_program;
            case SECTION_SELFIE: return R.string.drawer_selfie;
            case SECTION_TWITTER: return R.string.drawer_twitter;
            case SECTION_VENDORS: return R.string.drawer_vendors;
            case SECTION_BADGE: return R.string.drawer_badge;
            case SECTION_SURVEYS: return R.string.drawer_surveys;
            case SECTION_TEAMS: return R.string.drawer_teams;
            default: return R.string.drawer_contacts;
        }
    }
}
