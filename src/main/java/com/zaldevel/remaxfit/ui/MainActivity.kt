package com.zaldevel.remaxfit.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zaldevel.remaxfit.base.BaseActivity
import com.zaldevel.remaxfit.databinding.ActivityMainBinding
import com.zaldevel.remaxfit.viewmodel.DeviceModel

/**
 * 主页：健康、我的两个标签页，点底部标签切换。
 */
class MainActivity : BaseActivity<ActivityMainBinding, DeviceModel>(ActivityMainBinding::inflate, DeviceModel::class.java) {

    private lateinit var healthyFragment: Fragment
    private lateinit var mineFragment: Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a re-creation the fragment manager has restored both tabs; they are found by tag.
        val fm = supportFragmentManager
        healthyFragment = fm.findFragmentByTag(TAG_HEALTHY) ?: HealthyFragment()
        mineFragment = fm.findFragmentByTag(TAG_MINE) ?: MineFragment()
        if (savedInstanceState == null) {
            fm.beginTransaction()
                .add(binding.flContainer.id, healthyFragment, TAG_HEALTHY)
                .add(binding.flContainer.id, mineFragment, TAG_MINE)
                .hide(mineFragment)
                .commitNow()
        }
        showTab(!mineFragment.isHidden)
    }

    override fun initView() {
        setViewsClickListener({ showTab(false) }, binding.tabHealthy)
        setViewsClickListener({ showTab(true) }, binding.tabMine)
    }

    override fun initData() {
        // The product list is fetched once at start; the device screens read it from Global.productList.
        viewModel.getProductList()
    }

    /** Shows the Mine tab when mine is true, else the Health tab, and marks its label selected. */
    private fun showTab(mine: Boolean) {
        val show = if (mine) mineFragment else healthyFragment
        val hide = if (mine) healthyFragment else mineFragment
        if (show.isHidden || !hide.isHidden) {
            supportFragmentManager.beginTransaction().show(show).hide(hide).commitNow()
        }
        binding.tabHealthy.isSelected = !mine
        binding.tabMine.isSelected = mine
    }

    companion object {
        private const val TAG_HEALTHY = "healthy"
        private const val TAG_MINE = "mine"
    }
}
