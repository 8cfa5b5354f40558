package com.zaldevel.remaxfit.ui.user

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.base.BaseActivity
import com.zaldevel.remaxfit.databinding.ActivityMsgDetailsBinding
import com.zaldevel.remaxfit.databinding.ItemMsgDetailsBinding
import com.zaldevel.remaxfit.dialog.DialogUtils
import com.zaldevel.remaxfit.https.response.FBMsgReplyDetailsResponse
import com.zaldevel.remaxfit.https.response.FBMsgReplyDetailsResponse.ReplyItem
import com.zaldevel.remaxfit.https.response.FBMsgReplyListResponse.FBMsgReplyListItem
import com.zaldevel.remaxfit.ui.adapter.CommonAdapter
import com.zaldevel.remaxfit.ui.adapter.FeedbackImgItem
import com.zaldevel.remaxfit.ui.adapter.FeedbackScreenshotsAdapter
import com.zaldevel.remaxfit.utils.BmpUtils
import com.zaldevel.remaxfit.utils.ToastUtils
import com.zaldevel.remaxfit.viewmodel.UserModel

/**
 * One feedback thread: the question with its pictures, then every entry after it (replies and the
 * user's additional feedback). Opened by the message center with its list item as JSON under
 * "params"; it marks the thread read, and can mark it solved or add feedback to it.
 */
