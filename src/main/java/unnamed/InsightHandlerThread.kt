/*
 * A HandlerThread named InsightThread; it has to be started before its looper is available.
 */
package unnamed

import android.os.HandlerThread

class InsightHandlerThread : HandlerThread("InsightThread")
