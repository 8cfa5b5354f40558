/*
 * Draws the pull-to-refresh header as one 24dp loading icon, centred in a view at least 56dp tall.
 * The refresh layout reports each state change to onStateChanged, which starts an endless spin on
 * Refreshing and stops it on None or PullDownToRefresh. onFinish stops it again when the refresh
 * ends. Other states, such as release-to-refresh, leave the icon as it was.
 */
package com.zaldevel.remaxfit.ui.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ConvertUtils
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.zaldevel.remaxfit.R

/**
 * 下拉刷新头：一个转动的图标。It spins while refreshing only after setCanShowRefreshing(true);
 * a screen that shows its own syncing state (the Health tab) leaves it off.
 */
class CustomizeRefreshHeader @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), RefreshHeader {

    private val ivProgress = ImageView(context)
    private var canShowRefreshing = false

    init {
        ivProgress.setImageResource(R.mipmap.ic_refresh_loading)
        // The icon starts hidden, so until a state change shows it the header is blank.
        ivProgress.visibility = View.INVISIBLE
        val size = ConvertUtils.dp2px(24f)
        val params = RelativeLayout.LayoutParams(size, size)
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        addView(ivProgress, params)
        gravity = Gravity.CENTER
        // The only child is 24dp, so this minimum gives the header its pull height.
        minimumHeight = ConvertUtils.dp2px(56f)
    }

    fun setCanShowRefreshing(canShow: Boolean) {
        canShowRefreshing = canShow
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // With the flag off, Refreshing matches neither branch, and the icon keeps the hidden
        // state set during the pull.
        if (newState == RefreshState.Refreshing && canShowRefreshing) {
            ivProgress.visibility = View.VISIBLE
            val rotate = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            rotate.duration = 800
            // INFINITE keeps it turning until clearAnimation, in the branch below or in onFinish,
            // stops it. Each turn takes 800 ms at constant speed.
            rotate.repeatCount = Animation.INFINITE
            rotate.interpolator = LinearInterpolator()
            ivProgress.startAnimation(rotate)
        } else if (newState == RefreshState.None || newState == RefreshState.PullDownToRefresh) {
            ivProgress.clearAnimation()
            // During a pull the icon shows still, as a hint, only when the flag is on. On None it
            // is always hidden.
            ivProgress.visibility = if (canShowRefreshing && newState == RefreshState.PullDownToRefresh) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        ivProgress.clearAnimation()
        ivProgress.visibility = View.INVISIBLE
        // The layout waits this many milliseconds before closing the header; 0 closes it at once.
        return 0
    }
}
