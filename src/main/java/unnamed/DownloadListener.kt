/*
 * Callback contract that reports download progress for each index and then a final success flag.
 */
package unnamed

interface DownloadListener {
    fun onProgress(index: Int, progress: Long)
    fun onDownloadComplete(success: Boolean)
}
