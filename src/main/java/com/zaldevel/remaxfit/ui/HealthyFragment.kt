/*
 * Drives the health home page: the date header, daily step, calorie and distance totals against
 * the user's targets, the health cards, the latest sport record, and a pull-to-refresh that syncs
 * with the watch. Daily totals arrive only as ACTION_SYNC_DAILY_INFO events on EventBus, from
 * refreshDate's cached copy or from a sync, and onEvent passes them to showDailyInfo. Cards live
 * in the shared Global.healthyItemList, which loadHealthyItemList fills before HealthyItemAdapter
 * redraws it. A sync runs with isDeviceSyncing set and the timer runnable posted on mTimerHandler;
 * onDestroyView clears both.
 */
package com.zaldevel.remaxfit.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.base.BaseApplication
import com.zaldevel.remaxfit.base.BaseFragment
import com.zaldevel.remaxfit.databinding.FragmentHealthyBinding
import com.zaldevel.remaxfit.db.model.track.TrackingLog
import com.zaldevel.remaxfit.dialog.DialogUtils
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.ui.eventbus.EventMessage
import com.zaldevel.remaxfit.ui.healthy.bean.SyncDailyInfoBean
import com.zaldevel.remaxfit.ui.livedata.RefreshHealthyFragment
import com.zaldevel.remaxfit.ui.user.bean.TargetBean
import com.zaldevel.remaxfit.ui.user.utils.UnitConverUtils
import com.zaldevel.remaxfit.utils.AppUtils
import com.zaldevel.remaxfit.utils.LogUtils
import com.zaldevel.remaxfit.utils.PermissionUtils
import com.zaldevel.remaxfit.utils.RealTimeRefreshDataUtils
import com.zaldevel.remaxfit.utils.SpUtils
import com.zaldevel.remaxfit.utils.SpannableStringTool
import com.zaldevel.remaxfit.utils.SportTypeUtils
import com.zaldevel.remaxfit.utils.ToastUtils
import com.zaldevel.remaxfit.view.MessageView
import com.zaldevel.remaxfit.viewmodel.DailyModel
import com.zaldevel.remaxfit.viewmodel.SportModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 健康页（首页）：日期、目标、当日合计、健康卡片、最近一次运动；下拉向手表同步数据。
 */
class HealthyFragment : BaseFragment<FragmentHealthyBinding, DailyModel>(HealthyFragmentInflater, DailyModel::class.java) {
    private val TAG = "HealthyFragment"

    /** 同步计时用 */
    val mTimerHandler = Handler(Looper.getMainLooper())
    /**
     * Created with this fragment and posted on mTimerHandler by syncDeviceData; every pending post
     * is removed before each new sync and in onDestroyView.
     */
    val refreshTimeRunnable: Runnable = RefreshTimeRunnable(this)

    /** 正在向手表同步数据 */
    var isDeviceSyncing = false

    /**
     * Read from TargetBean().data in initData and refreshTarget, and in showDailyInfo if still
     * unset, so an early cached total still has targets to compare against.
     */
    private lateinit var mTargetBean: TargetBean
    private lateinit var sportModel: SportModel
    /**
     * The adapter reads Global.healthyItemList directly, so cards only change on screen after the
     * notifyDataSetChanged in loadHealthyItemList.
     */
    private val healthyAdapter = HealthyItemAdapter(this)

    /** 用户关掉了定位提示，本次不再显示 */
    private var isPermissionTipClosed = false

    override fun setTitleId(): Int = binding.topTitle.id

    override fun initView() {
        // Without an activity nothing is set up, including the EventBus registration.
        if (activity == null) return
        // Paired with the unregister in onDestroyView; registered before refreshDate posts the
        // cached daily totals to it.
        AppUtils.registerEventBus(this)
        // Scoped to this fragment; openLastSport hands it to openSportDetail.
        sportModel = ViewModelProvider(this).get(SportModel::class.java)
        refreshDate()

        binding.rvHealthyFragment.layoutManager = LinearLayoutManager(context)
        binding.rvHealthyFragment.adapter = healthyAdapter

        // The tab shows its own syncing row, so the refresh header stays without its spinner.
        binding.lyRefresh.setEnableLoadMore(false)
        // Every pull calls syncDeviceData, which must end the refresh itself when it cannot start
        // a sync.
        binding.lyRefresh.setOnRefreshListener { syncDeviceData() }

        binding.sport.root.setOnClickListener { openLastSport() }

        binding.btGetPermission.setOnClickListener {
            // The button choice is left to LocationPermissionDialogListener; whether the tip then
            // disappears is decided by refreshPermissionTip on the next resume.
            DialogUtils.dialogShowContentAndTwoBtn(
                requireActivity(),
                getString(R.string.healthy_location_permission_dialog),
                getString(R.string.dialog_cancel_btn),
                getString(R.string.dialog_confirm_btn),
                LocationPermissionDialogListener()
            ).show()
        }
        binding.tvCloseBt.setOnClickListener {
            // Kept only in this fragment instance, so refreshPermissionTip hides the tip until the
            // fragment is recreated.
            isPermissionTipClosed = true
            binding.layoutGetPermission.visibility = View.GONE
        }

        binding.messageView.addBannerLifecycleObserver(viewLifecycleOwner)
        binding.messageView.setBannerCloseListener(object : MessageView.OnBannerCloseListener<MessageView.MessageData> {
            override fun onCloseClick(data: MessageView.MessageData?, position: Int) {
                // A null item is ignored; otherwise the message is removed by id, and the
                // disconnect message returns only when refreshConnectState adds it again.
                data?.let { binding.messageView.removeMessageById(it.messageId) }
            }

            // Tapping a message does nothing.
            override fun onContentClick(data: MessageView.MessageData?, position: Int) {
            }
        })
    }

