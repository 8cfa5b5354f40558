/*
 * Lists the user's medals in four groups, each a row with a three-column grid of parts. loadMedal
 * rebuilds the shared medalList from a MedalInfoResponse, or with every part unlit when given
 * null, and then redraws the outer adapter. It runs once unlit from initView and again when the
 * medal call answers with code "0000". Each row's arrow animates on click and hands that row's
 * part adapter to an animation listener.
 */
package com.zaldevel.remaxfit.ui.user

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.base.BaseActivity
import com.zaldevel.remaxfit.databinding.ActivityMedalBinding
import com.zaldevel.remaxfit.databinding.ItemMedalBinding
import com.zaldevel.remaxfit.databinding.ItemMedalPartBinding
import com.zaldevel.remaxfit.https.Response
import com.zaldevel.remaxfit.https.response.MedalInfoResponse
import com.zaldevel.remaxfit.ui.adapter.CommonAdapter
import com.zaldevel.remaxfit.ui.user.bean.MedalItemBean
import com.zaldevel.remaxfit.ui.user.bean.MedalItemBean.MedalItemPartBean
import com.zaldevel.remaxfit.utils.MedalLevelUtils
import com.zaldevel.remaxfit.viewmodel.UserModel

/**
 * 我的勋章：每组勋章一行，先显示三个，点箭头展开或收起
 */
class MedalActivity : BaseActivity<ActivityMedalBinding, UserModel>(inflateMedalActivity, UserModel::class.java) {
    /**
     * The outer adapter is built over this list, and loadMedal refills it in place rather than
     * replacing it.
     */
    private val medalList: MutableList<MedalItemBean> = ArrayList()

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        super.initView()
        setTvTitle(R.string.medal_title)
        binding.rvMedal.apply {
            layoutManager = LinearLayoutManager(this@MedalActivity)
            adapter = initAdapter()
        }
        // 数据回来之前所有勋章都未点亮
        loadMedal(null)
    }

    override fun initData() {
        super.initData()
        // A response of another type, or any code other than "0000", is ignored, so the parts stay
        // as last built (unlit on first load).
        viewModel.medalInfo.observe(this, MedalFunctionObserver {
            @Suppress("UNCHECKED_CAST")
            val response = it as? Response<MedalInfoResponse>
            if (response?.code == "0000") {
                loadMedal(response.data)
            }
        })
        // The request goes out after the observer is in place.
        viewModel.getMedalInfo()
    }

    /**
     * Builds the groups in the order steps, running, cycling, goals. A part is lit by the rule of
     * MineFragment.loadMedalConfig, so the lit parts add up to the count shown on the Mine tab.
     */
    private fun loadMedal(data: MedalInfoResponse?) {
        medalList.clear()
        // A steps part is lit once totalStep reaches its level, e.g. a level of 10000 is lit by
        // 10000 steps but not by 9999.
        medalList.add(MedalItemBean(getString(R.string.medal_group_steps), MedalLevelUtils.getStepsLevel().map { level ->
            MedalItemPartBean(R.drawable.selector_medal_steps, data != null && data.totalStep >= level, getString(R.string.medal_steps_desc, level))
        }))
        medalList.add(MedalItemBean(getString(R.string.medal_group_run), MedalLevelUtils.getRunLevel().mapIndexed { i, km ->
            val meter = MedalLevelUtils.getToMeter(km)
            // 挑战等级比单次最长距离，其余比累计距离
            val isChallenge = i < MedalLevelUtils.RUN_CHALLENGE_NUMBER
            // Levels are in km and are converted to meters before the comparison. Only the index
            // decides whether a level is a challenge, so the level list has to keep the challenge
            // levels first.
            val isLight = data != null && if (isChallenge) data.maxRunDistance >= meter else data.runDistance >= meter
            MedalItemPartBean(R.drawable.selector_medal_run, isLight,
                getString(if (isChallenge) R.string.medal_run_challenge_desc else R.string.medal_run_total_desc, km))
        }))
        medalList.add(MedalItemBean(getString(R.string.medal_group_cycling), MedalLevelUtils.getCyclingLevel().mapIndexed { i, km ->
            val meter = MedalLevelUtils.getToMeter(km)
            val isChallenge = i < MedalLevelUtils.CYCLING_CHALLENGE_NUMBER
            // Same rule as running, with the ride distances and the cycling challenge count.
            val isLight = data != null && if (isChallenge) data.maxRideDistance >= meter else data.rideDistance >= meter
            MedalItemPartBean(R.drawable.selector_medal_cycling, isLight,
                getString(if (isChallenge) R.string.medal_cycling_challenge_desc else R.string.medal_cycling_total_desc, km))
        }))
        // Goals have three fixed parts, each lit once its count of times is above zero.
        medalList.add(MedalItemBean(getString(R.string.medal_group_goal), listOf(
            MedalItemPartBean(R.drawable.selector_medal_goal, data != null && data.stepTimes > 0, getString(R.string.medal_goal_step)),
            MedalItemPartBean(R.drawable.selector_medal_goal, data != null && data.distanceTimes > 0, getString(R.string.medal_goal_distance)),
            MedalItemPartBean(R.drawable.selector_medal_goal, data != null && data.calorieTimes > 0, getString(R.string.medal_goal_calorie))
        )))
        // Every row is rebound, so each arrow returns to collapsed (see convert).
        binding.rvMedal.adapter?.notifyDataSetChanged()
    }

    private fun initAdapter(): CommonAdapter<MedalItemBean, ItemMedalBinding> {
        return object : CommonAdapter<MedalItemBean, ItemMedalBinding>(medalList) {
            override fun createBinding(parent: ViewGroup, viewType: Int) = inflateMedalItem(layoutInflater, parent, false)

            override fun convert(v: ItemMedalBinding, t: MedalItemBean, position: Int) {
                v.tvTitle.text = t.title
                // Each bind makes a new part adapter, so an expanded state is not carried into a
                // recycled row.
                val partAdapter = MedalPartItemAdapter(t.parts, ItemMedalPartBinding::inflate)
                // Three columns match the three parts a collapsed row shows.
                v.rvPart.layoutManager = GridLayoutManager(this@MedalActivity, 3)
                v.rvPart.adapter = partAdapter
                // A rebound row starts collapsed (three parts, arrow unselected and not turned).
                v.ivRightIcon.clearAnimation()
                v.ivRightIcon.isSelected = false
                // INVISIBLE keeps the arrow's space, so rows with and without an arrow line up. A
                // group of three or fewer has nothing to expand.
                v.ivRightIcon.visibility = if (t.parts.size > 3) View.VISIBLE else View.INVISIBLE
                v.ivRightIcon.setOnClickListener {
                    // Selected means expanded: the arrow turns from 0 to 180 degrees to expand and
                    // back to collapse; the listener switches the list when the turn ends.
                    val expanded = v.ivRightIcon.isSelected
                    val animation = RotateAnimation(
                        if (expanded) 180f else 0f, if (expanded) 0f else 180f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                    )
                    animation.duration = 200
                    // fillAfter holds the arrow at its end angle. The clearAnimation on rebind
                    // drops it back to 0.
                    animation.fillAfter = true
                    // The listener gets this row's part adapter and binding.
                    animation.setAnimationListener(MedalExpandAnimationListener(partAdapter, v))
                    v.ivRightIcon.startAnimation(animation)
                }
            }
        }
    }
}
