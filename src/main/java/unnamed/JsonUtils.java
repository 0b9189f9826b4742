package unnamed;

import com.google.gson.Gson;
import com.solvevio.json.GSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static wrappers that send all JSON work through the GSON helper, so every caller shares one Gson
 * setup.
 */
public class JsonUtils {

    public static Gson getGson() {
        return GSON.gson;
    }

    public static final JSONObject toJsonObject(final Object object) {
        return GSON.toJsonObject(object);
    }

    /**
     * Converts each element by the target type: primitives are added as stored, strings come from
     * optString, numbers and booleans are parsed with Gson from their text, and anything else is
     * re-serialized from its JSONObject and parsed with Gson.
     */
    public static final <T> List<T> parseList(final String json, final Class<T> clazz) {
        JSONArray jsonArray = GSON.parseJsonArray(json);
        List<T> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // isPrimitive is true only for types such as int.class, never for wrappers like
            // Integer, so boxed types are handled by the number and boolean branch below.
            if (clazz.isPrimitive()) {
                list.add((T) jsonArray.opt(i));
            } else if (clazz == String.class) {
                list.add((T) jsonArray.optString(i));
            } else if (jsonArray.opt(i) instanceof Number || jsonArray.opt(i) instanceof Boolean) {
                list.add(fromJson(String.valueOf(jsonArray.opt(i)), clazz));
            } else {
                final JSONObject jsonObject = jsonArray.optJSONObject(i);
                final T value = fromJson(toJsonString(jsonObject), clazz);
                list.add(value);
            }
        }
        return list;
    }

    /** Another name of parseList. */
    public static final <T> List<T> parseArray(final String json, final Class<T> clazz) {
        return parseList(json, clazz);
    }

    public static final JSONArray parseJsonArray(final String json) {
        return GSON.parseJsonArray(json);
    }

    public static final <T> T fromJson(final String json, final Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static final JSONObject parseJsonObject(final String json) {
        return GSON.parseJsonObject(json);
    }

    public static final JSONObject toJsonObjectFrom(final Object object) {
        return GSON.toJsonObject(object);
    }

    public static final JSONObject parseObjectString(final String objectString) {
        return GSON.parseJsonObject(objectString);
    }

    public static final String toJsonString(final Object object) {
        return GSON.toJsonString(object);
    }

    public static final String toJSONString(final Object object) {
        return toJsonString(object);
    }

    /**
     * Goes through a string round trip rather than reading the JSONObject directly.
     */
    public static final <T> T fromJsonObject(final JSONObject jsonObject, final Class<T> clazz) {
        return fromJson(toJsonString(jsonObject), clazz);
    }

    public static final String toJson(final Object object) {
        return GSON.toJson(object);
    }
}
