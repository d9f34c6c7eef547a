/*
 * Stand-in for the app's REST server (see StandInServer): one request as the handlers see it.
 * Not part of the app.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Call {

    /** One API method: returns the envelope's data (null for none) or throws its error. */
    interface Handler {
        JsonElement handle(Call c) throws ApiError;
    }

    /** Becomes the envelope's {"code", "description"}. */
    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String description) {
            super(description);
            this.code = code;
        }
    }

    /** A file part of a multipart body. */
    static final class Part {
        final String fileName;
        final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("filename=\"([^\"]*)\"");

    final Store store;
    final Map<String, String> params;
    final byte[] body;
    final String contentType;
    /** The server's own URL as the client reached it, e.g. "http://127.0.0.1:8080/api2/". */
    final String baseUrl;

    Call(Store store, Map<String, String> params, byte[] body, String contentType, String baseUrl) {
        this.store = store;
        this.params = params;
        this.body = body;
        this.contentType = contentType == null ? "" : contentType;
        this.baseUrl = baseUrl;
    }

    boolean has(String key) {
        return params.containsKey(key);
    }

    String s(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    int i(String key) {
        try {
            return Integer.parseInt(s(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user of the sessionId sent, or null for an anonymous call or an unknown session. */
    JsonObject user() {
        return store.userBySession(params.get("sessionId"));
    }

    JsonObject me() throws ApiError {
        JsonObject user = user();
        if (user == null) throw new ApiError(1000, "Требуется авторизация");
        return user;
    }

    /** eventId, else brendingEventId (loadEventInfo and promo sign-in send that one), else 0. */
    int eventId() {
        return has("eventId") ? i("eventId") : i("brendingEventId");
    }

    JsonObject event() throws ApiError {
        JsonObject event = store.find("events", "id", eventId());
        if (event == null) throw new ApiError(2003, "Мероприятие не найдено");
        return event;
    }

    /** The part of a multipart/form-data body sent under this name, or null. */
    Part part(String name) {
        int b = contentType.indexOf("boundary=");
        if (b < 0 || body.length == 0) return null;
        String boundary = contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headersEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            int dataStart = indexOf(body, headersEnd, start);
            if (dataStart < 0) return null;
            int next = indexOf(body, delimiter, dataStart + 4);
            if (next < 0) return null;
            String headers = new String(body, start, dataStart - start, StandardCharsets.UTF_8);
            Matcher partName = PART_NAME.matcher(headers);
            if (partName.find() && partName.group(1).equals(name)) {
                Matcher file = PART_FILE.matcher(headers);
                // The part's data ends with the CRLF that precedes the next delimiter.
                return new Part(file.find() ? file.group(1) : "",
                        Arrays.copyOfRange(body, dataStart + 4, Math.max(dataStart + 4, next - 2)));
            }
            pos = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
