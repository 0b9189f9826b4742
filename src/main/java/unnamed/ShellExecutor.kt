/*
 * Runs a command line through Runtime.exec and reads its standard output in 4096-character chunks
 * until the stream ends. It then waits for the process to exit and returns the text. Any I/O
 * failure or interrupt yields an empty string, and the reader and process are always released.
 */
package unnamed

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object ShellExecutor {
    fun execute(shell: String): String {
        var br: BufferedReader? = null
        var process: Process? = null
        return try {
            // exec(String) splits the line on whitespace with no shell, so pipes and quoting are
            // not interpreted.
            process = Runtime.getRuntime().exec(shell)
            br = BufferedReader(InputStreamReader(process!!.inputStream))
            var line: Int
            val buf = CharArray(4096)
            val sb = StringBuffer()
            while ((br.read(buf).also { line = it }) > 0) {
                sb.append(buf, 0, line)
            }
            // The exit code is ignored, and the output is returned whatever the status.
            process!!.waitFor()
            sb.toString()
        } catch (e: IOException) {
            // Failures return "" instead of throwing.
            ""
        } catch (e: InterruptedException) {
            // Restores the interrupt flag so that callers can still see the interruption.
            Thread.currentThread().interrupt()
            ""
        } finally {
            try {
                br?.close()
            } catch (ignored: Throwable) {
            }
            try {
                process?.destroy()
            } catch (ignored: Throwable) {
            }
        }
    }
}
