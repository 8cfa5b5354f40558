/*
 * Declares the server endpoints as Retrofit suspend functions, to be called from a coroutine, each
 * path relative to the Retrofit instance's base URL. All but getProductList are POSTs that take a
 * ready-made RequestBody, which Retrofit sends unchanged. The caller therefore sets the content
 * type: JSON for most calls and multipart for the avatar and feedback uploads. Each call returns
 * its payload inside a Response wrapper; the calls typed Any have an untyped payload.
 */
package com.zaldevel.remaxfit.https

import com.zaldevel.remaxfit.https.response.DevLanguageListResponse
import com.zaldevel.remaxfit.https.response.DialCollectListResponse
import com.zaldevel.remaxfit.https.response.FBMsgNewReplyResponse
import com.zaldevel.remaxfit.https.response.FBMsgReplyDetailsResponse
import com.zaldevel.remaxfit.https.response.FBMsgReplyListResponse
import com.zaldevel.remaxfit.https.response.GetUserInfoResponse
import com.zaldevel.remaxfit.https.response.MedalInfoResponse
import com.zaldevel.remaxfit.https.response.MoreDialPageResponse
import com.zaldevel.remaxfit.https.response.ProductListResponse
import com.zaldevel.remaxfit.https.response.QureyLoginAccountResponse
import com.zaldevel.remaxfit.https.response.ScoreConfigResponse
import com.zaldevel.remaxfit.https.response.SinglePressureLastResponse
import com.zaldevel.remaxfit.https.response.SinglePressureListResponse
import com.zaldevel.remaxfit.https.response.SinglePressureResponse
import com.zaldevel.remaxfit.https.response.SleepDayResponse
import com.zaldevel.remaxfit.https.response.SleepListResponse
import com.zaldevel.remaxfit.https.response.SosInfoResponse
import com.zaldevel.remaxfit.https.response.UploadAvatarResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * 服务器接口：JSON 请求体来自 JsonUtils.getRequestJson，上传类接口为 multipart 请求体
 */
interface ApiService {
    /** 账号 **/
    @POST("user/queryByLoginName")
    suspend fun queryByLoginName(@Body body: RequestBody): Response<QureyLoginAccountResponse>

    /**
     * Takes the same body and returns the same response type as queryByLoginName, on a separate
     * path.
     */
    @POST("user/queryChinaByLoginName")
    suspend fun queryChinaByLoginName(@Body body: RequestBody): Response<QureyLoginAccountResponse>

    @POST("user/register")
    suspend fun register(@Body body: RequestBody): Response<GetUserInfoResponse>

    /**
     * register, login and ssoLogin all return GetUserInfoResponse, the same type that getUserInfo
     * and queryTargetInfo use.
     */
    @POST("user/login")
    suspend fun login(@Body body: RequestBody): Response<GetUserInfoResponse>

    @POST("user/ssoLogin")
    suspend fun ssoLogin(@Body body: RequestBody): Response<GetUserInfoResponse>

    /**
     * The payload is Any, so only the wrapper is typed.
     */
    @POST("user/getCode")
    suspend fun getCode(@Body body: RequestBody): Response<Any>

    @POST("user/findPassWord")
    suspend fun findPassWord(@Body body: RequestBody): Response<Any>

    @POST("user/logout")
    suspend fun logout(@Body body: RequestBody): Response<Any>

    /** 用户信息与目标 **/
    @POST("user/getUserInfo")
    suspend fun getUserInfo(@Body body: RequestBody): Response<GetUserInfoResponse>

    /**
     * inputUserInfo and upLoadUserInfo send user data to different paths; neither reply is typed
     * beyond Response.
     */
    @POST("user/inputUserInfo")
    suspend fun inputUserInfo(@Body body: RequestBody): Response<Any>

    @POST("user/upLoadUserInfo")
    suspend fun upLoadUserInfo(@Body body: RequestBody): Response<Any>

    /** multipart: userId, file */
    @POST("user/upLoadAvatar")
    suspend fun upLoadAvatar(@Body body: RequestBody): Response<UploadAvatarResponse>

    /**
     * Target info comes back as GetUserInfoResponse, not as a type of its own.
     */
    @POST("user/queryTargetInfo")
    suspend fun queryTargetInfo(@Body body: RequestBody): Response<GetUserInfoResponse>

