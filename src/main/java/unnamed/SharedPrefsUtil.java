/*
 * Reads and bulk-writes string values in a named SharedPreferences file opened in private mode,
 * opening the file anew on each call; reads return the given default when the key is absent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public final class SharedPrefsUtil {
    public static String getString4(Context context, String sharedPreferencesName, String itemKey,
                                    String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        String value = sharedPreferences.getString(itemKey, defaultValue);
        return value;
    }

    public static void putAll(Context context, String sharedPreferencesName, Map<String, String> map) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor != null) {
            Set<String> keySet = map.keySet();
            for (String key : keySet) {
                editor.putString(key, map.get(key));
            }
            // commit writes synchronously on the calling thread and its success flag is ignored; a
            // null map value removes that key, and keys not in the map are left untouched.
            editor.commit();
        }
    }
}
