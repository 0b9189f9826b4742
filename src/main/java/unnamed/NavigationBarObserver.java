/*
 * Watches the system setting navigationbar_is_min and tells registered OnNavigationBarListener
 * objects whether the navigation bar is in classic or gesture mode. The shared instance from
 * getInstance must first be given an Application through register. After that, onChange reads the
 * setting through that application's ContentResolver and notifies the listeners in the order they
 * were added.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.gyf.immersionbar.NavigationBarType;
import com.gyf.immersionbar.OnNavigationBarListener;

import java.util.ArrayList;
import java.util.Iterator;

public final class NavigationBarObserver extends ContentObserver {
    public Application application;
    public ArrayList<OnNavigationBarListener> listeners;
    public Boolean registered;

    public NavigationBarObserver() {
        // The main-looper Handler makes the ContentResolver deliver onChange on the main thread.
        super(new Handler(Looper.getMainLooper()));
        this.registered = false;
    }

    public static NavigationBarObserver getInstance() {
        return NavigationBarObserver.SingletonHolder.getInstance();
    }

    /**
     * Null listeners and listeners already in the list (compared by equals) are ignored. The list
     * is created on the first add.
     */
    public void addListener(OnNavigationBarListener listener) {
        if (listener != null) {
            if (this.listeners == null) {
                this.listeners = new ArrayList<>();
            }

            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }

    }

    /**
     * Registers at most once per instance, tracked by the registered flag. The application is
     * stored even when registration is skipped, so a later call changes which resolver onChange
     * reads from.
     */
    public void register(Application application) {
        this.application = application;
        if (application != null && application.getContentResolver() != null && !this.registered) {
            Uri uri = Settings.System.getUriFor("navigationbar_is_min");
            if (uri != null) {
                application.getContentResolver().registerContentObserver(uri, true, this);
                this.registered = true;
            }
        }

    }

    public void removeListener(OnNavigationBarListener listener) {
        if (listener != null && this.listeners != null) {
            this.listeners.remove(listener);
        }

    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Context context = this.application;
        if (context != null && context.getContentResolver() != null && this.listeners != null && !this.listeners.isEmpty()) {
            int value = Settings.System.getInt(this.application.getContentResolver(), "navigationbar_is_min", 0);
            NavigationBarType type = NavigationBarType.CLASSIC;
            // Only the value 1 maps to GESTURES. Any other value, including the default 0 used
            // when the setting is absent, maps to CLASSIC. The first argument passed to listeners
            // is true only for 0, so a value of 2 gives false together with CLASSIC.
            if (value == 1) {
                type = NavigationBarType.GESTURES;
            }

            Iterator<OnNavigationBarListener> iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                OnNavigationBarListener listener = iterator.next();
                listener.onNavigationBarChange(value == 0, type);
            }
        }

    }

    /**
     * The holder's static field is initialized once, when the holder class is first used, so
     * getInstance always returns the same object.
     */
    public static class SingletonHolder {
        public static final NavigationBarObserver instance = new NavigationBarObserver();

        public static NavigationBarObserver getInstance() {
            return instance;
        }
    }
}