    /** APP 启动、评分、勋章 **/
    @POST("app/start")
    suspend fun startApp(@Body body: RequestBody): Response<Any>

    @POST("score/getScoreConfig")
    suspend fun getScoreConfig(@Body body: RequestBody): Response<ScoreConfigResponse>

    @POST("score/uploadScoreFeedback")
    suspend fun uploadScoreFeedback(@Body body: RequestBody): Response<Any>

    @POST("medal/getMedalInfo")
    suspend fun getMedalInfo(@Body body: RequestBody): Response<MedalInfoResponse>

    /** 意见反馈 **/
    /** multipart: userId, questionType, context, phoneModel, timeZone, handleTimestamp, imgFiles */
    @POST("feedback/upload")
    suspend fun uploadFeedbackInfo(@Body body: RequestBody): Response<Any>

    /**
     * feedbackMsgNuwReply, feedBackMsgReplyList and feedBackMsgInfo read feedback threads, each
     * with its own response type. The markAsRead, markAsSolved and save calls below change a
     * thread and return Any.
     */
    @POST("feedback/newReply")
    suspend fun feedbackMsgNuwReply(@Body body: RequestBody): Response<FBMsgNewReplyResponse>

    @POST("feedback/replyList")
    suspend fun feedBackMsgReplyList(@Body body: RequestBody): Response<FBMsgReplyListResponse>

    @POST("feedback/info")
    suspend fun feedBackMsgInfo(@Body body: RequestBody): Response<FBMsgReplyDetailsResponse>

    @POST("feedback/markAsRead")
    suspend fun feedBackMsgMarkAsRead(@Body body: RequestBody): Response<Any>

    @POST("feedback/markAsSolved")
    suspend fun feedBackMsgMarkAsSolved(@Body body: RequestBody): Response<Any>

    /** multipart: userId, feedbackId, context, handleTimestamp, phoneModel, timeZone, imgFiles */
    @POST("feedback/save")
    suspend fun feedBackMsgSave(@Body body: RequestBody): Response<Any>

    /** 每日数据 **/
    @POST("daily/pressureByDay")
    suspend fun getSinglePressureDataByDay(@Body body: RequestBody): Response<SinglePressureResponse>

    /**
     * Pressure comes as a single day, a date range or the latest value, each with its own response
     * type.
     */
    @POST("daily/pressureByDateRange")
    suspend fun getSinglePressureListByDateRange(@Body body: RequestBody): Response<SinglePressureListResponse>

    @POST("daily/lastPressure")
    suspend fun getSingleLastPressureData(@Body body: RequestBody): Response<SinglePressureLastResponse>

    /**
     * The night's sleep and the nap share SleepDayResponse and SleepListResponse, so only the path
     * tells them apart.
     */
    @POST("daily/sleepByDay")
    suspend fun getSleepDataByDay(@Body body: RequestBody): Response<SleepDayResponse>

    @POST("daily/sleepNapByDay")
    suspend fun getSleepNapDataByDay(@Body body: RequestBody): Response<SleepDayResponse>

    @POST("daily/sleepByDateRange")
    suspend fun getSleepListByDateRange(@Body body: RequestBody): Response<SleepListResponse>

    @POST("daily/sleepNapByDateRange")
    suspend fun getSleepNapListByDateRange(@Body body: RequestBody): Response<SleepListResponse>

    /** 设备与表盘 **/
    @GET("device/productList")
    suspend fun getProductList(): Response<ProductListResponse>

    /**
     * moreDialPageByProductList and getDiyPageList return the same MoreDialPageResponse type from
     * different paths.
     */
    @POST("dial/moreDialPageByProductList")
    suspend fun moreDialPageByProductList(@Body body: RequestBody): Response<MoreDialPageResponse>

    @POST("dial/diyPageList")
    suspend fun getDiyPageList(@Body body: RequestBody): Response<MoreDialPageResponse>

    /**
     * Collected dials come back as DialCollectListResponse.
     */
    @POST("dial/collectList")
    suspend fun getDialCollectList(@Body body: RequestBody): Response<DialCollectListResponse>

    /**
     * getSosInfo and queryLanguageList both take a JSON body and return typed device data.
     */
    @POST("device/sosInfo")
    suspend fun getSosInfo(@Body body: RequestBody): Response<SosInfoResponse>

    @POST("device/languageList")
    suspend fun queryLanguageList(@Body body: RequestBody): Response<DevLanguageListResponse>
}
