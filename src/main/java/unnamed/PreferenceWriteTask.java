/*
 * A Runnable that writes one string value under a key into a named SharedPreferences file, using
 * the context it gets from the owning SettingsStore. The write happens on whatever thread runs it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceWriteTask implements Runnable {
    public final SettingsStore owner;
    public final String prefsName;
    public final String key;
    public final String value;

    public PreferenceWriteTask(SettingsStore owner, String settingName, String name, String value) {
        this.owner = owner;
        this.prefsName = settingName;
        this.key = name;
        this.value = value;
    }

    @Override
    public void run() {
        final SharedPreferences sp = SettingsStore.getContext(owner).getSharedPreferences(prefsName, Context.MODE_MULTI_PROCESS);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks the running thread until it finishes. Its boolean
        // result is ignored.
        editor.commit();
    }
}
