/*
 * Shows a read-only health dashboard and answers every tap with a two-button dialog that carries a
 * fixed privacy-policy consent prompt; choosing OK closes the screen. initView registers for
 * EventBus and then calls refreshDate, which posts today's cached daily totals back to onEvent for
 * the step, calorie and distance fields. initData loads the goals, observes
 * RefreshHealthyFragment, and rebuilds the health cards and the latest sport record whenever it
 * emits true. onResume re-reads the goals through refreshTarget. The cards are built from
 * RealTimeRefreshDataUtils.realTimeData, the local Sleep table and mutable state held in Global,
 * and each item object keeps the values written to it between refreshes.
 */
package com.zaldevel.remaxfit.ui.login.privacy

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.Gson
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.base.BaseActivity
import com.zaldevel.remaxfit.base.BaseApplication
import com.zaldevel.remaxfit.databinding.ActivityPrivacyHomeBinding
import com.zaldevel.remaxfit.databinding.ItemHealthyFragmentBinding
import com.zaldevel.remaxfit.db.model.Sleep
import com.zaldevel.remaxfit.dialog.DialogUtils
import com.zaldevel.remaxfit.expansion.darkMode
import com.zaldevel.remaxfit.expansion.isLightTheme
import com.zaldevel.remaxfit.https.response.SleepLatelyResponse
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.ui.eventbus.EventMessage
import com.zaldevel.remaxfit.ui.healthy.history.womenhealth.CalcCycleDataUtils
import com.zaldevel.remaxfit.ui.healthy.bean.SyncDailyInfoBean
import com.zaldevel.remaxfit.ui.livedata.RefreshHealthyFragment
import com.zaldevel.remaxfit.ui.user.bean.TargetBean
import com.zaldevel.remaxfit.ui.user.utils.UnitConverUtils
import com.zaldevel.remaxfit.utils.AppUtils
import com.zaldevel.remaxfit.utils.DateUtils
import com.zaldevel.remaxfit.utils.DisplayUtil
import com.zaldevel.remaxfit.utils.LogUtils
import com.zaldevel.remaxfit.utils.RealTimeRefreshDataUtils
import com.zaldevel.remaxfit.utils.SpUtils
import com.zaldevel.remaxfit.utils.SpannableStringTool
import com.zaldevel.remaxfit.utils.SportTypeUtils
import com.zaldevel.remaxfit.viewmodel.UserModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

