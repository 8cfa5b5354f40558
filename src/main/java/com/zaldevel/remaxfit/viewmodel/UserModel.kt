/*
 * Exposes account, profile, welcome-countdown, medal, rating and feedback-message requests to
 * screens as LiveData fields that they observe. Each public request method starts work through
 * launchUI inherited from BaseViewModel. Some hand it a block built by a matching ...Block helper.
 * Others run an inline coroutine that reads the stored user id from SpUtils, turns a parameter
 * bean into request JSON with JsonUtils, calls the MyRetrofitClient service and posts the result
 * or a failure value to its LiveData. Values are posted rather than set, so the work may run off
 * the main thread, and observers see only the latest value. serverLogout, getMedalInfo and
 * uploadScoreFeedback also pass the response code to userLoginOut after posting it, and the
 * welcome countdown keeps one CountDownTimer that a new call or onCleared cancels.
 */
package com.zaldevel.remaxfit.viewmodel

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.NetworkUtils
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.base.BaseApplication
import com.zaldevel.remaxfit.base.BaseViewModel
import com.zaldevel.remaxfit.db.model.track.TrackingLog
import com.zaldevel.remaxfit.https.MyRetrofitClient
import com.zaldevel.remaxfit.https.Response
import com.zaldevel.remaxfit.https.params.FeedBackMsgBean
import com.zaldevel.remaxfit.https.params.LogoutBean
import com.zaldevel.remaxfit.https.params.MedalInfoBean
import com.zaldevel.remaxfit.https.params.ScoreFeedbackParams
import com.zaldevel.remaxfit.https.params.StartAppBean
import com.zaldevel.remaxfit.https.response.FBMsgNewReplyResponse
import com.zaldevel.remaxfit.https.response.FBMsgReplyDetailsResponse
import com.zaldevel.remaxfit.https.response.FBMsgReplyListResponse
import com.zaldevel.remaxfit.https.response.GetUserInfoResponse
import com.zaldevel.remaxfit.https.response.MedalInfoResponse
import com.zaldevel.remaxfit.https.response.QureyLoginAccountResponse
import com.zaldevel.remaxfit.https.response.ScoreConfigResponse
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.ui.user.bean.TargetBean
import com.zaldevel.remaxfit.ui.user.bean.UserBean
import com.zaldevel.remaxfit.utils.AppUtils
import com.zaldevel.remaxfit.utils.JsonUtils
import com.zaldevel.remaxfit.utils.LogUtils
import com.zaldevel.remaxfit.utils.SpUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.RequestBody
import top.zibin.luban.Luban
import java.io.File
import java.util.Locale

/**
 * Observers receive each field's starting value when they subscribe: an empty string for the code
 * fields, false and 0 for the countdown pair, and null or no value for the response fields.
 * Screens need to tell those starting values apart from real results.
 */
class UserModel : BaseViewModel() {
    /**
     * Log tag from the class's simple name; serverLogout also passes it to
     * JsonUtils.getRequestJson.
     */
    private val TAG: String = UserModel::class.java.simpleName

    /**
     * 是否完成了欢迎页
     */
    val isEndWelcomePage: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * 倒计时
     */
    val countdown: MutableLiveData<Int> = MutableLiveData(0)

    /**
     * 查询登录账号信息
     */
    val queryByLoginName: MutableLiveData<Response<QureyLoginAccountResponse>> = MutableLiveData()

    /**
     * 查询登录账号信息--QueryChinaByLoginName
     */
    val queryChinaByLoginName: MutableLiveData<Response<QureyLoginAccountResponse>> =
        MutableLiveData()

    /**
     * 注册状态
     */
    val registerCode: MutableLiveData<String> = MutableLiveData("")

    /**
     * 登录状态
     */
    val loginCode: MutableLiveData<String> = MutableLiveData("")

    /**
     * 三方登录状态
     */
    val ssoLoginCode: MutableLiveData<String> = MutableLiveData("")

    /**
     * 找回密码
     */
    val findPassWordCode: MutableLiveData<String> = MutableLiveData("")

