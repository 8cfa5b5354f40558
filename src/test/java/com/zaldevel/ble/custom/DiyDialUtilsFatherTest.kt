package com.zaldevel.ble.custom

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper.getMainLooper
import com.zaldevel.ble.bean.DiyWatchFaceConfigBean
import com.zaldevel.ble.bean.diydial.NewDiyParamsBean
import com.zaldevel.ble.bean.diydial.NewDiyParamsBean.BackgroundResBean
import com.zaldevel.ble.bean.diydial.NewDiyParamsBean.FunctionsResBean
import com.zaldevel.ble.bean.diydial.NewDiyParamsBean.NumberResBean
import com.zaldevel.ble.bean.diydial.NewDiyParamsBean.StyleResBean
import com.zaldevel.ble.callback.DiyDialDataCallBack
import com.zaldevel.ble.callback.DiyDialPreviewCallBack
import com.zaldevel.ble.utils.lzo.LzoCrcUtils
import org.anarres.lzo.LzoAlgorithm
import org.anarres.lzo.LzoLibrary
import org.anarres.lzo.lzo_uintp
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the preview is really drawn, so its pixels can be checked
class DiyDialUtilsFatherTest {

    // A 40x40 dial with a 20x20 preview: slot LeftUp offers Kwh and Step (Step is the default), RightBottom offers HeartRate.
    // Number font F at location L patches the number bin's bytes 0-7.
    private fun json(version: Int = 2) = """{"id":"diy01","watchName":"Test dial","watchVersion":$version,
        "dpi":"40x40","thumbnailDpi":"20x20","thumbnailOffset":"0x0","complex":{"infos":[
        {"location":"LeftUp","detail":[{"typeName":"Kwh","pointX":2,"pointY":2},{"typeName":"Step","isDefault":true,"pointX":2,"pointY":2}]},
        {"location":"RightBottom","detail":[{"typeName":"HeartRate","isDefault":true,"pointX":30,"pointY":30}]}]},
        "time":[{"fontsName":"F","locationInfos":[{"locationName":"L","textInfos":[{"colorAddr":0,"leftAddr":3,"leftValue":5,
        "topAddr":5,"topValue":6,"isDisableAddr":7}]}]}]}"""

    private fun square(size: Int, color: Int) = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    private val functionsBin = ByteArray(32) { (it * 3).toByte() }
    private val styleBin = ByteArray(16) { it.toByte() }
    private val background = square(40, Color.GRAY)

    private fun defConfig() = DiyDialUtils.getDefDiyWatchFaceConfig(json())!!

    // Functions pictures: battery blue, step red, heart rate green, 4x4 each; a pointer style; one background.
    private fun params(config: DiyWatchFaceConfigBean?, version: Int = 2, bgs: List<Bitmap> = listOf(background), bin: ByteArray = functionsBin) = NewDiyParamsBean().apply {
        jsonStr = json(version)
        functionsResBean = FunctionsResBean().apply {
            functionsBin = bin
            functionsBitmaps = listOf(1 to Color.BLUE, 3 to Color.RED, 4 to Color.GREEN).map { (f, c) ->
                FunctionsResBean.FunctionsBitmapBean().apply { function = f; bitmap = square(4, c) }
            }
        }
        styleResBean = StyleResBean().apply { styleBin = this@DiyDialUtilsFatherTest.styleBin; styleBm = square(40, Color.TRANSPARENT) }
        backgroundResBean = BackgroundResBean().apply { backgrounds = bgs }
        diyWatchFaceConfigBean = config
    }

    private fun build(config: DiyWatchFaceConfigBean, version: Int = 2) =
        Result().also { DiyDialUtils.getDiyDialData(params(config, version), it) }.await()

    /** Each builder as a caller runs it, from a config, the functions bin and the backgrounds; the preview is given or composed. */
    private val builders = mapOf<String, (DiyWatchFaceConfigBean?, ByteArray, List<Bitmap>) -> Result>(
        "main" to { c, bin, bgs -> Result().also { DiyDialUtils.getDiyDialData(params(c, bgs = bgs, bin = bin), it) }.await() },
        "pointer" to { c, bin, bgs -> Result().also { DiyDialUtils.getSimplePointerDiyDialData(bgs, square(20, Color.BLUE), styleBin, bin, c, json(), it) }.await() },
        "number" to { c, bin, bgs ->
            Result().also { DiyDialUtils.getSimpleNumberDiyDialData(bgs, square(20, Color.BLUE), "F_L", styleBin.copyOf(), bin, listOf(intArrayOf(9, 8, 7)), c, json(), it) }.await()
        })

