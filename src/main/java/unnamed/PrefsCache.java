/*
 * Wraps one named SharedPreferences file with a lazily created editor: putString and remove stage
 * changes on the editor, and commit writes them and reloads the preferences. The key "t" is
 * reserved, so callers cannot write or remove it, and commit stamps it with the current time when
 * timestamped is false. With a null context, every read returns an empty string and every write is
 * dropped.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsCache {
   public Context context = null;
   public SharedPreferences.Editor editor = null;
   public String name;
   public SharedPreferences prefs = null;
   public boolean timestamped;

   public PrefsCache(Context context, String label, String name, boolean unusedFlag, boolean timestamped) {
      this.timestamped = timestamped;
      this.name = name;
      this.context = context;
      if (context != null) {
         this.prefs = context.getSharedPreferences(name, 0);
      }

   }

   /**
    * Creates the editor once and keeps it, so staged changes pile up until commit.
    */
   public final void ensureEditor() {
      if (this.editor == null) {
         SharedPreferences prefs = this.prefs;
         if (prefs != null) {
            this.editor = prefs.edit();
         }
      }

   }

   public boolean commit() {
      long now = System.currentTimeMillis();
      SharedPreferences.Editor editor = this.editor;
      // With no editor there is nothing staged, so commit reports success.
      boolean committed = true;
      if (editor != null) {
         if (!this.timestamped && this.prefs != null) {
            editor.putLong("t", now);
         }

         committed = this.editor.commit();
      }

      if (this.prefs != null && this.context != null) {
         this.prefs = this.context.getSharedPreferences(this.name, 0);
      }

      return committed;
   }

   /**
    * A stored empty string and a missing key both give an empty string.
    */
   public String getString(String key) {
      SharedPreferences prefs = this.prefs;
      if (prefs != null) {
         key = prefs.getString(key, "");
         if (!StringUtils.isEmpty(key)) {
            return key;
         }
      }

      return "";
   }

   public void putString(String key, String value) {
      if (!StringUtils.isEmpty(key) && !key.equals("t")) {
         this.ensureEditor();
         SharedPreferences.Editor editor = this.editor;
         if (editor != null) {
            editor.putString(key, value);
         }
      }

   }

   public void remove(String key) {
      if (!StringUtils.isEmpty(key) && !key.equals("t")) {
         this.ensureEditor();
         SharedPreferences.Editor editor = this.editor;
         if (editor != null) {
            editor.remove(key);
         }
      }

   }
}
