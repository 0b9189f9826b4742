/*
 * Callback interface that receives progress updates as Float values.
 */
package unnamed

interface ProgressListener {

    fun onProgress(progress: Float)

}
