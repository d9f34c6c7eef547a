/*
 * Collects request parameters in a string-to-string map through a fluent Builder. The finished map
 * is passed as a Retrofit @QueryMap argument or encoded into a query string. Each with-method
 * reads app state: the language code, the current user session, the current event id, the branding
 * settings or an event id stored in Hawk. It then puts one key, or none. Calling two methods that
 * write the same key keeps the last value written.
 */
package pro.zensatro.zensatro.api;

import com.orhanobut.hawk.Hawk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import pro.zensatro.zensatro.BuildConfig;
import pro.zensatro.zensatro.config.Constants;
import pro.zensatro.zensatro.managers.AccessManager;
import pro.zensatro.zensatro.managers.ConfigurationManager;
import pro.zensatro.zensatro.managers.LanguageManager;
import pro.zensatro.zensatro.models.content.users.UserSession;
import pro.zensatro.zensatro.repository.RepositoryProvider;

public final class ApiMap extends HashMap<String, String> {

    private static final String PARAM_EVENT_ID = "eventId";
    private static final String PARAM_BRENDING_ORG_ID = "brendingOrgId";
    private static final String PARAM_BRENDING_EVENT_ID = "brendingEventId";
    private static final String PARAM_SESSION = "sessionId";
    private static final String PARAM_LANG = "l";

    private ApiMap() {
    }

    public static Builder builder() {
        return new Builder();
    }

    private static String urlEncodeUTF8(String s) {
        try {
            // Form-style encoding: spaces become '+' and other unsafe characters become %XX
            // escapes of their UTF-8 bytes. UTF-8 is a standard charset, so the checked exception
            // is rewrapped as an unchecked one instead of being declared.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    /**
     * Joins encoded key=value pairs with '&'; for example, {l=en, sessionId=a b} gives a string
     * like l=en&sessionId=a+b. Pair order follows HashMap iteration, not the order of the puts. An
     * empty map yields an empty string. Every key and value must be non-null, because toString is
     * called on each one.
     */
    private static String urlEncodeUTF8(Map<?, ?> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(String.format("%s=%s",
                    urlEncodeUTF8(entry.getKey().toString()),
                    urlEncodeUTF8(entry.getValue().toString())
            ));
        }
        return sb.toString();
    }

    public static class Builder {
        /**
         * The single map this builder fills; build hands back this same instance, so later
         * with-calls also change a map that was already returned.
         */
        private ApiMap apiMap = new ApiMap();

        private Builder() {

        }

        public Builder withLang() {
            String code = LanguageManager.getInstance().getLangCode();
            apiMap.put(PARAM_LANG, code);
            return this;
        }

        /**
         * With no current session, the key is left out rather than sent with an empty value.
         */
        public Builder withSession() {
            UserSession session = RepositoryProvider.provideUserRepository().getCurrentUserSession(null);
            if (session != null)
                apiMap.put(PARAM_SESSION, session.getSessionId());
            return this;
        }

        /**
         * Zero means no event: brendingOrgId is then sent with the build's org id instead of
         * eventId. For example, 278 gives eventId=278, while 0 gives only brendingOrgId.
         */
        public Builder withEventId(int currentEventId) {
            if (currentEventId == 0) {
                apiMap.put(PARAM_BRENDING_ORG_ID, String.valueOf(BuildConfig.BRENDING_ORG_ID));
            } else {
                apiMap.put(PARAM_EVENT_ID, String.valueOf(currentEventId));
            }
            return this;
        }

        /**
         * Unlike the overload above, this sends eventId unconditionally, even when the current id
         * is 0.
         */
        public Builder withEventId() {
            int id = AccessManager.getInstance().getCurrentEventId();
            apiMap.put(PARAM_EVENT_ID, String.valueOf(id));
            return this;
        }

        /**
         * Acts only in branding mode. A stored id of 0 or less falls back to
         * BuildConfig.BRENDING_EVENT_ID; for example, a stored 0 with the build value 278 sends
         * brendingEventId=278. The key is skipped if the result is still not positive.
         */
        public Builder withBrendingEventId() {
            if (ConfigurationManager.getInstance().isBrending()) {
                int id = Hawk.get(Constants.STORE_BRENDING_EVENT_ID, 0);
                if (id <= 0) {
                    id = BuildConfig.BRENDING_EVENT_ID;
                }
                if (id > 0) {
                    apiMap.put(PARAM_BRENDING_EVENT_ID, String.valueOf(id));
                }
            }
            return this;
        }

        /**
         * Same zero rule as withEventId(int), but a nonzero id is sent as brendingEventId instead
         * of eventId.
         */
        public Builder withCurrentEventId(int currentEventId) {
            if (currentEventId == 0) {
                apiMap.put(PARAM_BRENDING_ORG_ID, String.valueOf(BuildConfig.BRENDING_ORG_ID));
            } else {
                apiMap.put(PARAM_BRENDING_EVENT_ID, String.valueOf(currentEventId));
            }
            return this;
        }

        /**
         * Chooses by branding scope: event scope defers to withBrendingEventId, and org scope
         * sends the build's org id. With branding off, nothing is added.
         */
        public Builder withBrendingData() {
            ConfigurationManager cm = ConfigurationManager.getInstance();
            if (cm.isBrending()) {
                if (!cm.isBrendingForOrg()) {
                    withBrendingEventId();
                } else {
                    apiMap.put(PARAM_BRENDING_ORG_ID, String.valueOf(BuildConfig.BRENDING_ORG_ID));
                }
            }
            return this;
        }

        /**
         * Checks only isBrendingForOrg; unlike withBrendingData, it does not check isBrending.
         */
        public Builder withBrendingOrgId() {
            if (ConfigurationManager.getInstance().isBrendingForOrg()) {
                apiMap.put(PARAM_BRENDING_ORG_ID, String.valueOf(BuildConfig.BRENDING_ORG_ID));
            }
            return this;
        }

        public ApiMap build() {
            return apiMap;
        }

        public String buildIntoQuery() {
            return urlEncodeUTF8(apiMap);
        }
    }
}
