/*
 * File-system helpers that work on path strings and java.io.File: deleting files, reading
 * modification times, collecting file paths from a folder tree, summing and formatting sizes,
 * turning a content Uri into a path, and filtering path lists. The two search overloads walk
 * folders depth-first and append to a list the caller passes in, so results build up across calls
 * until the caller clears the list. Their output can go straight to getFilesLength,
 * removeDuplicateElements or removeFilesWithoutSuffix, and getFormattedSize turns the summed byte
 * count into display text.
 */
package com.jallenia.base.util

import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 文件相关
 */
object FileUtil {

    fun delete(file: File): Boolean {
        // A missing file returns false without calling delete, so false covers both "not there"
        // and "could not delete".
        if (file.exists())
            return file.delete()
        return false
    }

    /**
     * 删除指定文件
     *
     * @param path 文件路径
     */
    fun delete(path: String): Boolean {
        // An empty path returns false without touching the file system; any other string goes to
        // delete(File).
        if ("" != path) {
            return delete(File(path))
        }
        return false
    }

    /**
     * 获取文件最后一次修改的时间
     */
    fun getFileLastModifiedTime(file: File): Long {
        return file.lastModified()
    }

    /**
     * 获取文件最后一次修改的时间
     */
    fun getFileLastModifiedTime(path: String): Long {
        if (!TextUtils.isEmpty(path)) {
            val file = File(path)
            if (file.exists())
                return file.lastModified()
        }
        // An empty path and a missing file both give 0, the same value File.lastModified gives for
        // a missing file.
        return 0
    }

    /**
     * 查找某个文件夹中所有的文件
     *
     * @param result   结果
     * @param path     根路径
     * @param fileType 文件后缀
     * @param skipSubfolders 为true时不查找子文件夹
     */
    fun search(result: MutableList<String>, path: String, fileType: String, skipSubfolders: Boolean = false) {
        // A path that does not exist, is not a folder or cannot be listed (listFiles returns null)
        // adds nothing and raises no error.
        val file = File(path)
        if (file.exists()) {
            val files = file.listFiles()

            if (files != null && files.isNotEmpty()) {
                for (file_chidren in files) {
                    // Hidden entries are skipped, and so is everything under a hidden folder.
                    if (!file_chidren.isHidden) {
                        //递归
                        if (file_chidren.isDirectory && !skipSubfolders) {
                            // Only reached when skipSubfolders is false, so the default false used by
                            // the nested call keeps the same behaviour at every depth.
                            search(result, file_chidren.path, fileType)
                        }
                        // The suffix test runs on the full path of every entry, including folders,
                        // so a folder whose path ends with fileType is added after its contents;
                        // "txt" with no dot also matches a name like "atxt".
                        if (file_chidren.path.endsWith(fileType))
                            result.add(file_chidren.path)
                    }
                }
            }
        }
    }

    /**
     * 查找某个文件夹中所有的文件
     *path 根路径
     */
    fun search(result: MutableList<String>, path: String) {
        val file = File(path)
        if (file.exists()) {
            val files = file.listFiles()
            if (files != null) {
                if (files.isNotEmpty()) {
                    for (file_chidren in files) {
                        if (!file_chidren.isHidden) {
                            if (file_chidren.isDirectory){
                                search(result, file_chidren.path)
                            }
                            // Only regular files are added; folders are walked but never appear in
                            // result.
                            if (file_chidren.exists() && file_chidren.isFile && !file_chidren.isDirectory){
                                result.add(file_chidren.path)
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * 获取文件的大小
     */
    fun getFileLength(path: String): Long {
       val file =  File(path)
        // Gives 0 for a missing file, so a wrong path looks like an empty file.
        return file.length()
    }

    fun getFilesLength(datas: List<String>): Long {
        var size = 0L
        datas.forEach {
            val file = File(it)
            size += file.length()
        }
        return size
    }

    /**
     * 获取文件的展示描述（单位）
     */
    fun getFormattedSize(length: Long, precision: Int = 1): String {
        // Each step divides by 1024; anything under 1024 bytes returns the fixed text "0.0 B". For
        // example, 1536 bytes gives 1.5 KB, formatted as "1.5KB" with no space, and 5242880 bytes
        // gives 5120 KB, then 5.0 MB, formatted as "5.0MB".
        val kiloBytes = length / 1024f

        if (kiloBytes < 1.0f) {
            return "0.0 B"
        }
        val megaBytes = kiloBytes / 1024f
        if (megaBytes < 1) {
            // The float goes through its decimal string before rounding, so HALF_UP works on the
            // printed digits rather than the binary value; precision sets how many decimals are
            // kept.
            var result1 = BigDecimal(kiloBytes.toString())
            result1 = result1.setScale(precision, RoundingMode.HALF_UP)
            return result1.toPlainString() + "KB"
        }
        val gigaBytes = megaBytes / 1024f
        if (gigaBytes < 1) {
            var result1 = BigDecimal(megaBytes.toString())
            result1 = result1.setScale(precision, RoundingMode.HALF_UP)
            return result1.toPlainString() + "MB"
        }
        val teraBytes = gigaBytes / 1024f
        return if (teraBytes < 1) {
            var result1 = BigDecimal(gigaBytes.toString())
            result1 = result1.setScale(precision, RoundingMode.HALF_UP)
            result1.toPlainString() + "GB"
        } else {
            var result1 = BigDecimal(teraBytes.toString())
            result1 = result1.setScale(precision, RoundingMode.HALF_UP)
            result1.toPlainString() + "TB"
        }
    }

    /**
     * Uri转为文件路径
     */
    fun parseFilePathFromUri(uri: Uri, selection: String?): String {
        var result = ""

        // All columns are requested with no selection arguments, and only the first row's
        // MediaStore DATA column is read; no cursor or no rows leave the result as the empty
        // string.
        val cursor = Utils.getApp().contentResolver.query(uri, null, selection, null, null)
        if (cursor != null) {
            cursor.use {
                if (it.moveToFirst()) {
                    result = it.getString(it.getColumnIndex(MediaStore.MediaColumns.DATA))
                }
            }
        }
        return result
    }

    /**
     * 去除列表中所有重复的元素
     */
    fun removeDuplicateElements(data: MutableList<String>): MutableList<String> {
        // The list is changed in place and the same object is returned; going through a HashSet
        // drops the original order.
        val hashSet: HashSet<String> = HashSet(data)
        data.clear()
        data.addAll(hashSet)
        return data
    }

    /**
     * 移除没有后缀的文件
     */
    fun removeFilesWithoutSuffix(list : List<String>): List<String> {
        val result = mutableListOf<String>()

        list.forEach {
            val fileName = File(it).name
            // Only the last path segment is checked, and a dot anywhere in it counts, so
            // ".nomedia" and "a.b.c" are both kept.
            val dotPosition = fileName.indexOf(".")
            if (dotPosition != -1){
                result.add(it)
            }
        }
        return result
    }
}
