/*
 * Shared constants: storage keys, polling and UI timings, an image size cap and a policy page URL.
 * Two periods carry a _SEC suffix (20 and 600), while the other timings, such as 10000 and 2000,
 * carry no unit. Check the unit each caller expects before changing a value.
 */
package pro.zensatro.zensatro.config;

public class Constants {

    public static final String STORE_SELFIE_IMAGE_URL = "SELFIE_IMAGE_URL";
    public static final String STORE_APP_VERSION = "APP_VERSION";
    public static final String STORE_BRENDING_EVENT_ID = "BRENDING_EVENT_ID";

    public static final String QUEST_PRIZE_SHOW = "PRIZE_SHOW";

    public static final int SURVEY_UPDATE_PERIOD_SEC = 20;
    public static final int QUEST_DELAY_UPDATING = 10000;
    public static final int QUESTIONNAIRE_DELAY_UPDATING = 10000;
    public static final int BANNER_DELAY = 10000;

    public static final int DELAY_FOR_CLOSE = 2000;
    public static final int MAX_IMAGE_SIZE_IN_GALLERY = 1080;

    public static final int SEARCH_DELAY = 200;
    public static final int SEARCH_PLACEHOLDER_DURATION = 150;

    public static final String SOCIAL_PDN_URL = "https://org.eventportal.example/custom/html/policy_pdn.html";

    public static final int GALLERY_UPDATE_PERIOD_SEC = 600;
}
