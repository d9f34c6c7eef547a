/*
 * Intent extra key names, grouped by feature in nested holder classes. Every key is built by
 * createExtra, which puts the fixed prefix "pro.zensatro.cardioevent.extra." before a suffix. Only
 * the suffix tells keys apart, so equal suffixes in different groups give equal strings. The
 * nested classes are namespaces in source only, not at run time, and the private constructor keeps
 * Extras from being instantiated.
 */
package pro.zensatro.zensatro.config;

public final class Extras {

    private Extras() {
    }

    public static final class ExtrasAuth {
        public static final String EXTRA_EMAIL = createExtra("EMAIL");
    }

    public static final class ExtrasEvent {
        public static final String EXTRA_EVENTS_PERIOD = createExtra("EVENTS_PERIOD");
        public static final String EXTRA_CITY_FILTER = createExtra("CITY_FILTER");
        public static final String EXTRA_DATE_FILTER = createExtra("DATE_FILTER");
        public static final String EXTRA_ONLY_SCHEDULE = createExtra("ONLY_SCHEDULE");
        public static final String EXTRA_EVENT_ID = createExtra("EVENT_ID");
    }

    public static final class ExtrasSpeaker {
        public static final String EXTRA_SPEAKER_ID = createExtra("SPEAKER_ID");
    }

    public static final class ExtrasAttendee {
        public static final String EXTRA_ATTENDEE_ID = createExtra("ATTENDEE_ID");
        public static final String EXTRA_EXCEPT_MINE = createExtra("EXCEPT_MINE");
    }

    public static final class ExtrasSpeech {
        /**
         * Several groups build identical strings. For example, ExtrasSpeech.EXTRA_SPEECH_ID and
         * ExtrasSpeechReminder.EXTRA_SPEECH_ID both become
         * "pro.zensatro.cardioevent.extra.SPEECH_ID", so they are interchangeable in one Intent.
         */
        public static final String EXTRA_SPEECH_ID = createExtra("SPEECH_ID");
        /**
         * This key is the same string as ExtrasConsultation.EXTRA_QUESTION_ID and
         * ExtrasQuest.EXTRA_QUESTION_ID, since all three use the suffix "QUESTION_ID". An Intent
         * therefore holds only one value under them, and the last put wins.
         */
        public static final String EXTRA_QUESTION_ID = createExtra("QUESTION_ID");
        public static final String EXTRA_SPEECH_DATE = createExtra("SPEECH_DATE");
        public static final String EXTRA_SECTION_ID = createExtra("SECTION_ID");
        /**
         * Equal to ExtrasPartner.EXTRA_PLACE_ID. Putting both into one Intent leaves only the
         * value written last.
         */
        public static final String EXTRA_PLACE_ID = createExtra("PLACE_ID");
        public static final String EXTRA_ONLY_NOW = createExtra("ONLY_NOW");
    }

    public static final class ExtrasAdvert {
        public static final String EXTRA_ADVERT_ID = createExtra("ADVERT_ID");
    }

    public static final class ExtrasChat {
        public static final String EXTRA_CHATMATE_ID = createExtra("CHATMATE_ID");
        public static final String EXTRA_CHAT_TITLE = createExtra("CHAT_TITLE");
    }

    public static final class ExtrasPartner {
        public static final String EXTRA_PARTNER_ID = createExtra("PARTNER_ID");
        public static final String EXTRA_PLACE_ID = createExtra("PLACE_ID");
    }