    /** The data is the file's length and CRC (4 bytes each), then the file LZO1X-compressed. */
    private fun unzip(data: ByteArray): ByteArray {
        val file = ByteArray(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).int)
        val fileLength = lzo_uintp(file.size)
        LzoLibrary.getInstance().newDecompressor(LzoAlgorithm.LZO1X, null).decompress(data, 8, data.size - 8, file, 0, fileLength)
        assertEquals(file.size, fileLength.value)
        return file
    }

    /**
     * Unpacks the file by its own index: the entry count at byte 102, the data offset at 103, then 32-byte entries
     * (type at 1, CRC at 4, length at 24, offset at 28). Each body must start where the one before ended, from the
     * data offset (the index padded to 4 bytes) to the file's end, and match its entry's CRC. Gives each entry's type and body.
     */
    private fun unpack(data: ByteArray): List<Pair<Int, ByteArray>> {
        val file = unzip(data)
        val b = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN)
        val count = file[102].toInt()
        var next = b.getInt(103)
        assertEquals((107 + count * 32 + 3) / 4 * 4, next)
        return List(count) { i ->
            val e = 107 + i * 32
            val length = b.getInt(e + 24)
            assertEquals("offset of entry $i", next, b.getInt(e + 28))
            val body = file.copyOfRange(next, next + length)
            if (length > 0) assertArrayEquals("CRC of entry $i", file.copyOfRange(e + 4, e + 8), LzoCrcUtils.getCRCNew32(body))
            next += length
            (file[e + 1].toInt() and 0xFF) to body
        }.also { assertEquals(file.size, next) }
    }

    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02X".format(it) }

    /** Records every callback that fires; call is the first. */
    private class Result : DiyDialDataCallBack, DiyDialPreviewCallBack {
        val calls = java.util.concurrent.CopyOnWriteArrayList<String>()
        val call get() = calls.firstOrNull()
        var id: String? = null
        var data: ByteArray? = null
        var config: DiyWatchFaceConfigBean? = null
        var picture: Bitmap? = null
        var error: String? = null

        override fun onDialData(id: String?, data: ByteArray?, configBean: DiyWatchFaceConfigBean?) {
            this.id = id; this.data = data; config = configBean; calls += "onDialData"
        }
        override fun onChangeConfig(configBean: DiyWatchFaceConfigBean?) { config = configBean; calls += "onChangeConfig" }
        override fun onDialPreview(bitmap: Bitmap?) { picture = bitmap; calls += "onDialPreview" }
        override fun onError(error: String?) { this.error = error; calls += "onError" }

        /** Results come from pool threads through the main looper: run it until a callback fired (at most ~5 s). */
        fun await(): Result {
            repeat(500) {
                shadowOf(getMainLooper()).idle()
                if (call != null) return this
                Thread.sleep(10)
            }
            fail("no callback")
            return this
        }
    }

    @Test
    fun defaultConfigHasOneEntryPerSlotWithItsTypesAndDefault() {
        val slots = defConfig().functionsConfigs
        assertEquals(listOf(1, 9), slots.map { it.position })
        assertEquals(listOf(listOf(1, 3), listOf(4)), slots.map { s -> s.functionsConfigTypes.map { it.type } })
        assertEquals(listOf(3, 4), slots.map { it.typeChoose })
        assertNull(DiyDialUtils.getDefDiyWatchFaceConfig(""))
    }

    @Test
    fun previewDrawsTheChosenFunctionsOnTheBackground() {
        val r = Result().also { DiyDialUtils.getPreviewBitmap(params(defConfig()), it) }.await()
        assertEquals(r.error, "onDialPreview", r.call)
        val picture = r.picture!!
        assertEquals(40, picture.width)
        assertEquals(Color.RED, picture.getPixel(3, 3)) // Step, the default, not Kwh
        assertEquals(Color.GREEN, picture.getPixel(31, 31))
        assertEquals(Color.GRAY, picture.getPixel(20, 20))
    }

    @Test
    fun previewOfBackgroundWithWrongSizeIsAnError() {
        val r = Result().also { DiyDialUtils.getPreviewBitmap(params(defConfig(), bgs = listOf(square(30, Color.GRAY))), it) }.await()
        assertEquals("onError", r.call)
        assertTrue(r.error, r.error!!.contains("A height and width resource of 40*40 is required"))
    }

    @Test
    fun dialDataCarriesTheFilesAndItsConfigRecordsTheirMd5() {
        val r = build(defConfig())
        assertEquals(r.error, "onDialData", r.call)
        assertEquals("diy01", r.id)
        // The file starts with the dial id.
        assertEquals("diy01", String(unzip(r.data!!), 0, 5))
        val config = r.config!!
        assertEquals(md5(functionsBin), config.functionsFileConfig.watchFaceFiles[0].fileMd5)
        assertEquals(md5(styleBin), config.pointerFileConfig.watchFaceFiles[0].fileMd5)
        assertEquals(DiyDialUtils.getDiyBitmapMd5String(background), config.backgroundFileConfig.watchFaceFiles[0].fileMd5)
        assertTrue(config.previewFileConfig.watchFaceFiles[0].fileMd5.matches(Regex("[0-9A-F]{32}")))
    }

    @Test
    fun everyBuilderIndexesEachBodyAndLaterBuildsSendOnlyWhatChanged() {
        val (bg1, bg2, newBg2) = listOf(Color.GRAY, Color.DKGRAY, Color.CYAN).map { square(40, it) }
        val newFunctions = ByteArray(24) { 7 }
        builders.forEach { (name, build) ->
            val first = build(defConfig(), functionsBin, listOf(bg1, bg2))
            assertEquals(first.error, "onDialData", first.call)
            val pointerOrNumber = if (name == "number") listOf(121, 111) else listOf(111, 121)
            assertEquals(name, listOf(101) + pointerOrNumber + listOf(1, 2, 51), unpack(first.data!!).map { it.first })
            val config = first.config!! // each build updates it in place
            // Nothing changed: nothing to send.
            val same = build(config, functionsBin, listOf(bg1, bg2))
            assertEquals(name, "onChangeConfig", same.call)
            assertTrue(name, config.isNotNeedFile)
            // Only the functions changed: only they are sent.
            val functions = unpack(build(config, newFunctions, listOf(bg1, bg2)).data!!)
            assertEquals(name, listOf(101), functions.map { it.first })
            assertArrayEquals(name, newFunctions, functions[0].second)
            // Only the second background changed: both backgrounds are sent, each indexed; the preview is as before.
            assertEquals(name, listOf(1, 2), unpack(build(config, newFunctions, listOf(bg1, newBg2)).data!!).map { it.first })
            assertEquals(name, "onChangeConfig", build(config, newFunctions, listOf(bg1, newBg2)).call)
        }
    }

    @Test
    fun nullConfigIsReportedAndNothingIsBuilt() {
        builders.forEach { (name, build) ->
            val r = build(null, functionsBin, listOf(background))
            repeat(30) { shadowOf(getMainLooper()).idle(); Thread.sleep(10) }
            assertEquals(name, listOf("onError"), r.calls)
            assertTrue(r.error, r.error!!.endsWith("null"))
        }
    }

    @Test
    fun numberTextInfoPastTheEndOfTheNumberBinIsAnError() {
        // Location L of font F writes up to byte 7; this number bin has 4 bytes.
        val p = params(defConfig()).apply {
            styleResBean = null
            numberResBean = NumberResBean().apply {
                numberBin = ByteArray(4); numberBm = square(40, Color.WHITE)
                fontName = "F"; locationName = "L"; fontMD5 = "F"; locationMD5 = "L"
            }
        }
        val r = Result().also { DiyDialUtils.getDiyDialData(p, it) }.await()
        assertEquals(listOf("onError"), r.calls)
        assertTrue(r.error, r.error!!.startsWith("getDiyDialData error: java.lang.ArrayIndexOutOfBoundsException"))
    }

    @Test
    fun watchVersionOtherThan1Or2IsAnError() {
        val r = build(DiyDialUtils.getDefDiyWatchFaceConfig(json(3))!!, version = 3)
        assertEquals("onError", r.call)
        assertEquals("version not support:3", r.error)
    }
}
