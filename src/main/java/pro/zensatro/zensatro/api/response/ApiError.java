package pro.zensatro.zensatro.api.response;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

/**
 * The error part of an API reply, {"code": int, "description": String}. It is a Throwable so that
 * ApiResponse.handleError can emit it to onError. Gson reads it through Deserializer rather than
 * by reflection, which would reach into Throwable's own private fields.
 */
@JsonAdapter(ApiError.Deserializer.class)
public class ApiError extends RuntimeException {
    private final int code;
    private final String description;

    public ApiError(int code, String description) {
        super(code + ": " + description);
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    static class Deserializer implements JsonDeserializer<ApiError> {
        @Override
        public ApiError deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            JsonObject object = json.getAsJsonObject();
            JsonElement code = object.get("code");
            JsonElement description = object.get("description");
            return new ApiError(code == null || code.isJsonNull() ? 0 : code.getAsInt(),
                    description == null || description.isJsonNull() ? null : description.getAsString());
        }
    }
}
