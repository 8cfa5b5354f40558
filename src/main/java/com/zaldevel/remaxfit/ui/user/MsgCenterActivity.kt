/*
 * Shows a paged list of feedback reply messages and gives each row a status badge. initView sets
 * up the list and checks the network before the first request. The observer in initData merges
 * each response from UserModel into datas, the list the adapter was built with. The page counter
 * is shared by the refresh, load-more and retry handlers and by that observer, so each handler
 * sets it before asking for data. Results from the details screen update one row in place instead
 * of reloading the list.
 */
package com.zaldevel.remaxfit.ui.user

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.base.BaseActivity
import com.zaldevel.remaxfit.databinding.ActivityMsgCenterBinding
import com.zaldevel.remaxfit.databinding.ItemMsgCenterBinding
import com.zaldevel.remaxfit.dialog.DialogUtils
import com.zaldevel.remaxfit.https.response.FBMsgReplyListResponse
import com.zaldevel.remaxfit.https.response.FBMsgReplyListResponse.FBMsgReplyListItem
import com.zaldevel.remaxfit.ui.adapter.CommonAdapter
import com.zaldevel.remaxfit.ui.eventbus.EventMessage
import com.zaldevel.remaxfit.ui.refresh.CustomizeRefreshHeader
import com.zaldevel.remaxfit.utils.AppUtils
import com.zaldevel.remaxfit.utils.ToastUtils
import com.zaldevel.remaxfit.viewmodel.UserModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MsgCenterActivity :
    BaseActivity<ActivityMsgCenterBinding, UserModel>(
        ActivityMsgCenterBinding::inflate,
        UserModel::class.java
    ) {

    /**
     * Registered in initActivityResult, which initView calls, so a row click can only launch the
     * details screen after initView has run.
     */
    private lateinit var startDetailsResult: ActivityResultLauncher<Intent>
    private var dialog: Dialog? = null

    /**
     * The adapter is built with this list, so it is cleared and appended in place, and an adapter
     * notify call follows each change.
     */
    private var datas: MutableList<FBMsgReplyListItem> = ArrayList()
    /**
     * The page number starts at 1. Pull-to-refresh and the retry button set it back to 1, and
     * load-more adds 1 to it.
     */
    private var page = 1
    private val pageSize = 20

    override fun setTitleId(): Int {
        setKeyBoard(false)
        return binding.title.layoutTitle.id
    }

    override fun initView() {
        super.initView()
        setTvTitle(R.string.msg_center)
        AppUtils.registerEventBus(this)
        dialog = DialogUtils.showLoad(this)
        // Posting waits until the layout has run once before the header is checked. Any header
        // that is not a CustomizeRefreshHeader is left as it is.
        binding.lyRefresh.post {
            if (binding.lyRefresh.refreshHeader is CustomizeRefreshHeader) {
                (binding.lyRefresh.refreshHeader as CustomizeRefreshHeader)
                    .setCanShowRefreshing(true)
            }
        }
        binding.llNoNet.layoutMain.visibility = View.GONE
        with(binding.rvMsg) {
            layoutManager = LinearLayoutManager(this@MsgCenterActivity)
            setHasFixedSize(true)
            adapter = initAdapter()
        }
        // When the network is unavailable, no request is sent and only the no-network layout is
        // shown. Otherwise the loading dialog covers the first request.
        NetworkUtils.isAvailableAsync { isAvailable: Boolean ->
            if (!isAvailable) {
                offlineView()
            } else {
                dialog?.show()
                viewModel.feedBackMsgReplyList()
            }
        }
        initEvent()
        initActivityResult()
    }

    private fun initActivityResult() {
        // RESULT_CANCELED turns an unread row (dataStatus "1") into a read one ("2"). RESULT_OK
        // marks the row completed. In both cases the row is found by the feedback id sent back in
        // the "result" extra.
        startDetailsResult =
            registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_CANCELED) {
                    val feedbackId = result.data?.getStringExtra("result")
                    val findItem: FBMsgReplyListItem? =
                        datas.find { item: FBMsgReplyListItem -> item.feedbackId == feedbackId }
                    // When no row has that id, the list is left unchanged.
                    if (findItem != null) {
                        if (findItem.dataStatus == "1") {
                            findItem.dataStatus = "2"
                            binding.rvMsg.adapter?.notifyItemChanged(datas.indexOf(findItem))
                        }
                    }
                    return@registerForActivityResult
                }
                // Setting processingStatus to "3" makes convert show the completed badge, because
                // only "2" shows the new or read state.
                if (result.resultCode == RESULT_OK) {
                    val feedbackId = result.data?.getStringExtra("result")
                    val findItem: FBMsgReplyListItem? =
                        datas.find { item: FBMsgReplyListItem -> item.feedbackId == feedbackId }
                    if (findItem != null) {
                        findItem.processingStatus = "3"
                        binding.rvMsg.adapter?.notifyItemChanged(datas.indexOf(findItem))
                    }
                }
            }
    }

    /**
     * Because the subscription is sticky, a disconnect event posted before this activity
     * registered is still delivered when it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMessage(msg: EventMessage) {
        if (msg.action == "ACTION_NETWORK_DISCONNECTED") {
            offlineView()
        }
    }


    /**
     * datas is not cleared here. The list becomes visible again only when the observer receives a
     * non-empty response.
     */
    fun offlineView() {
        binding.llNoNet.layoutMain.visibility = View.VISIBLE
        binding.rvMsg.visibility = View.GONE
    }

    override fun initData() {
        super.initData()
        // The dialog is closed before the null check. A null response therefore only closes the
        // dialog, and the refresh layout is not completed.
        viewModel.feedBackMsgReplyList.observe(this) { response: FBMsgReplyListResponse? ->
            DialogUtils.dismissDialog(dialog)
            if (response == null) return@observe
            binding.lyRefresh.complete()
            LogUtils.d("RepluList:${GsonUtils.toJson(response)}")
            // An empty later page only ends paging; the rows already shown stay.
            if (response.list.isNullOrEmpty() && page > 1) {
                binding.lyRefresh.setEnableLoadMore(false)
                return@observe
            }
            // An empty or missing first page shows the no-network layout in place of the list.
            if (response.list.isNullOrEmpty()) {
                binding.llNoNet.layoutMain.visibility = View.VISIBLE
                binding.rvMsg.visibility = View.GONE
                return@observe
            }
            binding.llNoNet.layoutMain.visibility = View.GONE
            binding.rvMsg.visibility = View.VISIBLE
            // Page 1 replaces the rows and later pages add to them. For example, a refresh that
            // returns 20 rows leaves exactly 20 rows, and page 2 then adds its rows after them.
            if (page == 1) datas.clear()
            datas.addAll(response.list!!)
            // The whole list is redrawn, because both a replace and an append can reach this
            // point.
            binding.rvMsg.adapter?.notifyDataSetChanged()
        }
    }

    private fun initEvent() {
        binding.lyRefresh.setOnRefreshListener { refreshLayout: RefreshLayout ->
            dialog?.show()
            // A pull-to-refresh starts again from the first page, whose next page may be loaded again.
            page = 1
            refreshLayout.setEnableLoadMore(true)
            viewModel.feedBackMsgReplyList()
        }
        binding.lyRefresh.setOnLoadMoreListener { refreshLayout: RefreshLayout ->
            if (datas.isNotEmpty()) {
                // A next page is asked for only when every loaded page was full. For example, 40
                // rows gives 40 % 20 == 0, so page 3 is requested. 35 rows means the last page was
                // short, so loading stops.
                if ((datas.size % pageSize) == 0) {
                    dialog?.show()
                    page += 1
                    viewModel.feedBackMsgReplyList(page, pageSize)
                    return@setOnLoadMoreListener
                }
            }
            // With no rows, or after a short last page, load-more is turned off and the footer is
            // closed after 1000 ms. Only a refresh turns load-more back on.
            binding.lyRefresh.setEnableLoadMore(false)
            binding.lyRefresh.finishLoadMore(1000)
        }
        // The retry button on the no-network layout checks the network again before it resets to
        // page 1 and reloads. A toast is shown when the network is still unavailable.
        setViewsClickListener({ v: View ->
            NetworkUtils.isAvailableAsync { isAvailable: Boolean ->
                if (!isAvailable) {
                    ToastUtils.showToast(R.string.not_network_tips)
                    return@isAvailableAsync
                }
                dialog?.show()
                page = 1
                viewModel.feedBackMsgReplyList()
            }
        }, binding.llNoNet.btnRefresh)
    }

    private fun initAdapter(): CommonAdapter<FBMsgReplyListItem, ItemMsgCenterBinding> {
        return object :
            CommonAdapter<FBMsgReplyListItem, ItemMsgCenterBinding>(datas) {
            override fun createBinding(
                parent: ViewGroup,
                viewType: Int
            ): ItemMsgCenterBinding {
                return ItemMsgCenterBinding.inflate(layoutInflater, parent, false)
            }

            override fun convert(
                v: ItemMsgCenterBinding,
                t: FBMsgReplyListItem,
                position: Int
            ) {
                // The model maps the question type code to the text shown here.
                v.tvType.text = viewModel.getQuestionTypeName(t.questionType)
                v.tvDescription.text = t.contentDescription
                // The library TimeUtils parses timeOfFailure with the pattern "yyyy-MM-dd HH:mm".
                // The app's own TimeUtils then formats those millis with "yMMMd".
                v.tvDate.text = com.zaldevel.remaxfit.utils.TimeUtils.millis2YmdString(
                    TimeUtils.string2Millis(
                        t.timeOfFailure,
                        "yyyy-MM-dd HH:mm"
                    ),
                    "yMMMd"
                )
                // Only processingStatus "2" tells a new row from a read one. A new row also needs
                // dataStatus "1". Every other processingStatus value shows the completed badge.
                if (t.processingStatus == "2") {
                    if (t.dataStatus == "1") {
                        //未读消息
                        v.tvStatus.visibility = View.VISIBLE
                        v.tvStatus.background =
                            ContextCompat.getDrawable(this@MsgCenterActivity, R.mipmap.icon_msg_new)
                        v.tvStatus.setTextColor(
                            ContextCompat.getColor(
                                this@MsgCenterActivity,
                                R.color.white
                            )
                        )
                        v.tvStatus.text = getString(R.string.f_msg_new)
                    } else {
                        //已读
                        v.tvStatus.visibility = View.INVISIBLE
                    }
                } else {
                    //已完成
                    v.tvStatus.visibility = View.VISIBLE
                    v.tvStatus.background =
                        ContextCompat.getDrawable(this@MsgCenterActivity, R.mipmap.icon_msg_complete)
                    v.tvStatus.setTextColor(
                        ContextCompat.getColor(
                            this@MsgCenterActivity,
                            R.color.white
                        )
                    )
                    v.tvStatus.text = getString(R.string.f_msg_complete)
                }
                // The click handler is set again on each bind, so it always opens the item bound
                // at that moment. Debouncing stops a quick double tap from opening two details
                // screens.
                ClickUtils.applySingleDebouncing(v.root) {
                    startGotoMsgDetails(t)
                }
            }
        }
    }

    private fun startGotoMsgDetails(item: FBMsgReplyListItem) {
        val intent = Intent(this, MsgDetailsActivity::class.java)
        // The item is sent as JSON under "params". Changes made on the details screen come back
        // only through the result handled in initActivityResult.
        intent.putExtra("params", GsonUtils.toJson(item))
        startDetailsResult.launch(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This matches the registration in initView, so the activity stops receiving network
        // events once it is destroyed.
        AppUtils.unregisterEventBus(this)
    }
}