    /**
     * 获取验证码
     */
    val getCode: MutableLiveData<String> = MutableLiveData("")

    /**
     * 获取用户信息的结果
     */
    val getUserInfo: MutableLiveData<String> = MutableLiveData("")

    /**
     * 初始化用户数据
     */
    val inputUserInfo: MutableLiveData<String> = MutableLiveData("")

    /**
     * 上传用户信息
     */
    val upLoadUserInfo: MutableLiveData<String> = MutableLiveData("")

    /**
     * 上传头像
     */
    val upLoadAvatar: MutableLiveData<String> = MutableLiveData("")


    /**
     * 查询用户目标
     */
    val queryTargetInfo: MutableLiveData<String> = MutableLiveData("")

    /**
     * 上传意见反馈
     */
    val uploadFeedbackInfo: MutableLiveData<String> = MutableLiveData("")

    /**
     * 服务器登出
     */
    val logoutResult: MutableLiveData<String> = MutableLiveData("")

    // Renamed on the JVM only: its default getter would clash with fun getMedalInfo().
    @get:JvmName("getMedalInfoLiveData")
    val medalInfo: MutableLiveData<Response<MedalInfoResponse>> = MutableLiveData()

    val scoreConfigLiveData: MutableLiveData<Response<ScoreConfigResponse>> = MutableLiveData()
    val scoreConfigCodeLiveData: MutableLiveData<String> = MutableLiveData("")
    /**
     * Receives the server code from uploadScoreFeedback, or "-1" from its catch branch.
     */
    val scoreFeedbackCodeLiveData: MutableLiveData<String> = MutableLiveData("")

    /** 意见反馈 **/
    /**
     * 反馈消息 最新的回复
     */
    val feedbackMsgNuwReply: MutableLiveData<FBMsgNewReplyResponse> = MutableLiveData(null)

    /**
     * 反馈消息回复 列表
     */
    val feedBackMsgReplyList: MutableLiveData<FBMsgReplyListResponse> = MutableLiveData(null)

    /**
     * 反馈信息 | 标记已读
     */
    val feedBackMsgMarkAsReadCode: MutableLiveData<String> = MutableLiveData("")

    /**
     * 反馈信息 详细信息
     */
    val feedBackMsgDetailsInfo: MutableLiveData<FBMsgReplyDetailsResponse> = MutableLiveData(null)

    /**
     * 反馈消息 | 标记已解决
     */
    val feedBackMsgMarkAsSolvedCode: MutableLiveData<String> = MutableLiveData("")

    /**
     * 新增 用户反馈
     */
    val feedBackMsgSave: MutableLiveData<String> = MutableLiveData("")

