/*
 * Copies an AAC audio track out of a video as a raw .aac stream with ADTS headers, and registers
 * an audio file as the default ringtone through MediaStore.
 */
package com.jallenia.callshow.util

import android.content.ContentValues
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.RingtoneManager
import android.net.Uri
import android.provider.MediaStore
import com.jallenia.base.util.Utils
import java.io.File
import java.nio.ByteBuffer

/**
 * 音视频处理: 从视频中提取音频写成 aac 文件, 设置铃声
 */
object MediaUtil {

    /**
     * Ordered to match the ADTS sampling-frequency index, so a rate's position in this array is
     * the value written to the header.
     */
    private val SAMPLE_RATES = intArrayOf(96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350)

    /**
     * 查找第一条 MIME 以 mimePrefix 开头的轨道, 没有时返回 -1
     */
    fun getMediaTrackIndex(extractor: MediaExtractor, mimePrefix: String): Int {
        for (i in 0 until extractor.trackCount) {
            // Tracks with no MIME are skipped, and the first match wins.
            val mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME) ?: continue
            if (mime.startsWith(mimePrefix)) {
                return i
            }
        }
        return -1
    }

    /**
     * 读取已选轨道的全部样本, 每帧加上 ADTS 头写入 targetFile
     */
    fun readSampleData(extractor: MediaExtractor, targetFile: File) {
        // The caller must select a track first; if sampleTrackIndex is -1, the format of track 0
        // is used.
        val format = extractor.getTrackFormat(extractor.sampleTrackIndex.coerceAtLeast(0))
        val sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        val channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        // Without a profile in the format, LC (value 2) is assumed.
        val profile = if (format.containsKey(MediaFormat.KEY_AAC_PROFILE)) format.getInteger(MediaFormat.KEY_AAC_PROFILE)
        else MediaCodecInfo.CodecProfileLevel.AACObjectLC
        val buffer = ByteBuffer.allocate(1024 * 1024)
        targetFile.parentFile?.mkdirs()
        // Writing goes to a .tmp file that is renamed at the end, so targetFile appears only after
        // all samples are written.
        val tmpFile = File(targetFile.parentFile, targetFile.name + ".tmp")
        tmpFile.outputStream().use { out ->
            while (true) {
                buffer.clear()
                val size = extractor.readSampleData(buffer, 0)
                if (size < 0) break
                val frame = ByteArray(size)
                buffer.position(0)
                buffer.get(frame, 0, size)
                // The length includes the 7 header bytes, because the header written has no CRC.
                out.write(adtsHeader(size + 7, profile, sampleRate, channels))
                out.write(frame)
                extractor.advance()
            }
        }
        tmpFile.renameTo(targetFile)
    }

    private fun adtsHeader(length: Int, profile: Int, sampleRate: Int, channels: Int): ByteArray {
        // A rate not in the table falls back to index 4 (44100). For example, 44100 Hz stereo LC
        // gives a third byte of (1 shl 6) + (4 shl 2) + 0 = 0x50. A 1000-byte frame gives 0x80,
        // 0x7D and 0x1F in bytes 3 to 5.
        val freqIndex = SAMPLE_RATES.indexOf(sampleRate).let { if (it < 0) 4 else it }
        return byteArrayOf(
            0xFF.toByte(),
            0xF1.toByte(),
            (((profile - 1) shl 6) + (freqIndex shl 2) + (channels shr 2)).toByte(),
            (((channels and 3) shl 6) + (length shr 11)).toByte(),
            ((length and 0x7FF) shr 3).toByte(),
            (((length and 7) shl 5) + 0x1F).toByte(),
            0xFC.toByte()
        )
    }

    /**
     * 将音频文件复制到媒体库并设为系统来电铃声
     */
    fun setRingtone(file: File) {
        val context = Utils.getApp()
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, "audio/aac")
            put(MediaStore.Audio.Media.IS_RINGTONE, true)
        }
        val resolver = context.contentResolver
        // insert can return null. In that case nothing is copied, and the plain file Uri is used
        // instead.
        val inserted = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
        // Copies the file's bytes into the new media entry, so the ringtone no longer depends on
        // the app's private path.
        inserted?.let { uri -> resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } } }
        val uri: Uri = inserted ?: Uri.fromFile(file)
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri)
    }
}
