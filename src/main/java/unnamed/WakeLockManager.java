/*
 * Creates a partial CPU wake lock the first time staying awake is requested. It holds the lock
 * only while both stayAwake and playing are true. Each setter records its flag and then reapplies
 * that rule through updateWakeLock.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.Log;

/** Holds a CPU wake lock while staying awake is requested and playback is active. */
public final class WakeLockManager {

    public final PowerManager powerManager;

    @Nullable public PowerManager.WakeLock wakeLock;
    public boolean stayAwake;
    public boolean playing;

    public WakeLockManager(Context context) {
        powerManager =
                (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
    }

    public void setStayAwake(boolean stayAwake) {
        if (stayAwake && wakeLock == null) {
            if (powerManager == null) {
                Log.w("WakeLockManager", "PowerManager is null, therefore not creating the WakeLock.");
                // This return comes before stayAwake is assigned, so without a PowerManager the
                // flag keeps its old value.
                return;
            }
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ExoPlayer:WakeLockManager");
            // Without reference counting, repeated acquire calls from updateWakeLock do not stack,
            // and a single release frees the lock.
            wakeLock.setReferenceCounted(false);
        }
        this.stayAwake = stayAwake;
        updateWakeLock();
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        updateWakeLock();
    }

    @SuppressLint("WakelockTimeout")
    public final void updateWakeLock() {
        // Until a lock exists, setPlaying only records the flag, and nothing is acquired or
        // released.
        if (wakeLock == null) {
            return;
        }
        if (stayAwake && playing) {
            wakeLock.acquire();
        } else {
            wakeLock.release();
        }
    }
}
