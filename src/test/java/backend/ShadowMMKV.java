package backend;

import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVHandler;
import com.tencent.mmkv.MMKVLogLevel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-side stand-in for MMKV's native library, which can't load on a host JVM: initialize answers the root
 * folder it would use, as the real one does, without loading libmmkv. Nothing in the app reads MMKV beyond that.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    @Implementation
    protected static String initialize(Context context, MMKV.LibLoader loader, MMKVLogLevel logLevel) {
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    @Implementation
    protected static void registerHandler(MMKVHandler handler) {
    }
}
