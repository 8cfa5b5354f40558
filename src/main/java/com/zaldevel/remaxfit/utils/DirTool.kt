/*
 * Builds absolute paths to the app's internal and external files and cache directories, always
 * from the application context. Methods that take a name join it under the chosen root and create
 * the folder if it is missing. When external storage is unavailable, the external methods fall
 * back to the matching internal directory, so callers always get a usable path string.
 */
package com.zaldevel.remaxfit.utils

import com.zaldevel.remaxfit.base.BaseApplication
import java.io.File

/**
 * 类描述：新文件路径管理
 *
 *                 应用内部存储：没权限可用，卸载后会清理
 *                 getFilesDir()：内部存储应用的files目录
 *                 /data/data/packageName/files/
 *                 getCacheDir()：内部存储应用的cache目录
 *                 /data/data/packageName/cache/
 *
 *                 应用外部存储：卸载后会清理
 *                 getExternalFilesDir()：与getFilesDir()目录类似，外部存储上应用的files目录
 *                 /storage/sdcard/Android/data/packageName/files/
 *                 getExternalCacheDir()：与getCacheDir()目录类似，外部存储上应用的cache目录
 *                 /storage/sdcard/Android/data/packageName/cache/
 */
class DirTool {

    /**
     * All members are companion functions, so callers use them without an instance.
     */
    companion object {
        /**
         * /data/user/0/com.zaldevel.remaxfit/files/
         */
        fun getRootFileDirPath(): String {
            // Only the root path is returned. No subfolder is created here.
            return BaseApplication.getApplication().getFilesDir().absolutePath
        }
        fun getRootCacheDirPath(): String {
            return BaseApplication.getApplication().getCacheDir().absolutePath
        }

        /**
         * With name "logs", this yields files/logs. mkdirs is called only when the folder is
         * absent, and its result is not checked, so the path is returned even if creation failed.
         */
        fun getRootFileDirPath(name: String): String {
            val file = File(BaseApplication.getApplication().getFilesDir().absolutePath + File.separator + name)
            if (!file.exists()) {
                file.mkdirs()
            }
            return file.absolutePath
        }
        fun getRootCacheDirPath(name: String): String {
            val file = File(BaseApplication.getApplication().getCacheDir().absolutePath + File.separator + name)
            if (!file.exists()) {
                file.mkdirs()
            }
            return file.absolutePath
        }

        /**
         * /storage/emulated/0/Android/data/com.zaldevel.remaxfit/cache/
         */
        fun getExternalCacheDirPath(): String {
            // getExternalCacheDir returns null when shared storage is not available. The internal
            // cache path is then used instead.
            val cacheDir = BaseApplication.getApplication().getExternalCacheDir()?.absolutePath
            return cacheDir ?: BaseApplication.getApplication().getCacheDir().absolutePath
        }
        fun getExternalCacheDirPath(name: String): String {
            // The two branches differ only in the root: the external cache when present, else the
            // internal cache.
            val cacheDir = BaseApplication.getApplication().getExternalCacheDir()
            var childPath: String
            if (cacheDir != null) {
                val file = File(cacheDir.absolutePath + File.separator + name)
                if (!file.exists()) {
                    file.mkdirs()
                }
                childPath = file.absolutePath
            } else {
                val file = File(BaseApplication.getApplication().getCacheDir().absolutePath + File.separator + name)
                if (!file.exists()) {
                    file.mkdirs()
                }
                childPath = file.absolutePath
            }
            return childPath
        }

        /**
         * /storage/emulated/0/Android/data/com.zaldevel.remaxfit/files/
         */
        fun getExternalFileDirPath(name: String): String {
            // Passing name as the type argument makes Android return files/<name> on external
            // storage.
            val fileDir = BaseApplication.getApplication().getExternalFilesDir(name)
            var childPath: String
            if (fileDir != null) {
                if (!fileDir.exists()) {
                    fileDir.mkdirs()
                }
                childPath = fileDir.absolutePath
            } else {
                // For the same name, the fallback gives files/<name> on internal storage, so the
                // layout under the root stays the same.
                val file = File(BaseApplication.getApplication().getFilesDir().absolutePath + File.separator + name)
                if (!file.exists()) {
                    file.mkdirs()
                }
                childPath = file.absolutePath
            }
            return childPath
        }
    }


}