class PrivacyHomeActivity : BaseActivity<ActivityPrivacyHomeBinding, UserModel>(
    ActivityPrivacyHomeBinding::inflate,
    UserModel::class.java
),
    View.OnClickListener {
    /**
     * Log tag passed to every LogUtils call in this class.
     */
    private val TAG = "PrivacyHomeActivity"
    /**
     * Goal values for steps, calories and distance. Set first in initData and replaced by
     * refreshTarget on each onResume; reading it before initData has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTargetBean: TargetBean


    /**
     * Tells the base activity which view is the title bar.
     */
    override fun setTitleId(): Int = binding.topView.id


    override fun initView() {
        super.initView()
        // Registered before refreshDate posts today's cached totals to it.
        AppUtils.registerEventBus(this)
        // Also fills tvDate with today's date. It runs once per creation, so the date and the
        // cached totals do not update while the screen stays open.
        refreshDate()
        // Every listed view shares this activity as its listener. onClick ignores which view was
        // tapped, so all of them open the same consent dialog.
        setViewsClickListener(
            this,
            binding.ivEditCard,
            binding.lySyncingState,
            binding.llDailyData,
            binding.llSportRun,
            binding.llSportCycling,
            binding.llSportWalk,
            binding.tvState,
            binding.tvSportMore,
            binding.btGetPermission,
            binding.sport.root,
            binding.llNotSport
        )
    }

    override fun initData() {
        super.initData()
        // Loaded here so mTargetBean is initialised before anything reads it. onResume reloads it
        // anyway.
        mTargetBean = TargetBean().data

        //刷新健康数据监听
        RefreshHealthyFragment.observe(this) { isReady ->
            LogUtils.i(TAG, "RefreshHealthyFragment")
            if (isReady == true) {
                loadHealthyItemList()
                refreshSportRecord()
            }
        }
        Global.fillListData()


        // Only radioButton1 can stay selected. Picking 2 or 3 opens the consent dialog and checks
        // 1 again.
        binding.radioButtonGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // This case is reached again when branches 2 and 3 call check(radioButton1).
                // RadioGroup.check returns without firing the listener when the id is already
                // checked, so the two calls do not loop.
                R.id.radioButton1 -> binding.radioButtonGroup.check(R.id.radioButton1)
                R.id.radioButton2 -> {
                    // The empty name does not matter, because itemClick ignores its argument.
                    itemClick("")
                    binding.radioButtonGroup.check(R.id.radioButton1)
                }

                R.id.radioButton3 -> {
                    itemClick("")
                    binding.radioButtonGroup.check(R.id.radioButton1)
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Applies the theme before the goal labels are redrawn.
        darkMode(this, isLightTheme(this))
        // Runs on every resume, so goals changed on another screen show up when the user returns.
        refreshTarget()

    }

    override fun onDestroy() {
        // Mirrors the registration in initView. It runs before super.onDestroy so no event arrives
        // during teardown.
        AppUtils.unregisterEventBus(this)
        super.onDestroy()
    }

    /** Today's cached totals, posted by refreshDate. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMessage: EventMessage) {
        val info = eventMessage.data
        // Events with any other action, or whose data is not a SyncDailyInfoBean, are silently
        // ignored. With ThreadMode.MAIN and a poster on the main thread, as in refreshDate,
        // delivery happens during the post call.
        if (eventMessage.action == "ACTION_SYNC_DAILY_INFO" && info is SyncDailyInfoBean) {
            binding.tvStepCount.text = info.steps.toString()
            binding.tvCalories.text = info.calories.toString()
            // Distance is formatted by UnitConverUtils rather than printed raw like the steps and
            // calories.
            binding.tvDistance.text = UnitConverUtils.showDistance(info.distance)
        }
    }

    /**
     * The when has no branches, so the view id, null included, never changes the outcome.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

        }
        // Same dialog as itemClick. OnOK finishes the activity and OnCancel does nothing here.
        DialogUtils.dialogShowContentAndTwoBtn(
            this,
            "若您需要使用Remax Fit完整功能则需要您同意Remax Fit隐私政策",
            getString(R.string.disagree_left_btn),
            getString(R.string.disagree_right_btn),
            object :
                DialogUtils.DialogClickListener {
                override fun OnOK() {
                    finish()
                }

                override fun OnCancel() {
                }
            }).show()
    }

    /**
     * 处理图标
     */
    private fun showIndex(level: Int, layout: View) {
        // Makes one of four indicator images visible and never hides any. Levels 0 and above 4
        // change nothing, so the indicator layout shows whatever its XML declares. Each caller
        // passes a freshly inflated layout, so visibility set on an earlier call does not carry
        // over.
        when (level) {
            1 -> {
                layout.findViewById<ImageView>(R.id.ivIndex1).visibility = View.VISIBLE
            }

            2 -> {
                layout.findViewById<ImageView>(R.id.ivIndex2).visibility = View.VISIBLE
            }

            3 -> {
                layout.findViewById<ImageView>(R.id.ivIndex3).visibility = View.VISIBLE
            }

            4 -> {
                layout.findViewById<ImageView>(R.id.ivIndex4).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 展示图标以及文字，0:无效数据，1：正常/较低，2：一般，3：较高，4:高
     */
    private fun getLevel(titleText: String, value: Int): Int =
        when (titleText) {
            // Titles are compared with localized strings, so the item titles must come from the
            // same resources. For heart rate, 55 gives 3, 72 gives 2 and 120 gives 1, so a lower
            // rate gets a higher level.
            getString(R.string.healthy_sports_list_heart) -> when {
                value < 60 -> 3
                value in 60..100 -> 2
                else -> 1
            }

            // For blood oxygen, 65 gives 3, 85 gives 2, and 90 or more gives 1.
            getString(R.string.healthy_sports_list_blood_oxygen) -> when {
                value < 70 -> 3
                value in 70..89 -> 2
                else -> 1
            }

            // For stress, 45 gives 2 and 85 gives 4. A value of 0, a negative value or one above
            // 100 gives 0, which shows no indicator.
            getString(R.string.healthy_pressure_title) -> when (value) {
                in 1..29 -> 1
                in 30..59 -> 2
                in 60..79 -> 3
                in 80..100 -> 4
                else -> 0
            }

            else -> 0
        }

    /**
     * Builds a value-unit-value-unit label where parts 1 and 3 are large and parts 2 and 4 are
     * small grey units. For example, "7", "h", "30", "min" renders as a large 7, a small h, a
     * large 30 and a small min. Unused parts default to empty strings and add nothing.
     */
    private fun dealItemString(
        value1: String,
        value2: String = "",
        value3: String = "",
        value4: String = ""
    ): SpannableStringBuilder {
        val typedValue = TypedValue()
        // Resolving the theme attribute lets the large numbers follow the current light or dark
        // text colour instead of a fixed colour.
        theme?.resolveAttribute(
            android.R.attr.textColorPrimary,
            typedValue, true
        )
        // The color is taken from the resolved resourceId, so the theme's textColorPrimary must
        // point to a color resource.
        val color = ContextCompat.getColor(this@PrivacyHomeActivity, typedValue.resourceId)
        return SpannableStringTool.get()
            .append(value1)
            .setFontSize(22f)
            .setForegroundColor(
                color
            )
            .append(value2)
            .setFontSize(16f)
            .setForegroundColor(
                ContextCompat.getColor(
                    this@PrivacyHomeActivity,
                    R.color.color_707070
                )
            )
            .append(value3)
            .setFontSize(22f)
            .setForegroundColor(
                color
            )
            .append(value4)
            .setFontSize(16f)
            .setForegroundColor(
                ContextCompat.getColor(
                    this@PrivacyHomeActivity,
                    R.color.color_707070
                )
            )
            .create()
    }


    /**
     * 判断无/有数据
     */
    private fun hasData(view: View, data: String?): Boolean {
        // Hides the view and returns false for null or empty text. "0" counts as data here, which
        // is why every caller also checks for "0".
        if (data.isNullOrEmpty()) {
            view.visibility = View.GONE
            return false
        }
        view.visibility = View.VISIBLE
        return true
    }


    /**
     * 刷新日期
     */
    fun refreshDate() {
        // Calendar.MONTH is zero-based, so 1 is added. For March 5 the values are month 3 and day
        // 5.
        val calendar = Calendar.getInstance()
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DATE]
        val week = calendar[Calendar.DAY_OF_WEEK]
        // The preference key is the prefix, the stored user id, the month and the day joined
        // without separators. For user id "42" on March 5 it is "DAILY_INFO4235". The year is not
        // part of the key.
        val json =
            SpUtils.getValue("DAILY_INFO" + SpUtils.getValue("USER_ID", "") + month + day, "")
        // An empty value means nothing is cached for today, so the total fields keep their layout
        // defaults.
        if (json.isNotEmpty()) {
            // Gson throws on malformed JSON, and nothing here catches it.
            val syncDailyInfoBean = Gson().fromJson(json, SyncDailyInfoBean::class.java)
            EventBus.getDefault()
                .post(EventMessage("ACTION_SYNC_DAILY_INFO", syncDailyInfoBean))
        }
        // Chinese locales get month, unit, day, unit, a comma and the weekday from getWeekString.
        // Other locales use the pattern "E, MMM d", for example "Tue, Mar 5".
        binding.tvDate.text = if (AppUtils.isZh()) {
            month.toString() + getString(R.string.history_head_monthly) + day + getString(
                R.string.history_head_day
            ) + "," + getWeekString(week)
        } else {
            TimeUtils.getNowString(SimpleDateFormat("E, MMM d", Locale.getDefault()))
        }
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). The mapping shifts it so that 2
     * (Monday) uses week1 and 1 (Sunday) uses week7. Any other value returns an empty string.
     */
    private fun getWeekString(week: Int): String {
        var weekString = ""
        when (week) {
            1 -> weekString = getString(R.string.week7)
            2 -> weekString = getString(R.string.week1)
            3 -> weekString = getString(R.string.week2)
            4 -> weekString = getString(R.string.week3)
            5 -> weekString = getString(R.string.week4)
            6 -> weekString = getString(R.string.week5)
            7 -> weekString = getString(R.string.week6)
        }
        return weekString
    }

    private fun refreshTarget() {
        // A new TargetBean is read each time rather than reusing the field, so edited goals are
        // picked up.
        mTargetBean = TargetBean()
            .data
        binding.unitSteps.text = getString(R.string.unit_steps)
        binding.tvTargetSteps.text = mTargetBean.sportTarget.toString()
        binding.unitCalories.text = getString(R.string.unit_calories)
        binding.tvTargetCalories.text = mTargetBean.consumeTarget.toString()
        // The unit label comes from the application context and the distance target is printed
        // without conversion, so the two are not formatted together.
        binding.tvDistanceUnit.text = UnitConverUtils.showDistanceUnitStyle(BaseApplication.mContext)
        binding.tvTargetDistance.text = mTargetBean.distanceTarget.toString()
    }


    /**
     * 刷新健康项目列表
     */
    private fun loadHealthyItemList() {
        // Clears the previous cards so each call rebuilds the list instead of appending to it.
        binding.healthyItemList.removeAllViews()
        // May be null. The heart, oxygen and stress branches then fall back to "0", which shows
        // the no-data text.
        val realTimeData = RealTimeRefreshDataUtils.realTimeData
        // Items come from shared Global state and are mutated in place. Fields such as context and
        // sleepData therefore survive into the next refresh unless a branch overwrites them.
        Global.healthyItemList.forEach { item ->
            val itemHealthyFragmentBinding =
                ItemHealthyFragmentBinding.inflate(LayoutInflater.from(this))

            // Dispatch uses localized title strings. An item whose title matches no branch still
            // gets its icon, title and click handler, but its center and bottom texts keep the
            // layout defaults.
            when (item.topTitleText) {
                getString(R.string.healthy_sports_list_sleep) -> {
                    AppUtils.tryBlock {
                        // Looks up today's sleep row for the stored user id, with the date
                        // formatted as yyyy-MM-dd. Only the first matching row is used.
                        val sleeps = LitePal.where(
                            "userId = ? and date = ?",
                            SpUtils.getValue("USER_ID", ""),
                            DateUtils.getStringDate(System.currentTimeMillis(), "yyyy-MM-dd")
                        ).find(Sleep::class.java)
                        if (sleeps.isNotEmpty()) {
                            val sleep = sleeps[0]
                            if (sleep != null) {
                                // sleepDuration is treated as minutes below. When a row exists,
                                // sleepData is replaced; when none exists, an older sleepData
                                // stays on the item.
                                item.context = sleep.sleepDuration
                                val sleepLatelyResponse = SleepLatelyResponse()
                                sleepLatelyResponse.awakeTimePercentage = sleep.awakeTimePercentage
                                sleepLatelyResponse.lightSleepTimePercentage =
                                    sleep.lightSleepTimePercentage
                                sleepLatelyResponse.deepSleepTimePercentage =
                                    sleep.deepSleepTimePercentage
                                sleepLatelyResponse.rapidEyeMovementTimePercentage =
                                    sleep.rapidEyeMovementTimePercentage
                                item.sleepData = sleepLatelyResponse
                            }
                        } else {
                            // Forces the no-data branch when there is no sleep row for today.
                            item.context = "0"
                        }
                    }
                    // hasData makes the bottom line visible whenever the text is non-empty, so
                    // the "0" case reaches the else branch with it visible. The else branch must
                    // set it back to INVISIBLE.
                    if (hasData(
                            itemHealthyFragmentBinding.healthyItemBottom,
                            item.context
                        ) && item.context.trim() != "0"
                    ) {
                        itemHealthyFragmentBinding.llStatistics.visibility = View.VISIBLE
                        // Splits the minute count into hours and minutes. For example, "450"
                        // becomes 7 and 30. The text must parse as a plain integer after trim.
                        itemHealthyFragmentBinding.healthyItemCenter.text = dealItemString(
                            (item.context.trim().toInt() / 60).toString(),
                            getString(R.string.hours_text),
                            (item.context.trim().toInt() % 60).toString(),
                            getString(R.string.minutes_text)
                        )
                        itemHealthyFragmentBinding.healthyItemBottom.text =
                            (getString(R.string.healthy_sports_item_last_time))
                        // llStatistics has zero width before layout, so the bars are built in a
                        // global-layout callback. It removes itself first, so it runs only once
                        // per card.
                        itemHealthyFragmentBinding.llStatistics.viewTreeObserver.addOnGlobalLayoutListener(
                            object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    itemHealthyFragmentBinding.llStatistics.viewTreeObserver.removeOnGlobalLayoutListener(
                                        this
                                    )
                                    // Skipped when this item never received sleep data, which
                                    // leaves the row's XML content in place.
                                    if (item.sleepData != null) {
                                        val imageAwake = ImageView(this@PrivacyHomeActivity)
                                        imageAwake.setImageResource(R.mipmap.ic_statistics_sleep_awake)
                                        imageAwake.scaleType = ImageView.ScaleType.FIT_XY
                                        val imageLight = ImageView(this@PrivacyHomeActivity)
                                        imageLight.setImageResource(R.mipmap.ic_statistics_sleep_light)
                                        imageLight.scaleType = ImageView.ScaleType.FIT_XY
                                        val imageDeep = ImageView(this@PrivacyHomeActivity)
                                        imageDeep.setImageResource(R.mipmap.ic_statistics_sleep_deep)
                                        imageDeep.scaleType = ImageView.ScaleType.FIT_XY
                                        val imageRe = ImageView(this@PrivacyHomeActivity)
                                        imageRe.setImageResource(R.mipmap.ic_statistics_sleep_re)
                                        imageRe.scaleType = ImageView.ScaleType.FIT_XY
                                        // A width of 0 means the row was not laid out with any
                                        // size, so no bars are added.
                                        val width = itemHealthyFragmentBinding.llStatistics.width
                                        if (width != 0) {// 在这里可以获取到线性布局的宽度
                                            //先清除
                                            itemHealthyFragmentBinding.llStatistics.removeAllViews()
                                            //在添加数据
                                            itemHealthyFragmentBinding.llStatistics.addView(
                                                imageDeep,
                                                LinearLayout.LayoutParams(
                                                    (width.toFloat() * (item.sleepData!!.deepSleepTimePercentage.toFloat() / 100f)).toInt(),
                                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                                )
                                            )
                                            // Each bar's width is the row width times its
                                            // percentage over 100, truncated. The order is deep,
                                            // light, awake, then REM. For example, a 1000 px row
                                            // with deep 25 and light 50 gives bars of 250 and 500
                                            // px. The percentages are not checked to sum to 100.
                                            itemHealthyFragmentBinding.llStatistics.addView(
                                                imageLight,
                                                LinearLayout.LayoutParams(
                                                    (width.toFloat() * (item.sleepData!!.lightSleepTimePercentage.toFloat() / 100f)).toInt(),
                                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                                )
                                            )
                                            itemHealthyFragmentBinding.llStatistics.addView(
                                                imageAwake,
                                                LinearLayout.LayoutParams(
                                                    (width.toFloat() * (item.sleepData!!.awakeTimePercentage.toFloat() / 100f)).toInt(),
                                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                                )
                                            )
                                            itemHealthyFragmentBinding.llStatistics.addView(
                                                imageRe,
                                                LinearLayout.LayoutParams(
                                                    (width.toFloat() * (item.sleepData!!.rapidEyeMovementTimePercentage.toFloat() / 100f)).toInt(),
                                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                                )
                                            )
                                        }
                                    }
                                }
                            })
                    } else {
                        itemHealthyFragmentBinding.healthyItemCenter.text =
                            getString(R.string.healthy_sports_no_string_tips) + getString(R.string.healthy_sports_data_string_tips)
                        itemHealthyFragmentBinding.healthyItemBottom.visibility =
                            View.INVISIBLE
                        itemHealthyFragmentBinding.llStatistics.visibility =
                            View.GONE
                    }
                }

                getString(R.string.healthy_sports_list_heart) -> {
                    // An empty or missing reading falls back to "0" and shows the no-data text.
                    item.context = realTimeData?.heartRate ?: "0"
                    if (hasData(
                            itemHealthyFragmentBinding.healthyItemBottom,
                            item.context
                        ) && item.context.trim() != "0"
                    ) {
                        itemHealthyFragmentBinding.llStatistics.visibility = View.VISIBLE
                        // Renders as the value, a space and the bpm unit, for example "72 bpm".
                        itemHealthyFragmentBinding.healthyItemCenter.text =
                            dealItemString(
                                item.context,
                                " ",
                                "",
                                getString(R.string.hr_unit_bpm)
                            )
                        itemHealthyFragmentBinding.healthyItemBottom.text =
                            getString(R.string.healthy_sports_item_last_time)

                        if (item.context != "") {
                            // item.context is known non-empty and not "0" here. It must still parse
                            // as a plain integer for toInt.
                            val level = getLevel(item.topTitleText, item.context.toInt())
                            // The fresh card only holds its XML children here. Clearing them
                            // leaves the heart indicator layout as the only content.
                            itemHealthyFragmentBinding.llStatistics.removeAllViews()
                            val layoutHeart = View.inflate(
                                this@PrivacyHomeActivity,
                                R.layout.layout_statistics_heart,
                                null
                            )
                            // The level from getLevel decides which single indicator image becomes
                            // visible.
                            showIndex(level, layout = layoutHeart)
                            itemHealthyFragmentBinding.llStatistics.addView(
                                layoutHeart,
                                LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            )
                        }

                    } else {
                        itemHealthyFragmentBinding.healthyItemCenter.text =
                            getString(R.string.healthy_sports_no_string_tips) + getString(R.string.healthy_sports_data_string_tips)
                        itemHealthyFragmentBinding.healthyItemBottom.visibility =
                            View.INVISIBLE
                        itemHealthyFragmentBinding.llStatistics.visibility =
                            View.GONE
                    }
                }

                getString(R.string.healthy_sports_list_blood_oxygen) -> {
                    // Same flow as heart rate, with the blood-oxygen indicator layout.
                    item.context = realTimeData?.bloodOxygen ?: "0"
                    if (hasData(
                            itemHealthyFragmentBinding.healthyItemBottom,
                            item.context
                        ) && item.context.trim() != "0"
                    ) {
                        itemHealthyFragmentBinding.llStatistics.visibility = View.VISIBLE
                        // Renders the value followed by the percent-sign string, for example
                        // "97%".
                        itemHealthyFragmentBinding.healthyItemCenter.text = dealItemString(
                            item.context,
                            getString(R.string.healthy_sports_item_percent_sign)
                        )
                        itemHealthyFragmentBinding.healthyItemBottom.text =
                            getString(R.string.healthy_sports_item_last_time)
                        if (item.context != "") {
                            // For example, "85" gives level 2 and shows ivIndex2.
                            val level = getLevel(item.topTitleText, item.context.toInt())
                            itemHealthyFragmentBinding.llStatistics.removeAllViews()
                            val layoutOxygen = View.inflate(
                                this@PrivacyHomeActivity,
                                R.layout.layout_statistics_oxy,
                                null
                            )
                            showIndex(level, layout = layoutOxygen)
                            itemHealthyFragmentBinding.llStatistics.addView(
                                layoutOxygen,
                                LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            )
                        }

                    } else {
                        itemHealthyFragmentBinding.healthyItemCenter.text =
                            getString(R.string.healthy_sports_no_string_tips) + getString(R.string.healthy_sports_data_string_tips)
                        itemHealthyFragmentBinding.healthyItemBottom.visibility =
                            View.INVISIBLE
                        itemHealthyFragmentBinding.llStatistics.visibility =
                            View.GONE
                    }

                }

                getString(R.string.healthy_sports_list_women_health) -> {
                    AppUtils.tryBlock {
                        // Overwrites the shared Global bean with the current real-time value,
                        // including null, before the cycle calculations read it.
                        Global.physiologicalCycleBean = realTimeData?.physiologicalCycle
                        if (Global.physiologicalCycleBean != null) {
                            // The Global womenHealth flags, the next-phase text and the day count
                            // below are read only after loadCycleData and getCycData have run.
                            CalcCycleDataUtils.loadCycleData()
                            val stringDate =
                                DateUtils.getStringDate(
                                    System.currentTimeMillis(),
                                    "yyyy-MM-dd"
                                )
                            // A yyyy-MM-dd string splits into year, month and day. The size check
                            // skips getCycData if the format yields fewer parts.
                            val data = stringDate.trim().split("-")
                            if (data.size >= 3) {
                                val year = data[0].trim().toInt()
                                val month = data[1].trim().toInt()
                                val day = data[2].trim().toInt()
                                CalcCycleDataUtils.getCycData(year, month, day)
                            }
                            // preset must be non-null when a cycle bean exists, because of the !!
                            // here. When preset is false, item.context and the bottom texts keep
                            // whatever values the item already held.
                            if (Global.physiologicalCycleBean?.preset!!) {
                                // The first true flag wins. If none is true, item.context keeps
                                // its previous value.
                                if (Global.womenHealthOneType) {
                                    item.context =
                                        BaseApplication.mContext.getString(R.string.healthy_sports_list_women_health_context)
                                } else if (Global.womenHealthTwoType) {
                                    item.context =
                                        BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_safety_time)
                                } else if (Global.womenHealthThreeType) {
                                    item.context =
                                        BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_ovulatory_time)
                                } else if (Global.womenHealthFourType) {
                                    item.context =
                                        BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_safety_time)
                                }
                                val statusStr = Global.womenHealthNextType
                                // Picks the tip by comparing the next-phase text with the same
                                // localized strings used above. A string that matches none of them
                                // falls back to the same tip as the first case.
                                item.bottomText =
                                    if (statusStr == BaseApplication.mContext.getString(R.string.healthy_sports_list_women_health_context)) {
                                        BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_safety_time_yet_tips1)
                                    } else if (statusStr == BaseApplication.mContext.getString(
                                            R.string.healthy_sports_item_women_health_safety_time
                                        )
                                    ) {
                                        BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_safety_time_yet_tips2)
                                    } else if (statusStr == BaseApplication.mContext.getString(
                                            R.string.healthy_sports_item_women_health_ovulatory_time
                                        )
                                    ) {
                                        BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_safety_time_yet_tips3)
                                    } else {
                                        BaseApplication.mContext.getString(R.string.healthy_sports_item_women_health_safety_time_yet_tips1)
                                    }
                                // The day count is appended after the tip, and the day unit is
                                // added when the bottom text is shown.
                                item.bottomText2 = Global.womenHealthSumSafetyPeriod.toString()
                            }
                        } else {
                            // No cycle bean in the real-time data sends the card to the no-data
                            // text.
                            item.context = "0"
                        }
                    }
                    // The women's-health card never shows the statistics row.
                    itemHealthyFragmentBinding.llStatistics.visibility =
                        View.GONE
                    if (hasData(
                            itemHealthyFragmentBinding.healthyItemBottom,
                            item.context
                        ) && item.context.trim() != "0"
                    ) {
                        itemHealthyFragmentBinding.healthyItemCenter.text =
                            dealItemString(item.context)
                        // Bottom text is the chosen tip, the trimmed day count and the day unit.
                        itemHealthyFragmentBinding.healthyItemBottom.text =
                            item.bottomText + item.bottomText2.trim() + getString(R.string.women_health_day_text1)
                    } else {
                        itemHealthyFragmentBinding.healthyItemCenter.text =
                            getString(R.string.healthy_sports_no_string_tips) + getString(R.string.healthy_sports_data_string_tips)
                        itemHealthyFragmentBinding.healthyItemBottom.visibility =
                            View.INVISIBLE
                    }
                }

                getString(R.string.healthy_sports_list_effective_stand) -> {
                    AppUtils.tryBlock {
                        // Turns the standing hour into a one-hour range. For example, "9" gives
                        // "08:00 - 09:00", "1" gives "00:00 - 01:00" and "15" gives "14:00 -
                        // 15:00". Null, 0 and negative values give "0", which shows no data. If
                        // the text is not an integer, toInt throws before the assignment, so
                        // item.context keeps its earlier value.
                        item.context = when (realTimeData?.effectiveStandingHour?.trim()
                            ?.toInt()
                        ) {
                            in 1..9 -> {
                                "0" + (realTimeData!!.effectiveStandingHour.trim()
                                    .toInt() - 1) + ":00 - 0" + realTimeData.effectiveStandingHour.trim()
                                    .toInt() + ":00"
                            }

                            in 10..23, in 25..Int.MAX_VALUE -> {
                                (realTimeData!!.effectiveStandingHour.trim()
                                    .toInt() - 1).toString() + ":00 - " + realTimeData.effectiveStandingHour.trim()
                                    .toInt() + ":00"
                            }

                            // The end of the range wraps to midnight, so "24" gives "23:00 -
                            // 00:00".
                            24 -> {
                                (realTimeData!!.effectiveStandingHour.trim()
                                    .toInt() - 1).toString() + ":00 - 00:00"
                            }

                            else -> {
                                "0"
                            }
                        }
                    }
                    // The standing card never shows the statistics row.
                    itemHealthyFragmentBinding.llStatistics.visibility =
                        View.GONE
                    if (hasData(
                            itemHealthyFragmentBinding.healthyItemBottom,
                            item.context
                        ) && item.context.trim() != "0"
                    ) {
                        itemHealthyFragmentBinding.healthyItemCenter.text =
                            dealItemString(item.context)
                        itemHealthyFragmentBinding.healthyItemBottom.text =
                            (getString(R.string.healthy_sports_item_last_time))
                    } else {
                        itemHealthyFragmentBinding.healthyItemCenter.text =
                            getString(R.string.healthy_sports_no_string_tips) + getString(R.string.healthy_sports_data_string_tips)
                        itemHealthyFragmentBinding.healthyItemBottom.visibility =
                            View.INVISIBLE
                    }
                }

                getString(R.string.healthy_pressure_title) -> {
                    // Stress reading from the real-time data, with "0" as the no-data fallback.
                    item.context = realTimeData?.pressure ?: "0"
                    if (hasData(
                            itemHealthyFragmentBinding.healthyItemBottom,
                            item.context
                        ) && item.context.trim() != "0"
                    ) {
                        itemHealthyFragmentBinding.llStatistics.visibility = View.VISIBLE
                        itemHealthyFragmentBinding.healthyItemCenter.text =
                            dealItemString(item.context)
                        itemHealthyFragmentBinding.healthyItemBottom.text =
                            getString(R.string.healthy_sports_item_last_time)

                        if (item.context != "") {
                            // For example, a stress value of "45" gives level 2, and "85" gives
                            // level 4.
                            val level = getLevel(item.topTitleText, item.context.toInt())
                            itemHealthyFragmentBinding.llStatistics.removeAllViews()
                            val layoutStress = View.inflate(
                                this@PrivacyHomeActivity,
                                R.layout.layout_statistics_stress,
                                null
                            )
                            showIndex(level, layout = layoutStress)
                            itemHealthyFragmentBinding.llStatistics.addView(
                                layoutStress,
                                LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            )

                        }
                    } else {
                        itemHealthyFragmentBinding.healthyItemCenter.text =
                            getString(R.string.healthy_sports_no_string_tips) + getString(R.string.healthy_sports_data_string_tips)
                        itemHealthyFragmentBinding.healthyItemBottom.visibility =
                            View.INVISIBLE
                        itemHealthyFragmentBinding.llStatistics.visibility =
                            View.GONE
                    }
                }

                // Unlike the other branches, this one reads nothing from realTimeData. It shows
                // whatever context and bottomText the item already holds.
                getString(R.string.healthy_ecg_title) -> {

                    itemHealthyFragmentBinding.llStatistics.visibility =
                        View.GONE
                    LogUtils.i(
                        TAG,
                        "刷新心电数据 = item.context = " + item.context + "  item.bottomText = " + item.bottomText
                    )
                    // Any non-empty text counts as data here, "0" included, because this branch
                    // has no "0" check.
                    if (item.context.isNotEmpty()) {
                        itemHealthyFragmentBinding.healthyItemBottom.visibility = View.VISIBLE
                        itemHealthyFragmentBinding.healthyItemCenter.visibility = View.VISIBLE
                        LogUtils.i(
                            TAG,
                            "刷新心电数据 = 有数据 = item.context = " + item.context + "  item.bottomText = " + item.bottomText
                        )

                        itemHealthyFragmentBinding.healthyItemCenter.text =
                            dealItemString(
                                item.context,
                                "  ",
                                "",
                                getString(R.string.hr_unit_bpm)
                            )

                        // bottomText must hold an epoch time in milliseconds. toLong throws on any
                        // other text, and this branch has no tryBlock. The same instant is shown
                        // twice, as MM-dd and as HH:mm, in white 12sp text.
                        itemHealthyFragmentBinding.healthyItemBottom.text =
                            SpannableStringTool.get()
                                .append(
                                    TimeUtils.millis2String(
                                        item.bottomText.toLong(),
                                        com.zaldevel.remaxfit.utils.TimeUtils.getSafeDateFormat("MM-dd")
                                    )
                                )
                                .setFontSize(12f)
                                .setForegroundColor(Color.WHITE)
                                .append("   ")
                                .append(
                                    TimeUtils.millis2String(
                                        item.bottomText.toLong(),
                                        com.zaldevel.remaxfit.utils.TimeUtils.getSafeDateFormat("HH:mm")
                                    )
                                )
                                .setFontSize(12f)
                                .setForegroundColor(Color.WHITE)
                                .create()

                    } else {
                        LogUtils.i(TAG, "刷新心电数据 = 无数据")
                        itemHealthyFragmentBinding.healthyItemCenter.visibility = View.VISIBLE
                        itemHealthyFragmentBinding.healthyItemCenter.text =
                            getString(R.string.healthy_sports_no_string_tips) + getString(R.string.healthy_sports_data_string_tips)
                        itemHealthyFragmentBinding.healthyItemBottom.visibility =
                            View.INVISIBLE
                    }
                }
            }
            // Icon and title are set for every item, whichever branch ran.
            itemHealthyFragmentBinding.ivivHealthyItemTop.setImageResource(item.topTitleImg)
            itemHealthyFragmentBinding.tvHealthyItemTop.text = item.topTitleText
            // Tapping a card passes its title to itemClick, which ignores it and opens the consent
            // dialog.
            setViewsClickListener(
                {
                    itemClick(item.topTitleText)
                }, itemHealthyFragmentBinding.itemLy
            )
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Converts the 15dp gap between cards to pixels for the current screen density.
            params.bottomMargin = DisplayUtil.dip2px(this@PrivacyHomeActivity, 15f)
            binding.healthyItemList.addView(itemHealthyFragmentBinding.root, params)
        }

    }

    private fun refreshSportRecord() {
        // Global.sportRecord is shared state. The observer re-reads it on each refresh signal.
        val record = Global.sportRecord
        // With no record, the card is hidden and the empty-state view is shown.
        if (record == null) {
            binding.sport.root.visibility = View.GONE
            binding.llNotSport.visibility = View.VISIBLE
            return
        }

        binding.sport.root.visibility = View.VISIBLE
        binding.llNotSport.visibility = View.GONE

        binding.sport.tvType.text =
            SportTypeUtils.getSportTypeName(record.dataSources, record.exerciseType)
        // A dataSources of 0 selects the phone icon, and any other value selects the wearable
        // icon.
        val drawable = ContextCompat.getDrawable(
            this,
            if (record.dataSources == 0) R.mipmap.sport_scene_phone else R.mipmap.sport_scene_wear
        )

        drawable?.let {
            // setCompoundDrawables draws nothing unless the drawable has bounds, so the intrinsic
            // size is set first.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            binding.sport.tvType.setCompoundDrawables(null, null, drawable, null)
        }


        binding.sport.ivIcon.setImageDrawable(
            SportTypeUtils.getSportTypeImg(record.dataSources, record.exerciseType)
        )
        // 秒转毫秒，先转为 Long 避免溢出
        binding.sport.tvStartTime.text = TimeUtils.millis2String(
            record.sportTime.toLong().times(1000),
            com.zaldevel.remaxfit.utils.TimeUtils.getSafeDateFormat("MM-dd HH:mm")
        )
        // The duration is in seconds and is converted to milliseconds in Long, for example 90
        // becomes 90000.
        binding.sport.tvTime.text =
            com.zaldevel.remaxfit.utils.TimeUtils.millis2HHmmss(record.sportDuration.toLong().times(1000))
        // Renders the calorie value at 16sp followed by the unit at 12sp.
        binding.sport.tvCalories.text =
            SpannableStringTool.get().append(record.burnCalories.toString())
                .setFontSize(16f).append(" ").append(getString(R.string.unit_calories))
                .setFontSize(12f).create()
    }

    /**
     * name is never read. Every caller gets the same consent dialog, where OK finishes this
     * activity and cancel does nothing here.
     */
    private fun itemClick(name: String) {
        DialogUtils.dialogShowContentAndTwoBtn(
            this,
            "若您需要使用Remax Fit完整功能则需要您同意Remax Fit隐私政策",
            getString(R.string.disagree_left_btn),
            getString(R.string.disagree_right_btn),
            object :
                DialogUtils.DialogClickListener {
                override fun OnOK() {
                    finish()
                }

                override fun OnCancel() {
                }
            }).show()
    }


}