class MsgDetailsActivity : BaseActivity<ActivityMsgDetailsBinding, UserModel>(
    ActivityMsgDetailsBinding::inflate,
    UserModel::class.java
) {

    private var dialog: Dialog? = null
    private var listItem: FBMsgReplyListItem? = null
    private var detailsData: FBMsgReplyDetailsResponse? = null
    private lateinit var headAdapter: FeedbackScreenshotsAdapter
    private val replies: MutableList<ReplyItem> = ArrayList()

    // Additional feedback answers RESULT_OK once it was sent; the thread is then loaded again so the
    // new entry shows.
    private val feedbackLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) loadDetails()
        }

    override fun setTitleId(): Int {
        setKeyBoard(false)
        return binding.title.layoutTitle.id
    }

    override fun initView() {
        super.initView()
        setTvTitle(R.string.msg_details)
        dialog = DialogUtils.showLoad(this)
        listItem = GsonUtils.fromJson(intent.getStringExtra("params"), FBMsgReplyListItem::class.java)
        // Without a thread to show there is nothing to do here.
        if (listItem == null) {
            finish()
            return
        }
        binding.msgReplay.tvStatus.visibility = View.GONE
        binding.msgReplay.appCompatTextView2.visibility = View.GONE
        binding.msgReplay.tvDate.text = dateOf(listItem?.timeOfFailure)
        headAdapter = FeedbackScreenshotsAdapter(this, mutableListOf())
        headAdapter.setItemClickListener { _, _ -> openPreview() }
        binding.msgReplay.rvIcon.apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = headAdapter
        }
        binding.rvReply.apply {
            layoutManager = LinearLayoutManager(this@MsgDetailsActivity)
            adapter = initReplyAdapter()
        }
        // Solving and adding feedback are for open threads: "2" is the state that the message
        // center shows as new or read, any other as completed.
        binding.llAction.visibility =
            if (listItem?.processingStatus == "2") View.VISIBLE else View.GONE
        setViewsClickListener({ v: View ->
            when (v.id) {
                R.id.btnSolved -> {
                    dialog?.show()
                    viewModel.feedBackMsgMarkAsSolved(listItem?.feedbackId)
                }
                R.id.btnAddFeedback -> openAdditionalFeedback()
                else -> {}
            }
        }, binding.btnSolved, binding.btnAddFeedback)
        loadDetails()
        viewModel.feedBackMsgMarkAsRead(listItem?.feedbackId)
    }

    private fun loadDetails() {
        dialog?.show()
        viewModel.feedBackMsgInfo(listItem?.feedbackId)
    }

    override fun initData() {
        super.initData()
        viewModel.feedBackMsgDetailsInfo.observe(this) { details: FBMsgReplyDetailsResponse? ->
            DialogUtils.dismissDialog(dialog)
            // null is the starting value and what a failed call posts; the screen stays as it is.
            if (details == null) return@observe
            showDetails(details)
        }
        viewModel.feedBackMsgMarkAsReadCode.observe(this) { code: String? ->
            // Once the server has the thread read, going back (result code 0) tells the message
            // center to drop its new badge.
            if (code == "0000") {
                setResult(Activity.RESULT_CANCELED, Intent().putExtra("result", listItem?.feedbackId))
            }
        }
        viewModel.feedBackMsgMarkAsSolvedCode.observe(this) { code: String? ->
            // "" is the starting value, before any call.
            if (code.isNullOrEmpty()) return@observe
            DialogUtils.dismissDialog(dialog)
            if (code == "0000") {
                setResult(Activity.RESULT_OK, Intent().putExtra("result", listItem?.feedbackId))
                finish()
            } else {
                ToastUtils.showToast(getString(R.string.operation_failed_tips))
            }
        }
    }

    private fun showDetails(details: FBMsgReplyDetailsResponse) {
        detailsData = details
        binding.msgReplay.tvType.text = viewModel.getQuestionTypeName(details.questionType)
        binding.msgReplay.tvDescription.text = details.contentDescription
        headAdapter.mData.clear()
        headAdapter.mData.addAll(pictureItems(details.imgList))
        binding.msgReplay.rvIcon.visibility =
            if (headAdapter.mData.isNotEmpty()) View.VISIBLE else View.GONE
        headAdapter.notifyDataSetChanged()
        replies.clear()
        details.replyList?.let { replies.addAll(it) }
        binding.rvReply.adapter?.notifyDataSetChanged()
    }

    private fun initReplyAdapter(): CommonAdapter<ReplyItem, ItemMsgDetailsBinding> {
        return object : CommonAdapter<ReplyItem, ItemMsgDetailsBinding>(replies) {
            override fun createBinding(parent: ViewGroup, viewType: Int): ItemMsgDetailsBinding {
                return ItemMsgDetailsBinding.inflate(layoutInflater, parent, false)
            }

            override fun convert(v: ItemMsgDetailsBinding, t: ReplyItem, position: Int) {
                // replyType "2" is an answer of the service; anything else the user's own entry.
                v.tvFrom.text = getString(
                    if (t.replyType == "2") R.string.f_msg_reply_service else R.string.f_msg_reply_user
                )
                v.tvContent.text = t.context
                // handleTimestamp is in seconds, as the additional feedback sends it.
                val seconds = t.handleTimestamp.toLongOrNull()
                v.tvTime.text =
                    if (seconds != null) TimeUtils.millis2String(seconds * 1000, "yyyy-MM-dd HH:mm") else ""
                val pictures = pictureItems(t.imgList)
                v.rvIcon.visibility = if (pictures.isNotEmpty()) View.VISIBLE else View.GONE
                v.rvIcon.layoutManager = GridLayoutManager(this@MsgDetailsActivity, 3)
                v.rvIcon.adapter = FeedbackScreenshotsAdapter(this@MsgDetailsActivity, pictures).apply {
                    setItemClickListener { _, _ -> openPreview() }
                }
            }
        }
    }

    /**
     * Server pictures as grid items (type 3); entries that are not picture URLs are left out.
     */
    private fun pictureItems(urls: List<String>?): MutableList<FeedbackImgItem> =
        urls.orEmpty().filter { BmpUtils.isImageUrl(it) }
            .mapTo(mutableListOf()) { url -> FeedbackImgItem(3).apply { extra = url } }

    /**
     * The preview swipes through all pictures of the thread: the question's first, then each
     * entry's in order.
     */
    private fun openPreview() {
        val all = ArrayList<FeedbackImgItem>(headAdapter.mData)
        replies.forEach { all.addAll(pictureItems(it.imgList)) }
        if (all.isEmpty()) return
        startActivity(Intent(this, ImgPreviewActivity::class.java).apply {
            putExtra(ImgPreviewActivity.DATA, GsonUtils.toJson(all))
        })
    }

    private fun openAdditionalFeedback() {
        // The feedback screen needs the details; until they are loaded there is nothing to add to.
        val details = detailsData ?: return
        feedbackLauncher.launch(Intent(this, MsgFeedbackActivity::class.java).apply {
            putExtra(MsgFeedbackActivity.ACTIVITY_PARAMS, GsonUtils.toJson(details))
        })
    }

    // The list's "yyyy-MM-dd HH:mm" time shown as the message center shows it; "" when unreadable.
    private fun dateOf(time: String?): String {
        val millis = TimeUtils.string2Millis(time ?: "", "yyyy-MM-dd HH:mm")
        if (millis < 0) return ""
        return com.zaldevel.remaxfit.utils.TimeUtils.millis2YmdString(millis, "yMMMd")
    }
}
