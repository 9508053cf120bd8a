/*
 * Both methods are called on FileDownloader's worker thread, and progress arrives only when the
 * size is known.
 */
package unnamed

/** FileDownloader's callbacks: progress in percent, then whether the file was saved. */
interface FileDownloadListener {
    fun onDownloadProgress(progress: Int)
    fun onDownloadComplete(success: Boolean)
}
