/*
 * Keeps the app icon's unread badge number and saves it in the default shared preferences. One
 * instance, created when the class loads, reads the saved count and badge mode at construction.
 * showBadge pushes a new total through BadgeHelper and records it only when the helper reports
 * success. clearBadge resets the count to zero. getBadgeCount2 reports either the stored total or
 * a sum over tagBadges, depending on the mode.
 */
package unnamed;

import android.app.Notification;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class BadgeManager {


    /**
     * Built when the class loads, so the constructor's preference reads and listener registration
     * run then, and AppContext.get() must already be usable.
     */
    public static BadgeManager instance = new BadgeManager();
    public ConcurrentHashMap<Integer, Integer> userBadges = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, Integer> tagBadges = new ConcurrentHashMap<>();
    public AtomicInteger totalCount = new AtomicInteger();

    public static BadgeManager getInstance() {
        return instance;
    }

    public SharedPreferences preferences;

    public int badgeModel;

    public EventCenter.Listener listener = new EventCenter.Listener() {
    };

    public BadgeManager() {

        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(AppContext.get());
        }
        if (preferences != null) {
            totalCount.set(preferences.getInt("key_badge_count", 0));
            badgeModel = preferences.getInt("key_badge_model", 0);
        }
        EventCenter.getInstance().register(listener);
    }

    public void showBadge(int userId, String tag, Notification notification, int messageTotal) {
        Logger.log("Badge", "showBadge total:" + getBadgeCount2() + " number:" + messageTotal + " with " + (notification == null ? "null" : "notification"));
        // The shown number is clamped to 0..99, so 150 shows as 99 and -3 as 0, while the
        // unclamped total is what gets stored below.
        int number = Math.max(0, Math.min(messageTotal, 99));
        if (BadgeHelper.show(AppContext.get(), tag, notification, number)) {
            totalCount.set(messageTotal);

            if (preferences != null) {
                preferences.edit().putInt("key_badge_count", messageTotal).apply();
            }
            userBadges.put(userId, messageTotal);
        }
    }

    public void clearBadge() {
        Logger.log("Badge", "clearBadge");
        totalCount.set(0);
        userBadges.clear();
        BadgeHelper.clear();
        if (preferences != null) {
            preferences.edit().putInt("key_badge_count", 0).apply();
        }
    }

    public int getBadgeCount2() {
        int count = 0;
        // Mode 1 sums the per-tag counts; every other mode returns the total last written by
        // showBadge or clearBadge.
        if (1 == getBadgeModel()) {
            for (Map.Entry<String, Integer> entry : tagBadges.entrySet()) {
                Logger.log("Badge", "entry key:" + entry.getKey() + " count:" + entry.getValue());
                count += entry.getValue();
            }
        } else {
            count = totalCount.get();
        }

        Logger.log("Badge", "getBadgeCount():" + count);
        return count;
    }

    public int getBadgeModel() {
        // Any stored mode other than 1 is reported as 0.
        switch (badgeModel) {

            case 1:
                return 1;
            default:
                return 0;
        }
    }

    public int getUserBadgeCount(int userId) {
        // Users never passed to showBadge, or cleared since, count as 0.
        Integer count = userBadges.get(userId);
        if (count == null) return 0;
        return count;
    }

}
