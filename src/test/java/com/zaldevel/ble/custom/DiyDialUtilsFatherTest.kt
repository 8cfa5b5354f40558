package com.zaldevel.ble.custom

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper.getMainLooper
import com.zaldevel.ble.bean.DiyWatchFaceConfigBean
import com.zaldevel.ble.bean.diydial.NewDiyParamsBean
import com.zaldevel.ble.bean.diydial.NewDiyParamsBean.BackgroundResBean
import com.zaldevel.ble.bean.diydial.NewDiyParamsBean.FunctionsResBean
import com.zaldevel.ble.bean.diydial.NewDiyParamsBean.StyleResBean
import com.zaldevel.ble.callback.DiyDialDataCallBack
import com.zaldevel.ble.callback.DiyDialPreviewCallBack
import org.anarres.lzo.LzoAlgorithm
import org.anarres.lzo.LzoLibrary
import org.anarres.lzo.lzo_uintp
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
    private fun json(version: Int = 2) = """{"id":"diy01","watchName":"Test dial","watchVersion":$version,
        "dpi":"40x40","thumbnailDpi":"20x20","thumbnailOffset":"0x0","complex":{"infos":[
        {"location":"LeftUp","detail":[{"typeName":"Kwh","pointX":2,"pointY":2},{"typeName":"Step","isDefault":true,"pointX":2,"pointY":2}]},
        {"location":"RightBottom","detail":[{"typeName":"HeartRate","isDefault":true,"pointX":30,"pointY":30}]}]}}"""

    private fun square(size: Int, color: Int) = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    private val functionsBin = ByteArray(32) { (it * 3).toByte() }
    private val styleBin = ByteArray(16) { it.toByte() }
    private val background = square(40, Color.GRAY)

    private fun defConfig() = DiyDialUtilsFather.getDefDiyWatchFaceConfig(json())!!

    // Functions pictures: battery blue, step red, heart rate green, 4x4 each; a pointer style; one background.
    private fun params(config: DiyWatchFaceConfigBean, version: Int = 2, bg: Bitmap = background) = NewDiyParamsBean().apply {
        jsonStr = json(version)
        functionsResBean = FunctionsResBean().apply {
            functionsBin = this@DiyDialUtilsFatherTest.functionsBin
            functionsBitmaps = listOf(1 to Color.BLUE, 3 to Color.RED, 4 to Color.GREEN).map { (f, c) ->
                FunctionsResBean.FunctionsBitmapBean().apply { function = f; bitmap = square(4, c) }
            }
        }
        styleResBean = StyleResBean().apply { styleBin = this@DiyDialUtilsFatherTest.styleBin; styleBm = square(40, Color.TRANSPARENT) }
        backgroundResBean = BackgroundResBean().apply { backgrounds = listOf(bg) }
        diyWatchFaceConfigBean = config
    }

    private fun build(config: DiyWatchFaceConfigBean, version: Int = 2) =
        Result().also { DiyDialUtilsFather.getDiyDialData(params(config, version), it) }.await()

    private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02X".format(it) }

    /** Records the first callback that fires. */
    private class Result : DiyDialDataCallBack, DiyDialPreviewCallBack {
        @Volatile var call: String? = null
        var id: String? = null
        var data: ByteArray? = null
        var config: DiyWatchFaceConfigBean? = null
        var picture: Bitmap? = null
        var error: String? = null

        override fun onDialData(id: String?, data: ByteArray?, configBean: DiyWatchFaceConfigBean?) {
            this.id = id; this.data = data; config = configBean; call = "onDialData"
        }
        override fun onChangeConfig(configBean: DiyWatchFaceConfigBean?) { config = configBean; call = "onChangeConfig" }
        override fun onDialPreview(bitmap: Bitmap?) { picture = bitmap; call = "onDialPreview" }
        override fun onError(error: String?) { this.error = error; call = "onError" }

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
        assertNull(DiyDialUtilsFather.getDefDiyWatchFaceConfig(""))
    }

    @Test
    fun previewDrawsTheChosenFunctionsOnTheBackground() {
        val r = Result().also { DiyDialUtilsFather.getPreviewBitmap(params(defConfig()), it) }.await()
        assertEquals(r.error, "onDialPreview", r.call)
        val picture = r.picture!!
        assertEquals(40, picture.width)
        assertEquals(Color.RED, picture.getPixel(3, 3)) // Step, the default, not Kwh
        assertEquals(Color.GREEN, picture.getPixel(31, 31))
        assertEquals(Color.GRAY, picture.getPixel(20, 20))
    }

    @Test
    fun previewOfBackgroundWithWrongSizeIsAnError() {
        val r = Result().also { DiyDialUtilsFather.getPreviewBitmap(params(defConfig(), bg = square(30, Color.GRAY)), it) }.await()
        assertEquals("onError", r.call)
        assertTrue(r.error, r.error!!.contains("A height and width resource of 40*40 is required"))
    }

    @Test
    fun dialDataCarriesTheFilesAndItsConfigRecordsTheirMd5() {
        val r = build(defConfig())
        assertEquals(r.error, "onDialData", r.call)
        assertEquals("diy01", r.id)
        // The data is the file's length and CRC (4 bytes each), then the file LZO1X-compressed; the file starts with the dial id.
        val data = r.data!!
        val file = ByteArray(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).int)
        val fileLength = lzo_uintp(file.size)
        LzoLibrary.getInstance().newDecompressor(LzoAlgorithm.LZO1X, null).decompress(data, 8, data.size - 8, file, 0, fileLength)
        assertEquals(file.size, fileLength.value)
        assertEquals("diy01", String(file, 0, 5))
        val config = r.config!!
        assertEquals(md5(functionsBin), config.functionsFileConfig.watchFaceFiles[0].fileMd5)
        assertEquals(md5(styleBin), config.pointerFileConfig.watchFaceFiles[0].fileMd5)
        assertEquals(DiyDialUtils.getDiyBitmapMd5String(background), config.backgroundFileConfig.watchFaceFiles[0].fileMd5)
        assertTrue(config.previewFileConfig.watchFaceFiles[0].fileMd5.matches(Regex("[0-9A-F]{32}")))
    }

    @Test
    fun secondBuildFromTheSameResourcesAndConfigHasNothingToSend() {
        val config = build(defConfig()).config!!
        val r = build(config)
        assertEquals(r.error, "onChangeConfig", r.call)
        assertTrue(r.config!!.isNotNeedFile)
    }

    @Test
    fun watchVersionOtherThan1Or2IsAnError() {
        val r = build(DiyDialUtilsFather.getDefDiyWatchFaceConfig(json(3))!!, version = 3)
        assertEquals("onError", r.call)
        assertEquals("version not support:3", r.error)
    }
}
