/*
 * Runs DeviceModel requests against the backend replacement: the product list, dial pages,
 * collected dials, SOS info and languages. The product list is checked both in Global.productList
 * and in the stored PRODUCT_LIST JSON. The second test points the client at a closed port so the
 * product call fails with "-1", and the list stored earlier must survive in memory and in the
 * store. Global state set here is reset after each test.
 */
package com.zaldevel.remaxfit.viewmodel

import com.blankj.utilcode.util.GsonUtils
import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.https.response.ProductListResponse
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.utils.SpUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceModelTest {
    @get:Rule
    val backend = Backend()
    private val model = DeviceModel()

    @After
    fun tearDown() {
        Global.deviceType = ""
        Global.productList.clear()
    }

    /**
     * Reads the stored JSON back with the list TypeToken and keeps only device types, so the check
     * covers the stored copy, not only Global.
     */
    private fun cachedProducts(): List<String> = GsonUtils.fromJson<List<ProductListResponse.Data>>(
        SpUtils.getValue("PRODUCT_LIST", ""), ProductListTypeToken().type
    ).map { it.deviceType }

    @Test
    fun productsDialsCollectedSosAndLanguages() {
        SpUtils.setValue("USER_ID", "10001")
        assertEquals("0000", model.getProductList.await { model.getProductList() })
        assertEquals(listOf("1001", "1002"), Global.productList.map { it.deviceType })
        assertEquals(listOf("1001", "1002"), cachedProducts())

        Global.deviceType = "1001"
        // With 30 dials and 21 per page, page one holds 21 and page two the remaining 30 − 21 = 9.
        val page1 = model.getMoreDialPageByProductList.await { model.getMoreDialPageByProductList("1", "1", false) }.data!!
        assertEquals(21, page1.list!!.size)
        assertEquals(30, page1.total)
        val page2 = model.getMoreDialPageByProductList.await { model.getMoreDialPageByProductList("1", "2", false) }.data!!
        assertEquals(9, page2.list!!.size)
        val diy = model.getMoreDialPageByProductList.await { model.getMoreDialPageByProductList("", "1", true) }.data!!
        assertEquals(3, diy.total)

        val collected = model.dialCollectList.await { model.getDialCollectList() }.data!!.collectList!!
        assertEquals(listOf("1001-01", "1001-05", "1001-31"), collected.map { it.dialId })
        val sos = model.sosInfo.await { model.getSosInfo() }!!
        assertTrue(sos.desc.startsWith("Press"))
        // The image URL points at the same backend replacement.
        assertTrue(sos.imgUrl.startsWith(backend.server.url))
        val languages = model.devLanguageList.await { model.queryLanguageList(1) }!!.dataList!!
        assertEquals("English", languages.first { it.languageCode == 1 }.languageName)
        assertEquals("0000", model.devLanguageCode.value)
    }

    @Test
    fun failedProductListKeepsTheCachedOne() {
        SpUtils.setValue("PRODUCT_LIST", GsonUtils.toJson(listOf(ProductListResponse.Data("2001", ""))))
        // Nothing listens on port 1: the call fails.
        MyRetrofitClient.baseUrl = "http://127.0.0.1:1/"
        // The failed call reports "-1", and Global.productList is filled from the stored list
        // instead.
        assertEquals("-1", model.getProductList.await { model.getProductList() })
        assertEquals(listOf("2001"), Global.productList.map { it.deviceType })
        assertEquals(listOf("2001"), cachedProducts())
    }
}
