package com.zaldevel.remaxfit.utils

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 请求参数转 JSON 请求体
 */
object JsonUtils {
    private val gson = Gson()
    private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()

    @JvmStatic
    fun <T> getRequestJson(bean: T, clazz: Class<T>): RequestBody =
        gson.toJson(bean, clazz).toRequestBody(JSON_TYPE)

    /**
     * Same body as getRequestJson(bean, clazz); the JSON is also logged under the caller's tag.
     */
    @JvmStatic
    fun <T> getRequestJson(tag: String, bean: T, clazz: Class<T>): RequestBody {
        val json = gson.toJson(bean, clazz)
        LogUtils.i(tag, "request json = $json")
        return json.toRequestBody(JSON_TYPE)
    }
}
