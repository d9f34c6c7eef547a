package pro.zensatro.zensatro.api.serializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the API's dates, "yyyy-MM-dd HH:mm:ss" wall time, in the device's default time zone;
 * callers that know a date is UTC (chat, tweets) shift it themselves. An empty string reads as
 * no date.
 */
public class GsonDateDeSerializer implements JsonDeserializer<Date> {
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        String value = json.getAsString();
        if (value.isEmpty()) {
            return null;
        }
        // SimpleDateFormat is not thread-safe and replies are parsed on several threads.
        try {
            return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(value);
        } catch (ParseException e) {
            throw new JsonParseException("Unparseable date: " + value, e);
        }
    }
}
