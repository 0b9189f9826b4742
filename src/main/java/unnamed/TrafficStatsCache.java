/*
 * Keeps per-day traffic counters as one JSON object in a dated file under a "traffic" directory.
 * `load` registers a caller's map and fills it from today's record, and `edit().put(...).apply()`
 * writes maps back into the object and then the whole object to the file. `loadTodayJson` is the
 * single synchronized entry point for both: at each day rollover it flushes the old object, clears
 * every registered map, and switches to the new day's file.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class TrafficStatsCache {
  public static final Charset UTF8 = Charset.forName("UTF-8");

  /**
   * This is the shared singleton returned by `getInstance`. `activeMaps` collects every map passed
   * to `load`, so a rollover can clear them all.
   */
  public static transient TrafficStatsCache instance = new TrafficStatsCache();
  public static transient HashSet<ConcurrentHashMap> activeMaps = new HashSet<>();
  public long expiresAt;
  public JSONObject todayJson;
  public File cacheDir;
  public File cacheFile;

  public static TrafficStatsCache getInstance() {
    return instance;
  }

  public final synchronized JSONObject loadTodayJson() {
    // `expiresAt` starts at 0, so the first call always takes the expired branch; no data is
    // written then because `todayJson` is still null.
    boolean expired = System.currentTimeMillis() > expiresAt;
    if (expired || instance == null) {
      Calendar calendar = Calendar.getInstance(Locale.CHINA);
      calendar.setTimeInMillis(System.currentTimeMillis());
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      // At 15:30, the calendar is set back to 00:00 of that day, and adding 86,400,000 ms gives
      // the next midnight, where the next reload happens.
      expiresAt = calendar.getTimeInMillis() + TimeUnit.DAYS.toMillis(1);
      if (expired) {
        // The day has rolled over: flush the previous day's data and reset the counters
        try {
          if (todayJson != null && todayJson.length() > 0) {
            // `cacheFile` still points at the previous day's file here, because it is reassigned
            // only below, so the old data lands in the old file.
            writeFile(todayJson.toString());
          }
          todayJson = null;
          for (ConcurrentHashMap map : activeMaps) {
            map.clear();
          }
        } catch (Throwable e) {
          Logger2.logError("Traffic", e);
        }
      }
      int month = calendar.get(Calendar.MONTH) + 1;
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      // Month and day are zero-padded to two digits, so month 3 and day 7 become "03" and "07",
      // while 12 stays "12".
      String formatDate = calendar.get(Calendar.YEAR) + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day) + ".json";
      cacheFile = new File(getCacheDir(), formatDate);
      if (cacheFile.exists()) {
        try {
          String json = FileUtils.readFileToString(cacheFile, UTF8);
          if (!TextUtils.isEmpty(json)) {
            todayJson = new JSONObject(json);
          } else {
            todayJson = new JSONObject();
          }
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
    }
    // If the file is missing or fails to parse, a fresh empty object is used instead of returning
    // null.
    if (todayJson == null) {
      todayJson = new JSONObject();
    }
    return todayJson;
  }

  public void load(String key, ConcurrentHashMap<String, Long> map) {
    activeMaps.add(map);
    JSONObject json = loadTodayJson();
    JSONObject record = json.optJSONObject(key);
    if (record != null) {
      Iterator<String> iterator = record.keys();
      while (iterator.hasNext()) {
        String name = iterator.next();
        long value = record.optLong(name, 0);
        // Only positive counts are copied, so zero or unparsable entries leave the map without
        // that name.
        if (value > 0) {
          map.put(name, value);
        }
      }
    }
  }

  public Editor edit() {
    return new Editor() {
      @Override
      public Editor put(String key, ConcurrentHashMap<String, Long> map) {
        // A null or empty map leaves the stored record for that key unchanged.
        if (map != null && !map.isEmpty()) {
          try {
            JSONObject record = new JSONObject(map);
            getJson(TrafficStatsCache.this).put(key, record);
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }
        return this;
      }

      @Override
      public void apply() {
        try {
          JSONObject json = getJson(TrafficStatsCache.this);
          String data = json.toString();
          saveJson(TrafficStatsCache.this, data);
        } catch (Throwable e) {
          Logger2.logError("Traffic", e);
        }
      }
    };
  }

  public final void writeFile(String data) {
    try {
      // A non-empty existing file is deleted before the new stream writes the full content.
      if (cacheFile.exists() && cacheFile.length() > 0) {
        FileUtils.delete(cacheFile);
      }
      FileOutputStream outputStream = new FileOutputStream(cacheFile);
      FileChannel channel = outputStream.getChannel();
      try {
        channel.write(ByteBuffer.wrap(data.getBytes(UTF8)));
      } finally {
        channel.close();
        outputStream.close();
      }
      Logger2.logMessage("Traffic", "flush cache");
    } catch (Throwable e) {
      Logger2.logError("Traffic", e);
    }
  }

  public File getCacheDir() {
    // The directory is resolved and created on first use only, then reused.
    if (cacheDir == null) {
      File file = FileDirs.getInstance().getDir("traffic");
      FileDirs.ensureDir(file);
      cacheDir = file;
    }
    return cacheDir;
  }

  public static JSONObject getJson(TrafficStatsCache cache) {
    return cache.loadTodayJson();
  }

  public static void saveJson(TrafficStatsCache cache, String data) {
    cache.writeFile(data);
  }
}