    override fun initData() {
        mTargetBean = TargetBean().data
        // Runs before the first loadHealthyItemList, which iterates Global.healthyItemList.
        Global.fillListData()
        //刷新健康数据监听
        RefreshHealthyFragment.observe(viewLifecycleOwner) { isReady ->
            LogUtils.i(TAG, "RefreshHealthyFragment")
            // A false or null value is ignored; true reloads the cards and the sport record.
            if (isReady == true) {
                loadHealthyItemList()
                refreshSportRecord()
            }
        }
        loadHealthyItemList()
        refreshSportRecord()
    }

    override fun onResume() {
        super.onResume()
        // Redrawn on each resume, so a page left open into a new day shows that day and posts its
        // cached totals, if any.
        refreshDate()
        // Targets may have been changed on another screen.
        refreshTarget()
        refreshConnectState()
        refreshPermissionTip()
        loadHealthyItemList()
        refreshSportRecord()
    }

    override fun onDestroyView() {
        // Drops the pending sync timer so it no longer runs for this view, and clears
        // isDeviceSyncing so a new view can start a sync.
        mTimerHandler.removeCallbacksAndMessages(null)
        isDeviceSyncing = false
        // Unregistered before super so onEvent stops writing to the views of a destroyed view.
        AppUtils.unregisterEventBus(this)
        super.onDestroyView()
    }

