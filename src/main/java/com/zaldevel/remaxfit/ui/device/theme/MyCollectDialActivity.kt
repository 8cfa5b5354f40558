/*
 * Shows the user's collected watch dials in a three-column grid, with pull-to-refresh, an
 * empty-state view and an offline view. The getDialCollectList request on DeviceModel is triggered
 * from onResume, the refresh gesture and the no-network retry button, and each trigger first shows
 * the shared loading dialog. The dialCollectList observer registered in initData dismisses that
 * dialog, ends the refresh, refills the shared data list and switches between grid and empty view.
 * The adapter built in initView holds that same list, so the observer changes it in place before
 * notifying. Event bus registration in initView is paired with unregistration in onDestroy, and a
 * sticky network-disconnected event switches to the offline view.
 */
package com.zaldevel.remaxfit.ui.device.theme

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.base.BaseActivity
import com.zaldevel.remaxfit.databinding.ActivityDialTypeBinding
import com.zaldevel.remaxfit.databinding.ItemDialCenterPreviewBinding
import com.zaldevel.remaxfit.dialog.DialogUtils
import com.zaldevel.remaxfit.https.response.DialCollectListResponse
import com.zaldevel.remaxfit.ui.adapter.MultiItemCommonAdapter
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.ui.eventbus.EventMessage
import com.zaldevel.remaxfit.ui.refresh.CustomizeRefreshHeader
import com.zaldevel.remaxfit.utils.AppUtils
import com.zaldevel.remaxfit.utils.GlideApp
import com.zaldevel.remaxfit.utils.ToastUtils
import com.zaldevel.remaxfit.viewmodel.DeviceModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyCollectDialActivity : BaseActivity<ActivityDialTypeBinding, DeviceModel>(
    ActivityDialTypeBinding::inflate, DeviceModel::class.java
) {
    /**
     * Passed to the adapter by reference and only cleared and refilled, never reassigned, so the
     * adapter always renders the current rows.
     */
    private var data: MutableList<DialCollectListResponse.Data> = mutableListOf()
    /**
     * Created once in initView and reused for every request; it is dismissed only in the
     * dialCollectList observer.
     */
    private var dialog: Dialog? = null
    override fun setTitleId(): Int = binding.title.layoutTitle.id
    override fun initView() {
        super.initView()
        val title = getString(R.string.theme_center_tab_my_collect)
        setTvTitle(title)
        AppUtils.registerEventBus(this)
        // Created here so the later dialog?.show() calls from refresh, resume and retry have a
        // dialog to act on.
        dialog = DialogUtils.showLoad(this)

        binding.apply {

            // The screen starts in the empty state until the first response arrives.
            llCollectNoData.visibility = View.VISIBLE
            rvList.visibility = View.GONE
            rvList.adapter = initDialAdapter()
            rvList.layoutManager = GridLayoutManager(this@MyCollectDialActivity, 3)
            lyRefresh.post {

                // let the custom header show its refreshing state
                if (lyRefresh.refreshHeader is CustomizeRefreshHeader) {
                    (lyRefresh.refreshHeader as CustomizeRefreshHeader).setCanShowRefreshing(true)
                }

            }

            // Pulling down reloads the whole list; load-more is disabled because the list comes
            // back in one response.
            lyRefresh.setOnRefreshListener {
                dialog?.show()
                viewModel.getDialCollectList()
            }
            lyRefresh.setEnableLoadMore(false)
        }
        clicks()
    }

    override fun onResume() {
        super.onResume()
        // Connectivity is checked asynchronously on every resume, so coming back to this screen
        // either reloads the list or shows the offline view.
        NetworkUtils.isAvailableAsync { isAvailable: Boolean ->
            if (!isAvailable) {
                offlineView()
            } else {
                dialog?.show()
                viewModel.getDialCollectList()
            }
        }
    }

    /**
     * Because the subscription is sticky, the most recent EventMessage posted before this activity
     * registered is still delivered right after registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventMessage(msg: EventMessage) {
        if (msg.action == "ACTION_NETWORK_DISCONNECTED") {
            offlineView()
        }
    }

    /**
     * Shows the no-network layout and hides both the grid and the empty state; the observer hides
     * this layout again on the next response.
     */
    private fun offlineView() {
        binding.llNoNet.apply {
            layoutMain.visibility = View.VISIBLE
            binding.rvList.visibility = View.GONE
            binding.llCollectNoData.visibility = View.GONE
        }
    }

    private fun clicks() {
        binding.apply {
            btnFinish.let { setViewsClickListener({ finish() }, it) }
            // The retry button repeats the connectivity check, showing a toast instead of
            // requesting while still offline.
            llNoNet.btnRefresh.let {
                setViewsClickListener({
                    NetworkUtils.isAvailableAsync { isAvailable: Boolean ->
                        if (!isAvailable) {
                            ToastUtils.showToast(R.string.not_network_tips)
                        } else {
                            dialog?.show()
                            viewModel.getDialCollectList()
                        }
                    }
                }, it)
            }
        }
    }

    override fun initData() {
        super.initData()
        viewModel.dialCollectList.observe(this) { response ->
            if (response == null) return@observe
            DialogUtils.dismissDialog(dialog)
            binding.lyRefresh.complete()
            binding.llNoNet.layoutMain.visibility = View.GONE
            // "0000" is the success code. Any other code shows the empty state without touching
            // data, so earlier rows stay in the list but are hidden.
            if (response.code == "0000") {
                data.clear()
                response.data?.collectList?.let { data.addAll(it) }

                binding.llCollectNoData.visibility = if (data.isEmpty()) View.VISIBLE else View.GONE
                binding.rvList.visibility = if (data.isNotEmpty()) View.VISIBLE else View.GONE

                // The adapter is notified only when there are rows; when the list is emptied, the
                // grid is hidden instead.
                if (data.isNotEmpty()) {
                    binding.rvList.adapter?.notifyDataSetChanged()
                }
            } else {
                binding.llCollectNoData.visibility = View.VISIBLE
                binding.rvList.visibility = View.GONE
            }
        }
    }

    private fun initDialAdapter(): MultiItemCommonAdapter<DialCollectListResponse.Data, ItemDialCenterPreviewBinding> {
        // The screen width is read once when the adapter is built, not on every bind.
        val screenWidth = ScreenUtils.getScreenWidth()
        return object :
            MultiItemCommonAdapter<DialCollectListResponse.Data, ItemDialCenterPreviewBinding>(data) {

            override fun createBinding(
                parent: ViewGroup, viewType: Int
            ): ItemDialCenterPreviewBinding {
                return ItemDialCenterPreviewBinding.inflate(layoutInflater, parent, false)
            }

            // Every item uses the same view type, 0.
            override fun getItemType(item: DialCollectListResponse.Data): Int {
                return 0
            }


            override fun convert(
                v: ItemDialCenterPreviewBinding, t: DialCollectListResponse.Data, position: Int
            ) {


                // Worked example: on a 1080 px wide screen at density 3, 28 dp is 84 px and 30 dp
                // is 90 px, which leaves 906 px, so each square image is 302 px wide and tall.
                val spaceInDp = 28f
                val spaceInPx = SizeUtils.dp2px(spaceInDp)
                val availableWidth = screenWidth - spaceInPx - SizeUtils.dp2px(30f)
                val spacing = availableWidth / 3f


                val layoutParams = v.ivItem.layoutParams
                // 设置宽高
                layoutParams.width = spacing.toInt()
                layoutParams.height = spacing.toInt()
                v.ivItem.layoutParams = layoutParams

                v.tvItemName.text = t.dialName
                // Without a dialId the item shows the shape-matched fallback image and returns
                // with no click listener, also none left from a recycled item.
                if (t.dialId.isNullOrEmpty()) {
                    v.lyItem.setOnClickListener(null)
                    GlideApp.with(this@MyCollectDialActivity).load(
                        if (Global.dialShape == "2") R.mipmap.dial_round_more else R.mipmap.dial_more
                    ).centerInside().into(v.ivItem)
                    return
                }
                // With no image URL, the fallback is loaded directly; dialShape "2" picks
                // dial_round_more and any other value picks dial_more. The same choice serves as
                // placeholder and error image when a URL is present.
                if (t.imgUrl.isNullOrEmpty()) {
                    GlideApp.with(this@MyCollectDialActivity).load(
                        if (Global.dialShape == "2") R.mipmap.dial_round_more else R.mipmap.dial_more
                    ).centerInside().into(v.ivItem)

                } else {
                    GlideApp.with(this@MyCollectDialActivity).load(t.imgUrl)
                        .placeholder(if (Global.dialShape == "2") R.mipmap.dial_round_more else R.mipmap.dial_more)
                        .error(if (Global.dialShape == "2") R.mipmap.dial_round_more else R.mipmap.dial_more)
                        .centerInside().into(
                            v.ivItem
                        )
                }

                // A tap opens DialDetailsActivity with the url and dialId extras only while
                // ControlBleTools reports a connection; otherwise the tap does nothing.
                v.lyItem.let {
                    setViewsClickListener({
                        if (ControlBleTools.getInstance().isConnect) {
                            startActivity(
                                Intent(
                                    this@MyCollectDialActivity, DialDetailsActivity::class.java
                                ).putExtra(
                                    "url", t.imgUrl
                                ).putExtra("dialId", t.dialId)

                            )
                        }
                    }, it)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView so no events reach this activity after it is
        // destroyed.
        AppUtils.unregisterEventBus(this)
    }
}