    /**
     * The one welcome timer; null until countdown is first called and replaced on each call, so
     * only the latest timer posts ticks.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * 开始倒计时，结束后标记欢迎页完成
     */
    fun countdown(timeSecond: Int) {
        // Resets the flag first so an observer left from an earlier run does not see true while
        // the new countdown runs.
        isEndWelcomePage.postValue(false)
        // The Long multiplier keeps the millisecond total from overflowing Int for large
        // timeSecond values. A new call cancels the running timer, and so does clearing the model.
        countDownTimer?.cancel()
        // Ticks every second; for example, timeSecond 3 gives a 3000 ms total with ticks near
        // 3000, 2000 and 1000 ms left.
        countDownTimer = object : CountDownTimer(timeSecond * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates: a tick with 2990 ms left posts 2, not 3, so the
                // shown number can be one below timeSecond when a tick arrives slightly late.
                countdown.postValue(millisUntilFinished.toInt() / 1000)
            }

            override fun onFinish() {
                // Zero is posted before the completion flag, so a screen reacting to
                // isEndWelcomePage already has the counter at zero.
                countdown.postValue(0)
                isEndWelcomePage.postValue(true)
            }
        }.start()
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the timer when the model is destroyed so onFinish does not post into a model no
        // screen observes any more.
        countDownTimer?.cancel()
    }


    /**
     * 查询登录账号信息 接口
     */
    fun queryByLoginName(name: String, vararg tracks: TrackingLog) {
        // The tracking logs, name and this model go to the block helper, and the block it returns
        // runs inside launchUI; the other helper-based methods below follow the same pattern.
        launchUI(queryByLoginNameBlock(tracks, name, this))
    }

    /**
     * 地区支持中国 || 否
     */
    fun queryChinaByLoginName(name: String, vararg tracks: TrackingLog) {
        launchUI(queryChinaByLoginNameBlock(tracks, name, this))
    }

    /**
     * 注册 ||  注册账号
     */
    fun register(
        name: String,
        password: String,
        type: String = "1",
        vararg tracks: TrackingLog
    ) {
        // type defaults to "1", but because tracks is a vararg after it, a caller passing tracks
        // by position must also pass type, or else pass tracks by name.
        launchUI(registerBlock(name, password, type, tracks, this))
    }

    /**
     * 用户登入账号
     */
    fun login(name: String, password: String, type: String = "1", vararg tracks: TrackingLog) {
        // Unlike registerBlock, loginBlock takes type last, after this model, so keep this order
        // when editing the call.
        launchUI(loginBlock(name, password, tracks, this, type))
    }

    /**
     * 第三方账号登录
     */
    fun ssoLogin(dataID: String, vararg tracks: TrackingLog) {
        launchUI(ssoLoginBlock(dataID, tracks, this))
    }

    /**
     * 找回密码
     * @param name Email || 手机号
     * @param password 新密码
     * @param code 验证码
     */
    fun findPassWord(name: String, password: String, code: String) {
        launchUI(findPassWordBlock(name, password, code, this))
    }


    /**
     * 获取验证码
     */
    fun getCode(name: String, type: String, reqType: String) {
        launchUI(getCodeBlock(name, type, reqType, this))
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo(vararg tracks: TrackingLog) {
        launchUI(getUserInfoBlock(tracks, this))
    }

    /**
     * 初始化用户信息
     */
    fun inputUserInfo(userBean: UserBean, targetBean: TargetBean, vararg tracks: TrackingLog) {
        launchUI(inputUserInfoBlock(userBean, targetBean, tracks, this))
    }


    /**
     * 上传用户信息
     */
    fun upLoadUserInfo(userBean: UserBean) {
        launchUI(upLoadUserInfoBlock(userBean, this))
    }

    /**
     * 上传图片
     */
    fun upLoadAvatar(data: String, vararg tracks: TrackingLog) {
        // The data string reaches upLoadAvatarBlock unchanged; this method does no encoding of its
        // own.
        launchUI(upLoadAvatarBlock(tracks, data, this))
    }

    /**
     * 头像压缩
     */
    suspend fun lubanHead(context: Context, head: File): File {
        // Suspends until the listener from lubanHeadListener resumes the continuation with the
        // compressed file. ignoreBy(100) sets Luban's size threshold in KB below which files are
        // left uncompressed, the filter from lubanHeadPredicate decides which inputs are handled,
        // and output goes to Global.LUBAN_CACHE_DIR.
        return suspendCancellableCoroutine { continuation ->
            Luban.with(context)
                .load(head)
                .ignoreBy(100)
                .filter(lubanHeadPredicate())
                .setTargetDir(Global.LUBAN_CACHE_DIR)
                .setCompressListener(lubanHeadListener(continuation))
                .launch()
        }

    }


    /**
     * 查詢用户目标
     */
    fun queryTargetInfo(vararg tracks: TrackingLog) {
        launchUI(queryTargetInfoBlock(tracks, this))

    }

    /**
     * 上传用户意见反馈
     */
    fun uploadFeedbackInfo(body: RequestBody) {
        // body is already a RequestBody, so no bean or JsonUtils step runs here.
        launchUI(uploadFeedbackInfoBlock(body, this))
    }

    /**
     * 服务登出
     */
    fun serverLogout(psw: String) {
        launchUI {
            try {
                // An empty stored id ends the coroutine before any request, and nothing is posted
                // to logoutResult in that case.
                var userId = SpUtils.getValue("USER_ID", "")
                if (userId.length <= 0) {
                    return@launchUI
                }
                val service = MyRetrofitClient.getService()
                // The bean carries the stored id and the given psw; this call uses the
                // getRequestJson overload that takes TAG.
                val requestJson = JsonUtils.getRequestJson(TAG, LogoutBean(userId, psw), LogoutBean::class.java)
                val logout = service.logout(requestJson)
                LogUtils.e(TAG, "serverLogout result = $logout")
                // The code is posted before userLoginOut runs, so observers get it whatever
                // userLoginOut then does.
                logoutResult.postValue(logout.code)
                userLoginOut(logout.code)
            } catch (e: Exception) {
                // Logs only the top stack frame's line number and class, then posts "-1" as the
                // failure code.
                if (e.stackTrace.isNotEmpty()) {
                    val element = e.stackTrace[0]
                    LogUtils.e(
                        TAG,
                        "serverLogout e =$e  =${element.lineNumber} class = ${element.className}"
                    )

                    //服务器问题.接口异常代码处理
                    logoutResult.postValue("-1")
                }
            }

        }
    }

    /**
     * 上传 APP Start 用户信息
     */
    fun appStart() {
        // Sends a start-up report without reading the startApp response or updating any LiveData;
        // any exception is printed and dropped.
        launchUI {
            try {
                // Unlike the other requests, an empty user id does not stop this report; the bean
                // is sent with an empty userId.
                var userId = SpUtils.getValue("USER_ID", "")
                val appStart = StartAppBean()
                appStart.userId = userId
                appStart.phoneSystemLanguage = Locale.getDefault().language
                // imei, phoneMac and ip are all sent as the fixed string "0".
                appStart.imei = "0"
                appStart.phoneType = AppUtils.getPhoneType()
                appStart.phoneSystemVersion = AppUtils.getOsVersion()
                appStart.phoneMac = "0"
                // Client time in epoch milliseconds, written as a decimal string.
                appStart.appUnix = System.currentTimeMillis().toString()
                appStart.country = Locale.getDefault().country
                // City name cached under a weather key; empty if none has been stored.
                appStart.city = SpUtils.getValue("WEATHER_CITY_NAME", "")
                try {
                    // Any error from reading the network type falls back to UNKNOWN in the inner
                    // catch, so it does not stop the report.
                    val networkType = NetworkUtils.getNetworkType()
                    when (networkType) {
                        NetworkUtils.NetworkType.NETWORK_5G -> appStart.internetType = "5G"
                        NetworkUtils.NetworkType.NETWORK_4G -> appStart.internetType = "4G"
                        NetworkUtils.NetworkType.NETWORK_3G -> appStart.internetType = "3G"
                        NetworkUtils.NetworkType.NETWORK_2G -> appStart.internetType = "2G"
                        NetworkUtils.NetworkType.NETWORK_NO -> appStart.internetType = "NO"
                        NetworkUtils.NetworkType.NETWORK_WIFI -> appStart.internetType = "WIFI"
                        NetworkUtils.NetworkType.NETWORK_ETHERNET -> appStart.internetType =
                            "ETHERNET"
                        NetworkUtils.NetworkType.NETWORK_UNKNOWN -> appStart.internetType =
                            "UNKNOWN"
                        else -> appStart.internetType = "UNKNOWN"
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    appStart.internetType = "UNKNOWN"
                }

                appStart.simType = NetworkUtils.getNetworkOperatorName()


                var longitudeAndLatitudeStr =
                    SpUtils.getValue("WEATHER_LONGITUDE_LATITUDE", "")
                // The cached pair is read as latitude first: "22.5,114.1" sets latitude 22.5 and
                // longitude 114.1, while a value without a comma leaves both unset.
                if (!TextUtils.isEmpty(longitudeAndLatitudeStr) && longitudeAndLatitudeStr.contains(
                        ","
                    )
                ) {
                    val split =
                        SpUtils.getValue("WEATHER_LONGITUDE_LATITUDE", "").trim()
                            .split(",")
                    // Exactly two parts are needed; "1,2,3" splits into three and leaves both
                    // fields unset.
                    if (split.isNotEmpty() && split.size == 2) {
                        appStart.longitude = split[1]
                        appStart.latitude = split[0]
                    }
                }
                appStart.ip = "0"
                // The country name is rendered in Simplified Chinese whatever the device language;
                // for example, a US locale gives 美国.
                appStart.phoneSystemArea =
                    Locale.getDefault().getDisplayCountry(Locale.SIMPLIFIED_CHINESE)


                val service = MyRetrofitClient.getService()
                val requestJson =
                    JsonUtils.getRequestJson(TAG, appStart, StartAppBean::class.java)
                service.startApp(requestJson)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * 获取Medal勋章数据
     */
    fun getMedalInfo() {
        launchUI {

            try {
                // With no stored id the method returns early and posts nothing, so medalInfo keeps
                // its previous value.
                val userId = SpUtils.getValue("USER_ID", "")
                if (userId.length <= 0) {
                    return@launchUI
                }
                var medalInfoBean = MedalInfoBean()
                medalInfoBean.userId = userId
                val service = MyRetrofitClient.getService()
                // Uses the getRequestJson overload without a tag.
                val requestJson = JsonUtils.getRequestJson(medalInfoBean, MedalInfoBean::class.java)
                val awardInfo = service.getMedalInfo(requestJson)
                LogUtils.e(TAG, "MedalInfo result = $awardInfo")
                // Posted before userLoginOut runs, as in serverLogout.
                medalInfo.postValue(awardInfo)
                userLoginOut(awardInfo.code)
            } catch (e: Exception) {
                LogUtils.e(TAG, "MedalInfo e =$e")
                // On any exception observers still receive a value: a Response built here with
                // "0009" and an empty MedalInfoResponse. An observer therefore hears back after
                // every request that was attempted.
                val awardInfo = Response(
                    "",
                    "",
                    "0009",
                    "",
                    MedalInfoResponse()
                )
                medalInfo.postValue(
                    awardInfo
                )

            }
        }

    }

    /**
     * 获取评分配置
     */
    fun getScoreConfig(limitType: String) {
        // limitType goes to getScoreConfigBlock unchanged.
        launchUI(getScoreConfigBlock(limitType, this))
    }

    /**
     * 上传评分反馈
     */
    fun uploadScoreFeedback(
        ratingId: Long,
        ratingType: Int,
        ratingLevel: Int,
        input: String,
        deviceType: Long,
        deviceVersion: String,
        deviceSn: String
    ) {
        launchUI {
            try {
                var userId = SpUtils.getValue("USER_ID", "")
                // Same early return as serverLogout: no id means no request and no posted code.
                if (userId.length <= 0) {
                    return@launchUI
                }
                val scoreFeedbackParams = ScoreFeedbackParams()
                // The stored id must parse as a Long; a non-numeric id throws
                // NumberFormatException, which the catch below turns into "-1".
                scoreFeedbackParams.userId = userId.toLong()
                scoreFeedbackParams.appType = 2
                scoreFeedbackParams.osVersion = AppUtils.getOsVersion()
                scoreFeedbackParams.phoneModel = AppUtils.getPhoneType()
                scoreFeedbackParams.ratingId = ratingId
                scoreFeedbackParams.ratingType = ratingType
                scoreFeedbackParams.ratingLevel = ratingLevel
                scoreFeedbackParams.complaintContent = input
                scoreFeedbackParams.deviceType = deviceType
                scoreFeedbackParams.deviceVersion = deviceVersion
                scoreFeedbackParams.deviceSn = deviceSn
                // Region code read from preferences; empty if it was never stored.
                scoreFeedbackParams.registrationArea = SpUtils.getValue("service_region_country_code","")

                val service = MyRetrofitClient.getService()
                val requestJson = JsonUtils.getRequestJson(
                    scoreFeedbackParams,
                    ScoreFeedbackParams::class.java
                )
                val uploadScoreFeedback = service.uploadScoreFeedback(requestJson)
                // The code is posted before userLoginOut runs, as in the other requests that call
                // it.
                scoreFeedbackCodeLiveData.postValue(uploadScoreFeedback.code)
                LogUtils.e(TAG, "uploadScoreFeedback result = $uploadScoreFeedback")
                userLoginOut(uploadScoreFeedback.code)
            } catch (e: Exception) {
                if (e.stackTrace.isNotEmpty()) {
                    val element = e.stackTrace[0]
                    LogUtils.e(
                        TAG,
                        "uploadScoreFeedback e =$e  =${element.lineNumber} class = ${element.className}"
                    )

                    //服务器问题.接口异常代码处理
                    scoreFeedbackCodeLiveData.postValue("-1")
                }
            }

        }
    }

    /**
     * 获取最近的一条 反馈回复
     */
    fun feedbackMsgNuwReply() {
        launchUI {
            try {
                // No empty-id check here: the request is sent even with an empty userId.
                var userId = SpUtils.getValue("USER_ID", "")
                var feedBackMsgBean = FeedBackMsgBean()
                feedBackMsgBean.userId = userId
                val service = MyRetrofitClient.getService()
                val requestJson =
                    JsonUtils.getRequestJson(feedBackMsgBean, FeedBackMsgBean::class.java)
                val msgNewReplyResponse = service.feedbackMsgNuwReply(requestJson)
                LogUtils.e(TAG, "feedbackMsgNuwReply result = $msgNewReplyResponse")
                // Null data leaves the previous value in place, and a failure is only logged, so
                // in both cases observers see no change.
                if (msgNewReplyResponse.data != null) {
                    feedbackMsgNuwReply.postValue(msgNewReplyResponse.data)
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "feedbackMsgNuwReply e =$e")
            }
        }
    }

    /**
     * @param pageIndex 页码（第1页开始）
     * @param pageSize 每页数量
     * 获取反馈信息列表
     */
    fun feedBackMsgReplyList(pageIndex: Int = 1, pageSize: Int = 20) {
        launchUI {
            try {
                var userId = SpUtils.getValue("USER_ID", "")
                var feedBackMsgBean = FeedBackMsgBean()
                feedBackMsgBean.userId = userId
                // Paging numbers are sent as strings; pageIndex counts from 1, so the defaults ask
                // for the first 20 replies.
                feedBackMsgBean.pageIndex = pageIndex.toString()
                feedBackMsgBean.pageSize = pageSize.toString()
                val service = MyRetrofitClient.getService()
                val requestJson =
                    JsonUtils.getRequestJson(feedBackMsgBean, FeedBackMsgBean::class.java)
                val msgReplyListResponse = service.feedBackMsgReplyList(requestJson)
                LogUtils.e(TAG, "feedBackMsgReplyList result = $msgReplyListResponse")
                // Unlike feedbackMsgNuwReply, null data is posted as is and a failure posts null
                // too, so observers must handle null.
                feedBackMsgReplyList.postValue(msgReplyListResponse.data)
            } catch (e: Exception) {
                LogUtils.e(TAG, "feedBackMsgReplyList e =$e")
                feedBackMsgReplyList.postValue(null)
            }
        }

    }

    /**
     * Maps the server's question-type code to a localized label: "10" through "40" give labels 1
     * to 4, and "999" gives label 5.
     */
    fun getQuestionTypeName(questionType: String?): String {
        val name: String
        when (questionType) {
            "10" -> {
                // Resolved through the application context, so no Context argument is needed and
                // the label follows the app's current resources.
                name = BaseApplication.getApplication()
                    .getString(R.string.question_feedback_type_1)
            }
            "20" -> {
                name = BaseApplication.getApplication()
                    .getString(R.string.question_feedback_type_2)
            }
            "30" -> {
                name = BaseApplication.getApplication()
                    .getString(R.string.question_feedback_type_3)
            }
            "40" -> {
                name = BaseApplication.getApplication()
                    .getString(R.string.question_feedback_type_4)
            }
            "999" -> {
                name = BaseApplication.getApplication()
                    .getString(R.string.question_feedback_type_5)

            }
            else -> {
                name = ""
            }
        }
        // Unknown or null codes yield an empty name.
        return name
    }

    /**
     * 标记反馈消息信息  | 已读
     * @param feedbackId  反馈ID
     */
    fun feedBackMsgMarkAsRead(feedbackId: String?) {
        launchUI {
            try {
                // feedbackId may be null and goes onto the bean as is; the server code is posted,
                // or "-1" on any exception.
                var userId = SpUtils.getValue("USER_ID", "")
                var feedBackMsgBean = FeedBackMsgBean()
                feedBackMsgBean.userId = userId
                feedBackMsgBean.feedbackId = feedbackId

                val service = MyRetrofitClient.getService()
                val requestJson =
                    JsonUtils.getRequestJson(feedBackMsgBean, FeedBackMsgBean::class.java)
                val msgMarkAsReadResponse = service.feedBackMsgMarkAsRead(requestJson)
                LogUtils.e(
                    TAG,
                    "feedBackMsgMarkAsRead result = $msgMarkAsReadResponse"
                )
                feedBackMsgMarkAsReadCode.postValue(msgMarkAsReadResponse.code)
            } catch (e: Exception) {
                LogUtils.e(TAG, "feedBackMsgMarkAsRead e =$e")
                feedBackMsgMarkAsReadCode.postValue("-1")
            }
        }
    }

    /**
     * 反馈信息详情
     */
    fun feedBackMsgInfo(feedbackId: String?) {
        launchUI {
            try {
                // Posts the response data, which may itself be null, or null on failure, so
                // observers must handle null either way.
                var userId = SpUtils.getValue("USER_ID", "")
                var feedBackMsgBean = FeedBackMsgBean()
                feedBackMsgBean.userId = userId
                feedBackMsgBean.feedbackId = feedbackId
                val service = MyRetrofitClient.getService()
                val requestJson =
                    JsonUtils.getRequestJson(feedBackMsgBean, FeedBackMsgBean::class.java)
                val msgInfoResponse = service.feedBackMsgInfo(requestJson)
                LogUtils.e(TAG, "feedBackMsgInfo result = $msgInfoResponse")
                feedBackMsgDetailsInfo.postValue(msgInfoResponse.data)
            } catch (e: Exception) {
                LogUtils.e(TAG, "feedBackMsgInfo e =$e")
                feedBackMsgDetailsInfo.postValue(null)
            }
        }
    }


    /**
     * 标记反馈消息信息  | 已解决
     * @param feedbackId  反馈ID
     */
    fun feedBackMsgMarkAsSolved(feedbackId: String?) {
        launchUI {
            try {
                // Same request shape as feedBackMsgMarkAsRead, sent to the solved endpoint and
                // reported through its own code field.
                var userId = SpUtils.getValue("USER_ID", "")
                var feedBackMsgBean = FeedBackMsgBean()
                feedBackMsgBean.userId = userId
                feedBackMsgBean.feedbackId = feedbackId

                val service = MyRetrofitClient.getService()
                val requestJson =
                    JsonUtils.getRequestJson(feedBackMsgBean, FeedBackMsgBean::class.java)
                val msgMarkAsSolvedResponse = service.feedBackMsgMarkAsSolved(requestJson)
                LogUtils.e(
                    TAG,
                    "feedBackMsgMarkAsSolved result = $msgMarkAsSolvedResponse"
                )
                feedBackMsgMarkAsSolvedCode.postValue(msgMarkAsSolvedResponse.code)
            } catch (e: Exception) {
                LogUtils.e(TAG, "feedBackMsgMarkAsSolved e =$e")
                feedBackMsgMarkAsSolvedCode.postValue("-1")
            }
        }

    }


    /**
     * 反馈信息 新增 用户反馈
     */
    fun feedBackMsgSave(body: RequestBody) {
        // The ready-made body goes to feedBackMsgSaveBlock unchanged; no request JSON is built
        // here.
        launchUI(feedBackMsgSaveBlock(body, this))
    }


    /**
     * 用户缓存数据
     */
    var cacheUserInfo: Response<GetUserInfoResponse>? = null

}
