/*
 * When an animation ends, toggles the adapter's mIsShowOnlyThree flag and refreshes its list,
 * using the arrow icon's selected state as the toggle; start and repeat do nothing.
 */
package com.zaldevel.remaxfit.ui.user

import android.view.animation.Animation
import com.zaldevel.remaxfit.databinding.ItemMedalBinding

class MedalExpandAnimationListener(
    private val partAdapter: MedalPartItemAdapter,
    val binding: ItemMedalBinding
):Animation.AnimationListener{
    override fun onAnimationStart(animation: Animation?) {

    }

    override fun onAnimationEnd(animation: Animation?) {
        // This reads the icon before the flip, so a selected icon sets the flag to true and then
        // becomes unselected.
        partAdapter.mIsShowOnlyThree = binding.ivRightIcon.isSelected
        partAdapter.notifyDataSetChanged()
        binding.ivRightIcon.isSelected = !binding.ivRightIcon.isSelected
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
