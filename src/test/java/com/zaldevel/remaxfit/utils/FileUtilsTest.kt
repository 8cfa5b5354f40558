/*
 * Checks three things. DirTool builds and creates named subfolders under the app's files and cache
 * directories. FileUtils.deleteAll removes a whole tree and returns false once nothing is left.
 * The size labels keep a dot as the decimal sign in any locale.
 */
package com.zaldevel.remaxfit.utils

import com.zaldevel.remaxfit.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.Locale

/** DirTool's folders and FileUtils' delete and size labels. */
@RunWith(RobolectricTestRunner::class)
class FileUtilsTest {

    @Test
    fun dirToolMakesNamedFoldersAndDeleteAllRemovesThemOnce() {
        val app = BaseApplication.getApplication()
        val logs = File(DirTool.getRootFileDirPath("logs/ble"))
        val img = File(DirTool.getRootCacheDirPath("img"))
        assertEquals(File(app.filesDir, "logs/ble"), logs)
        assertEquals(File(app.cacheDir, "img"), img)
        assertTrue(logs.isDirectory && img.isDirectory)

        File(logs, "a.txt").writeText("x")
        File(logs.parentFile, "b.txt").writeText("y")
        // The root is the "logs" folder, the parent of "logs/ble", so one delete removes a.txt in
        // the subfolder and b.txt beside it.
        val root = logs.parentFile!!.absolutePath
        assertTrue(FileUtils.deleteAll(root))
        assertFalse(File(root).exists())
        assertFalse(FileUtils.deleteAll(root))
    }

    @Test
    fun sizeLabelsUseBytesOrKilobytesAsInput() {
        val saved = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY) // a comma locale must still give "1.5"
        try {
            assertEquals("1.5 KB", FileUtils.getSize(1536))
            // getSizeForKb takes kilobytes, so 1536 KB gives 1536 / 1024 = 1.5 MB. 1000 KB is
            // below 1024, so it stays in KB.
            assertEquals("1.5 MB", FileUtils.getSizeForKb(1536))
            assertEquals("1000 KB", FileUtils.getSizeForKb(1000))
        } finally {
            Locale.setDefault(saved)
        }
    }
}
