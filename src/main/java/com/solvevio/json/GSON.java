package com.solvevio.json;

import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The app's one Gson setup. org.json's JSONObject and JSONArray read and write as the JSON they
 * hold, so services can take and return them (request bodies, untyped answers); an android.net.Uri
 * (the share content's link and image) as its text. A Bitmap field (the share content's picture,
 * set by the app) is no part of any JSON.
 */
public final class GSON {

    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(JSONObject.class, new OrgJsonAdapter<>(JSONObject.class))
            .registerTypeAdapter(JSONArray.class, new OrgJsonAdapter<>(JSONArray.class))
            .registerTypeHierarchyAdapter(Uri.class, new UriAdapter())
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes field) {
                    return Bitmap.class.isAssignableFrom(field.getDeclaredClass());
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .create();

    private GSON() {
    }

    /** A JSONObject is returned as is; anything else is serialized and parsed again. */
    public static JSONObject toJsonObject(Object object) {
        if (object instanceof JSONObject) {
            return (JSONObject) object;
        }
        return parseJsonObject(toJsonString(object));
    }

    /** Bad or empty text gives an empty array. */
    public static JSONArray parseJsonArray(String json) {
        try {
            return json == null || json.isEmpty() ? new JSONArray() : new JSONArray(json);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /** Bad or empty text gives an empty object. */
    public static JSONObject parseJsonObject(String json) {
        try {
            return json == null || json.isEmpty() ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static String toJsonString(Object object) {
        return gson.toJson(object);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /** Turns a Gson tree into the org.json value it stands for (object, array, string, number...). */
    public static Object toOrgJson(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        try {
            if (element.isJsonObject()) {
                return new JSONObject(element.toString());
            }
            if (element.isJsonArray()) {
                return new JSONArray(element.toString());
            }
            return new JSONArray("[" + element + "]").get(0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class OrgJsonAdapter<T> extends TypeAdapter<T> {
        private final Class<T> type;

        OrgJsonAdapter(Class<T> type) {
            this.type = type;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.jsonValue(value.toString());
            }
        }

        @Override
        public T read(JsonReader in) throws IOException {
            JsonElement element = JsonParser.parseReader(in);
            if (element.isJsonNull()) {
                return null;
            }
            try {
                return type == JSONObject.class
                        ? type.cast(new JSONObject(element.toString()))
                        : type.cast(new JSONArray(element.toString()));
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
    }

    private static final class UriAdapter extends TypeAdapter<Uri> {
        @Override
        public void write(JsonWriter out, Uri value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.toString());
            }
        }

        @Override
        public Uri read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return Uri.parse(in.nextString());
        }
    }
}