    /** 当日合计（步数、卡路里、距离），由 refreshDate 或手表同步发来 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMessage: EventMessage) {
        // Other actions are ignored, and so is data that is not a SyncDailyInfoBean.
        if (eventMessage.action == "ACTION_SYNC_DAILY_INFO") {
            (eventMessage.data as? SyncDailyInfoBean)?.let { showDailyInfo(it) }
        }
    }

    /**
     * 刷新日期，并发出当天缓存的日常合计
     */
    fun refreshDate() {
        val calendar = Calendar.getInstance()
        // Calendar months start at 0, so January gives 1.
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DATE]
        val week = calendar[Calendar.DAY_OF_WEEK]
        // Cached under "DAILY_INFO" + user id + unpadded month and day, e.g. "DAILY_INFOu65".
        val json = SpUtils.getValue("DAILY_INFO" + SpUtils.getValue("USER_ID", "") + month + day, "")
        // With no cached entry for today the totals shown stay as they were.
        if (json.isNotEmpty()) {
            val mSyncDailyInfoBean = Gson().fromJson(json, SyncDailyInfoBean::class.java)
            // EventBus delivers a MAIN-mode event posted from the main thread straight to onEvent,
            // which is why initView registers before calling this.
            EventBus.getDefault().post(EventMessage("ACTION_SYNC_DAILY_INFO", mSyncDailyInfoBean))
        }
        binding.tvDate.text = if (AppUtils.isZh()) {
            // Month, the month label, day, the day label, a comma and the weekday from
            // getWeekString.
            month.toString() + getString(R.string.history_head_monthly) + day + getString(R.string.history_head_day) + "," + getWeekString(week)
        } else {
            // Abbreviated weekday, abbreviated month and day of month in the device locale.
            TimeUtils.getNowString(SimpleDateFormat("E, MMM d", Locale.getDefault()))
        }
    }

    /** DAY_OF_WEEK 从周日 = 1 开始，week1..week7 从周一开始 */
    private fun getWeekString(week: Int): String = when (week) {
        1 -> getString(R.string.week7)
        2 -> getString(R.string.week1)
        3 -> getString(R.string.week2)
        4 -> getString(R.string.week3)
        5 -> getString(R.string.week4)
        6 -> getString(R.string.week5)
        7 -> getString(R.string.week6)
        else -> ""
    }

    private fun refreshTarget() {
        mTargetBean = TargetBean().data
        binding.unitSteps.text = getString(R.string.unit_steps)
        // Shown as a slash and the raw target, e.g. "/8000" beside the day's step count.
        binding.tvTargetSteps.text = "/" + mTargetBean.sportTarget
        binding.unitCalories.text = getString(R.string.unit_calories)
        binding.tvTargetCalories.text = "/" + mTargetBean.consumeTarget
        binding.tvDistanceUnit.text = UnitConverUtils.showDistanceUnitStyle(BaseApplication.mContext)
        // The distance target is shown as stored, beside the unit label from UnitConverUtils.
        binding.tvTargetDistance.text = "/" + mTargetBean.distanceTarget
    }

    /** 当日合计及其相对目标的圆环 */
    private fun showDailyInfo(info: SyncDailyInfoBean) {
        // Guards an event that arrives before initData or refreshTarget has set the targets.
        if (!::mTargetBean.isInitialized) mTargetBean = TargetBean().data
        binding.tvStepCount.text = info.steps.toString()
        binding.tvCalories.text = info.calories.toString()
        binding.tvDistance.text = UnitConverUtils.showDistance(info.distance)
        // E.g. 6500 steps of an 8000 target gives 81.
        binding.roundView1.setProgress(percent(info.steps, mTargetBean.sportTarget))
        binding.roundView2.setProgress(percent(info.calories, mTargetBean.consumeTarget))
        // 距离目标单位为公里，合计为米
        binding.roundView3.setProgress(percent(info.distance, mTargetBean.distanceTarget * 1000))
    }

    /**
     * Uses Long so value * 100 cannot overflow Int; a zero or negative target gives 0, and totals
     * above target exceed 100, e.g. 12000 of 10000 gives 120.
     */
    private fun percent(value: Int, target: Int): Int = if (target <= 0) 0 else (value.toLong() * 100 / target).toInt()

    /**
     * 刷新健康卡片：fills each card's value from what the watch stored, then redraws the list.
     */
    fun loadHealthyItemList() {
        // Skipped while detached, since getString needs a context.
        if (context == null) return
        val realTimeData = RealTimeRefreshDataUtils.realTimeData
        // Cards are matched by their localized title, so a card not listed here, such as the ECG
        // card, keeps the content it already has.
        Global.healthyItemList.forEach { t ->
            when (t.topTitleText) {
                getString(R.string.healthy_sports_list_sleep) -> AppUtils.tryBlock { SleepSummaryBinder(this, t).invoke() }
                // No real-time data gives "0", the no-data value.
                getString(R.string.healthy_sports_list_heart) -> t.context = realTimeData?.heartRate ?: "0"
                getString(R.string.healthy_sports_list_blood_oxygen) -> t.context = realTimeData?.bloodOxygen ?: "0"
                getString(R.string.healthy_pressure_title) -> t.context = realTimeData?.pressure ?: "0"
                getString(R.string.healthy_sports_list_effective_stand) -> AppUtils.tryBlock { StandingHourTextUpdater(realTimeData, t).invoke() }
                getString(R.string.healthy_sports_list_women_health) -> AppUtils.tryBlock { HealthyCycleTextUpdater(realTimeData, t).invoke() }
            }
        }
        // Redraws every card, since any of them may have changed.
        healthyAdapter.notifyDataSetChanged()
    }

    private fun refreshSportRecord() {
        if (context == null) return
        val record = Global.sportRecord
        // With no record the sport card is hidden and the no-sport row shown instead.
        if (record == null) {
            binding.sport.root.visibility = View.GONE
            binding.llNotSport.visibility = View.VISIBLE
            return
        }
        binding.sport.root.visibility = View.VISIBLE
        binding.llNotSport.visibility = View.GONE

        binding.sport.tvType.text = SportTypeUtils.getSportTypeName(record.dataSources, record.exerciseType)
        // dataSources 0 puts the phone scene icon at the end of the text, any other value the
        // wearable one.
        binding.sport.tvType.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, if (record.dataSources == 0) R.mipmap.sport_scene_phone else R.mipmap.sport_scene_wear, 0
        )
        binding.sport.ivIcon.setImageDrawable(SportTypeUtils.getSportTypeImg(record.dataSources, record.exerciseType))
        // 秒转毫秒
        binding.sport.tvStartTime.text = TimeUtils.millis2String(
            record.sportTime * 1000,
            com.zaldevel.remaxfit.utils.TimeUtils.getSafeDateFormat("MM-dd HH:mm")
        )
        // Duration is in seconds, e.g. 90 becomes 90000 ms for millis2HHmmss.
        binding.sport.tvTime.text = com.zaldevel.remaxfit.utils.TimeUtils.millis2HHmmss(record.sportDuration.toLong() * 1000)
        // Calories number at 16 and the unit at 12, the same append-then-style order as the
        // adapter's dealItemString.
        binding.sport.tvCalories.text = SpannableStringTool.get().append(record.burnCalories.toString())
            .setFontSize(16f).append(" ").append(getString(R.string.unit_calories))
            .setFontSize(12f).create()
    }

    /** 打开最近一次运动的详情 */
    private fun openLastSport() {
        // Nothing happens without a record.
        val record = Global.sportRecord ?: return
        // The loading dialog is shown on the main thread before the IO work starts, and is passed
        // on to openSportDetail.
        val dialog = DialogUtils.showLoad(requireActivity()).apply { show() }
        // lifecycleScope belongs to the fragment, so this work is cancelled when the fragment is
        // destroyed, not merely its view.
        lifecycleScope.launch(Dispatchers.IO) {
            openSportDetail(sportModel, record, dialog, this@HealthyFragment)
        }
    }

    /**
     * 下拉刷新：asks the watch for its data; SportSyncStateListener takes the outcome and the
     * refresh timer shows the syncing state until it ends.
     */
    private fun syncDeviceData() {
        // Without a connection the refresh is ended at once, the user is told, and the connection
        // row and message are updated.
        if (!ControlBleTools.getInstance().isConnect) {
            binding.lyRefresh.complete()
            ToastUtils.showToast(R.string.healthy_device_disconnected_msg)
            refreshConnectState()
            return
        }
        // A sync already running keeps its timer, which ends this refresh too.
        if (isDeviceSyncing) return
        // Set before the BLE call so a second pull during this sync returns early.
        isDeviceSyncing = true
        // Each sync starts with the shared no-error flag set to true.
        Global.SYNC_SPORT_DATA_NO_ERROR = true
        binding.lyRefresh.tag = 0
        // Earlier posts are removed first so only one timer chain runs.
        mTimerHandler.removeCallbacksAndMessages(null)
        mTimerHandler.post(refreshTimeRunnable)
        val trackingLog = TrackingLog.TYPEINSTANCT.getAppTypeTrack("同步数据")
        // The listener gets the view lifecycle, not the fragment's.
        ControlBleTools.getInstance().syncDeviceData(
            SportSyncStateListener(trackingLog, this, viewLifecycleOwner.lifecycle)
        )
    }

    /**
     * Syncing state: animation shown, result icon hidden.
     */
    fun showSyncing() {
        binding.lySyncingState.visibility = View.VISIBLE
        binding.ivAnimation.visibility = View.VISIBLE
        binding.ivSyncState.visibility = View.GONE
        binding.tvSync.text = getString(R.string.healthy_syncing)
    }

    /**
     * Result state: animation hidden, icon and text chosen by success.
     */
    fun showSyncResult(success: Boolean) {
        binding.lySyncingState.visibility = View.VISIBLE
        binding.ivAnimation.visibility = View.GONE
        binding.ivSyncState.visibility = View.VISIBLE
        binding.ivSyncState.setImageResource(if (success) R.mipmap.ic_sync_success else R.mipmap.ic_sync_failed)
        binding.tvSync.text = getString(if (success) R.string.healthy_sync_success else R.string.healthy_sync_failed)
    }

    /**
     * Hides the whole row, whichever state it showed.
     */
    fun hideSyncState() {
        binding.lySyncingState.visibility = View.GONE
    }

    /** 连接状态，断开时在消息栏提示 */
    private fun refreshConnectState() {
        // Read fresh from ControlBleTools on each call; the page keeps no connection flag of its
        // own.
        val connected = ControlBleTools.getInstance().isConnect
        binding.tvState.text = getString(if (connected) R.string.healthy_device_connected else R.string.healthy_device_disconnected)
        binding.ivState.setImageResource(if (connected) R.mipmap.ic_device_connected else R.mipmap.ic_device_disconnected)
        if (connected) {
            // The fixed MESSAGE_ID_DISCONNECTED lets this branch remove exactly the message the
            // other branch adds.
            binding.messageView.removeMessageById(MESSAGE_ID_DISCONNECTED)
        } else {
            binding.messageView.addMessage(
                MessageView.MessageData(MESSAGE_ID_DISCONNECTED, getString(R.string.healthy_device_disconnected_msg))
            )
        }
    }

    /** 没有定位权限时显示提示（用户关掉后本次不再显示） */
    private fun refreshPermissionTip() {
        val granted = PermissionUtils.checkPermissions(*PermissionUtils.PERMISSION_10_LOCATION)
        // Visible only when location is not granted and the user has not closed the tip in this
        // fragment instance.
        binding.layoutGetPermission.visibility = if (granted || isPermissionTipClosed) View.GONE else View.VISIBLE
    }

    companion object {
        /** 消息栏中"手表未连接"消息的 id */
        const val MESSAGE_ID_DISCONNECTED = 1
    }
}
