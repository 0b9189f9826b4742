package cn.melbezo.frodo.insight

import java.io.File

/** The folders the insight layer keeps its files in, under the app's files folder. */
object FrodoStorage {
    /** Crash logs, breadcrumbs and the crash records waiting for upload. */
    fun crashDir(): File = File(FrodoInsight.appContext().filesDir, "insight/crash").apply { mkdirs() }
}