    /**
     * Push keys put "PUSH_" into their suffix. EXTRA_PUSH_SPEECH_ID, ending in "PUSH_SPEECH_ID",
     * therefore stays distinct from the plain SPEECH_ID keys, and EXTRA_PUSH_INVITE_ID stays
     * distinct from ExtrasVendors.EXTRA_INVITE_ID.
     */
    public static final class ExtrasPush {
        public static final String EXTRA_PUSH_TYPE = createExtra("PUSH_TYPE");
        public static final String EXTRA_PUSH_SPEECH_ID = createExtra("PUSH_SPEECH_ID");
        public static final String EXTRA_PUSH_EVENT_ID = createExtra("PUSH_EVENT_ID");
        public static final String EXTRA_PUSH_ADVERT_ID = createExtra("PUSH_ADVERT_ID");
        public static final String EXTRA_PUSH_CHATMATE_ID = createExtra("PUSH_CHATMATE_ID");
        public static final String EXTRA_PUSH_CONSULTATION_ID = createExtra("PUSH_CONSULTATION_ID");
        public static final String EXTRA_PUSH_INVITE_ID = createExtra("PUSH_INVITE_ID");
        public static final String EXTRA_PUSH_QUESTION_ID = createExtra("PUSH_QUESTION_ID");
    }

    public static final class ExtrasSpeechReminder {
        public static final String EXTRA_SPEECH_ID = createExtra("SPEECH_ID");
        public static final String EXTRA_SPEECH_NAME = createExtra("SPEECH_NAME");
        public static final String EXTRA_USER_ID = createExtra("USER_ID");
        public static final String EXTRA_TIME = createExtra("TIME");
    }

    public static final class ExtrasConsultation {
        /**
         * This is the second group using the suffix "QUESTION_ID", so it can be read from an
         * Intent filled through ExtrasSpeech or ExtrasQuest.
         */
        public static final String EXTRA_QUESTION_ID = createExtra("QUESTION_ID");
    }

    public static final class ExtrasInterview {
        public static final String EXTRA_QUESTIONNAIRE_ID = createExtra("QUESTIONNAIRE_ID");
        public static final String EXTRA_SURVEY_ID = createExtra("SURVEY_ID");
    }

    public static final class ExtrasQuest {
        public static final String EXTRA_QUESTION_ID = createExtra("QUESTION_ID");
        public static final String EXTRA_PURCHASE_ID = createExtra("PURCHASE_ID");
        public static final String EXTRA_RESULT_MESSAGE = createExtra("RESULT_MESSAGE");
    }

    public static final class ExtrasTeam {
        public static final String EXTRA_TEAM_ID = createExtra("TEAM_ID");
    }

    public static final class ExtrasReferences {
        public static final String EXTRA_REFERENCE_ID = createExtra("REFERENCE_ID");
        public static final String EXTRA_REFERENCE_TITLE = createExtra("REFERENCE_TITLE");
    }

    /**
     * These four keys sit directly on Extras rather than in a group, so callers refer to them as
     * Extras.EXTRA_TITLE and so on. Their suffixes, for example "TITLE" and "URL", must not be
     * reused by any group unless the collision is wanted.
     */
    public static final String EXTRA_ONLY_FAVORITE = createExtra("ONLY_FAVORITE");
    public static final String EXTRA_BANNER_SECTION = createExtra("BANNER_SECTION");
    public static final String EXTRA_TITLE = createExtra("TITLE");
    public static final String EXTRA_URL = createExtra("URL");

    public static final class ExtrasMap {
        public static final String EXTRA_MAP_ID = createExtra("MAP_ID");
    }

    public static final class ExtrasTwitter {
        public static final String EXTRA_TWEET = createExtra("TWEET");
    }

    public static final class ExtrasVendors {
        public static final String EXTRA_ACCEPTED = createExtra("ACCEPTED");
        public static final String EXTRA_INVITE_ID = createExtra("INVITE_ID");
    }

    /**
     * Plain concatenation, so a key's value is the same on every run. For example,
     * createExtra("TEAM_ID") gives "pro.zensatro.cardioevent.extra.TEAM_ID". Renaming a suffix
     * changes the key, and an Intent that was filled with the old string will no longer be found.
     * As a static method, it can be called from any nested group's initializer, whatever the
     * declaration order.
     */
    private static String createExtra(String extra) {
        return "pro.zensatro.cardioevent.extra." + extra;
    }
}
