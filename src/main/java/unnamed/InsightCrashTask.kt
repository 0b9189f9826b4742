/*
 * Runs crash processing under one flag shared by every instance, so a run begun while another is
 * in progress returns at once; errors are printed and the flag is cleared.
 */
package unnamed

import cn.melbezo.frodo.insight.procesor.InsightCrashProc

import java.util.concurrent.atomic.AtomicBoolean

class InsightCrashTask : Runnable {
	override fun run() {
		if (!running.compareAndSet(false, true)) {
			return
		}
		try {
			running.set(true)
			InsightCrashProc.process()
		} catch (throwable: Throwable) {
			throwable.printStackTrace()
		} finally {
			running.set(false)
		}
	}

	companion object {
		private val running = AtomicBoolean()
	}
}
