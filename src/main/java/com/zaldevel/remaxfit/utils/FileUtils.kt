/*
 * Provides static file helpers. deleteAll walks a directory tree depth first, getBytes reads a
 * whole file into memory, and getSize and getSizeForKb turn sizes into short labels with binary
 * (1024) steps. The helpers share no state.
 */
package com.zaldevel.remaxfit.utils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * 文件工具类
 */
object FileUtils {

    /**
     * 递归删除文件
     * @param path 要删除的根目录
     * @return 是否删除成功
     */
    @JvmStatic
    fun deleteAll(path: String): Boolean {
        var filePath = path
        // A trailing separator is added so the path is treated as a directory.
        if (!filePath.endsWith(File.separator)) {
            filePath += File.separator
        }
        val dirFile = File(filePath)
        if (!dirFile.exists() || !dirFile.isDirectory) {
            return false
        }
        var flag = true
        // A path that cannot be listed counts as a failure.
        val files = dirFile.listFiles() ?: return false
        for (file in files) {
            if (file.isFile) {
                // The result of each file delete is ignored. A leftover file only shows up later,
                // when the final delete of the non-empty folder fails.
                file.delete()
            } else {
                // The first subfolder that fails to delete stops the loop. Later entries are left
                // in place.
                flag = deleteAll(file.absolutePath)
                if (!flag) {
                    break
                }
            }
        }
        return if (!flag) {
            false
        } else {
            dirFile.delete()
        }
    }

    /**
     * 文件转byte数组
     * @param filePath
     * @return
     */
    @JvmStatic
    fun getBytes(filePath: String): ByteArray? {
        var buffer: ByteArray? = null
        try {
            val file = File(filePath)
            val fis = FileInputStream(file)
            // Copies in 1000-byte chunks until read returns -1.
            val bos = ByteArrayOutputStream(1000)
            val b = ByteArray(1000)
            var n: Int
            // use closes the file also when a read fails.
            fis.use {
                while (fis.read(b).also { n = it } != -1) {
                    bos.write(b, 0, n)
                }
            }
            bos.close()
            buffer = bos.toByteArray()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return buffer
    }

    /**
     * 格式化内存单位
     *
     *
     * size大小，单位B
     *
     * @return 返回带单位的内存字符串
     */
    fun getSize(size: Long): String {
        // The pattern "#.##" keeps at most two decimals and drops trailing zeros. Locale.ENGLISH
        // forces a dot as the decimal separator.
        val dec = DecimalFormat("#.##", DecimalFormatSymbols(Locale.ENGLISH))
        return if (size < 1024) { //小于1KB
            dec.format(size) + " B"
        } else if (size < 1048576) { //小于1MB
            // Example: 1536 gives 1536/1024 = 1.5, shown as "1.5 KB".
            dec.format(size.toDouble() / 1024) + " KB"
        } else if (size < 1073741824) { //小于1GB
            dec.format(size.toDouble() / 1048576) + " MB"
        } else {  //GB
            dec.format(size.toDouble() / 1073741824) + " GB"
        }
    }

    fun getSizeForKb(size: Int): String {
        val dec = DecimalFormat("#.##", DecimalFormatSymbols(Locale.ENGLISH))
        // The input is already in KB: 2048 gives "2 MB". There is no GB step, so 1048576 gives
        // "1024 MB".
        return if (size < 1024) { //小于1MB
            "$size KB"
        } else {
            dec.format(size.toDouble() / 1024) + " MB"
        }
    }
}
