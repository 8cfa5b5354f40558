/*
 * Runs a screen where the user adds a follow-up message to an earlier feedback item, attaches up
 * to three compressed photos and can attach zipped app and BLE logs. initView reads the earlier
 * item from a JSON intent extra, shows it at the top and sets up the photo grid, whose last slot
 * acts as an add button until three photos are held. Camera and gallery results all flow through
 * picCompress into updateFeedbackPicList. clickFinishBtn builds one multipart body and hands it to
 * UserModel.feedBackMsgSave, and the observer in initData reacts to the returned code and clears
 * any log zips.
 */
package com.zaldevel.remaxfit.ui.user

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.ZipUtils
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.base.BaseActivity
import com.zaldevel.remaxfit.databinding.ActivityMsgFeedbackBinding
import com.zaldevel.remaxfit.dialog.DialogUtils
import com.zaldevel.remaxfit.https.response.FBMsgReplyDetailsResponse
import com.zaldevel.remaxfit.ui.adapter.FeedbackImgItem
import com.zaldevel.remaxfit.ui.adapter.FeedbackScreenshotsAdapter
import com.zaldevel.remaxfit.ui.data.Global
import com.zaldevel.remaxfit.utils.AppUtils
import com.zaldevel.remaxfit.utils.BmpUtils
import com.zaldevel.remaxfit.utils.LogUtils
import com.zaldevel.remaxfit.utils.PermissionUtils
import com.zaldevel.remaxfit.utils.ProhibitEmojiUtils
import com.zaldevel.remaxfit.utils.SpUtils
import com.zaldevel.remaxfit.utils.TimeUtils
import com.zaldevel.remaxfit.utils.ToastUtils
import com.zaldevel.remaxfit.viewmodel.UserModel
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import top.zibin.luban.CompressionPredicate
import top.zibin.luban.Luban

class MsgFeedbackActivity : BaseActivity<ActivityMsgFeedbackBinding, UserModel>(
    ActivityMsgFeedbackBinding::inflate,
    UserModel::class.java
) {

    /**
     * Loading dialog shown while a submit runs; every early return in clickFinishBtn and the save
     * observer dismiss it.
     */
    private var dialog: Dialog? = null
    /**
     * Bottom sheet offering camera, albums or cancel; kept in a field so showAvatarDialog can
     * refuse to open a second one.
     */
    private var dialogAvatar: Dialog? = null
    /**
     * Holds the attached photos plus, while fewer than three are held, a trailing item of type 1
     * with a null extra that works as the add slot.
     */
    private lateinit var feedbackScreenshotsAdapter: FeedbackScreenshotsAdapter
    private lateinit var takePhotoLauncher: ActivityResultLauncher<Uri>
    /**
     * The camera writes straight to this URI, and the result callbacks read it back because the
     * capture result does not carry it.
     */
    private var takePictureUri: Uri? = null
    private val REQUEST_SELECT_PICTURE_FOR_UPLOAD = 0x01
    /**
     * Emptied in onDestroy.
     */
    private var feedbackCacheDir = "${PathUtils.getAppDataPathExternalFirst()}/cache/imgCache/feedback/"

    companion object {
        const val ACTIVITY_PARAMS = "params"
    }

    /**
     * Besides returning the id of the title layout, it calls setKeyBoard(false) each time the base
     * class asks for the id.
     */
    override fun setTitleId(): Int {
        setKeyBoard(false)
        return binding.title.layoutTitle.id
    }

    override fun initView() {
        super.initView()
        setTvTitle(R.string.additional_feedback)
        dialog = DialogUtils.showLoad(this)
        // A missing or unparsable extra leaves detailsData null, and the screen then closes at
        // once since there is nothing to reply to.
        detailsData = GsonUtils.fromJson<FBMsgReplyDetailsResponse>(
            intent.getStringExtra(ACTIVITY_PARAMS),
            FBMsgReplyDetailsResponse::class.java
        )
        if (null == detailsData) {
            finish()
            return
        }
        binding.msgReplay.tvType.text = viewModel.getQuestionTypeName(detailsData?.questionType)
        binding.msgReplay.tvDescription.text = detailsData?.contentDescription
        binding.msgReplay.appCompatTextView2.visibility = View.GONE
        binding.msgReplay.tvDate.visibility = View.GONE

        // Read-only grid of the earlier feedback's images, built with type 3 items whose extra is
        // the image URL.
        val headAdapter = FeedbackScreenshotsAdapter(this, mutableListOf())

        detailsData?.imgList?.forEach {
            if (BmpUtils.isImageUrl(it)) {
                headAdapter.mData.add(FeedbackImgItem(3).apply { extra = it })
            }
        }
        // The grid is hidden when none of the URLs pass BmpUtils.isImageUrl, so an item without
        // images shows no empty block.
        binding.msgReplay.rvIcon.visibility =
            if (headAdapter.mData.isNotEmpty()) View.VISIBLE else View.GONE
        binding.msgReplay.rvIcon.apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = headAdapter
        }
        headAdapter.setItemClickListener { _, i ->
            startActivity(Intent(this, ImgPreviewActivity::class.java).apply {
                // The whole list goes to the preview as JSON; the clicked index is not passed.
                putExtra("data", GsonUtils.toJson(headAdapter.mData))

            })
        }

        // The three calls below let the box wrap onto several lines instead of scrolling sideways.
        binding.etFeedbackContentDesc.inputType= InputType.TYPE_TEXT_FLAG_MULTI_LINE
        binding.etFeedbackContentDesc.setSingleLine(false)
        binding.etFeedbackContentDesc.setHorizontallyScrolling(false)
        // 500 is passed to the emoji filter, the same limit the counter below shows.
        binding.etFeedbackContentDesc.filters = ProhibitEmojiUtils.inputFilterProhibitEmoji(500)
        binding.etFeedbackContentDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable) {
                // Counter reads "length/500"; typing "hello" shows "5/500".
                binding.tvFeedbackSubmitContentNum.text = binding.etFeedbackContentDesc.text.toString().length.toString()+"/500"
            }

        })
        //用户反馈截屏
        feedbackScreenshotsAdapter = FeedbackScreenshotsAdapter(this, mutableListOf())
        // Starts with only the add slot, so the list is never empty.
        feedbackScreenshotsAdapter.mData.add(FeedbackImgItem(1))
        binding.rcvFeedbackScreenshots.apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = feedbackScreenshotsAdapter
        }
        feedbackScreenshotsAdapter.setFeedbackClickListener(object :
            FeedbackScreenshotsAdapter.FeedbackClickListener {
            // Deletion is ignored when only the add slot is left. If the list was full, the last
            // item is now a photo, so a new add slot is appended: [f, f, f] minus one gives [f, f,
            // add] and the label shows 2/3.
            override fun onDel(feedbackImgItem: FeedbackImgItem?, position: Int) {
                feedbackScreenshotsAdapter.apply {
                    if (mData.size > 1) {
                        mData.remove(feedbackImgItem)
                        if (mData[mData.size - 1].itemType == 2) {
                            mData.add(FeedbackImgItem(1))
                        }
                        feedbackScreenshotsAdapter.notifyDataSetChanged()
                        updatePicNums(mData.size - 1)
                    }
                }
            }

            override fun onAdd(feedbackImgItem: FeedbackImgItem?, position: Int) {
                showAvatarDialog()
            }
        })
        // Compresses the captured file when the TakePicture contract reports success; takePhoto
        // itself goes through cameraLauncher instead.
        takePhotoLauncher =
            registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
                if (isSuccess) {
                    takePictureUri?.let {
                        picCompress(this, it)
                    }
                }
            }
        initEvent()
    }

    private fun showAvatarDialog() {
        if (dialogAvatar != null && dialogAvatar!!.isShowing) {
            return
        }
        // The sheet is rebuilt each time, so its three click listeners always act on the new
        // dialog.
        val root: View = layoutInflater.inflate(R.layout.dialog_photo_choose, null)
        dialogAvatar = Dialog(this, R.style.transparentFrameWindowStyle)
        dialogAvatar?.setContentView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val window = dialogAvatar?.window
        window!!.setWindowAnimations(R.style.picker_view_slide_anim)
        val wl = window.attributes
        wl.x = 0
        // A y equal to the display height pushes the dialog to the bottom edge.
        wl.y = windowManager.defaultDisplay.height
        // Full width with wrapped height, so the sheet spans the bottom edge.
        wl.width = ViewGroup.LayoutParams.FILL_PARENT
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
        root.findViewById<View>(R.id.photograph).setOnClickListener {
            dialogAvatar?.dismiss()
            takePhoto()
        }
        root.findViewById<View>(R.id.albums).setOnClickListener {
            dialogAvatar?.dismiss()
            pickFromAlbums()
        }
        root.findViewById<View>(R.id.cancel).setOnClickListener {
            dialogAvatar?.dismiss()
        }
        dialogAvatar?.onWindowAttributesChanged(wl)
        dialogAvatar?.setCanceledOnTouchOutside(true)
        dialogAvatar?.show()
    }

    private fun takePhoto() {
        // The capture runs only once the camera permission group is granted; a denial shows the
        // explanation strings passed here.
        PermissionUtils.checkRequestShowExplainPermissions(
            lifecycle,
            PermissionUtils.PERMISSION_GROUP_CAMERA,
            getString(R.string.apply_permission),
            getString(R.string.permission_tip_camera_storage),
            getString(R.string.permission_tip_reject),
            getString(R.string.permission_camera)
        ) { //有权限
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // A fresh image file is created for each capture, so earlier photos are not
            // overwritten.
            takePictureUri = UriUtils.file2Uri(AppUtils.createImageFile())
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, takePictureUri)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cameraIntent.putExtra("orientation", 0)
            }
            cameraLauncher.launch(cameraIntent)
        }
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                takePictureUri?.let { uri ->
                    picCompress(this, uri)
                }
            }
        }

    private fun pickFromAlbums() {
        // On Android 13 and later the system photo picker needs no storage permission, so only
        // older versions ask for it before ACTION_PICK.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val pickIntent = Intent(MediaStore.ACTION_PICK_IMAGES)
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            mediaStorePickLauncher.launch(pickIntent)
        } else {
            PermissionUtils.checkRequestShowExplainPermissions(
                lifecycle,
                PermissionUtils.PERMISSION_STORAGE,
                getString(R.string.apply_permission),
                getString(R.string.permission_tip_storage),
                getString(R.string.permission_tip_reject),
                getString(R.string.permission_sdcard)
            ) { //有权限
                val pickIntent = Intent(Intent.ACTION_PICK)
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                intentPickLauncher.launch(pickIntent)
            }
        }
    }

    private val mediaStorePickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Cancelled picks, or results without a data URI, are dropped without notice.
            if (it.resultCode == Activity.RESULT_OK && null != it.data && null != it.data?.data) {
                it.data?.data?.let {
                    picCompress(this, it)
                }
            }
        }

    private val intentPickLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK && null != it.data && null != it.data?.data) {
                it.data?.data?.let {
                    picCompress(this, it)
                }
            }
        }

    /**
     * Inserts the new photo just before the add slot while room remains: [add] becomes [f1, add]
     * (1/3), then [f1, f2, add] (2/3). When the list already holds three items, the add slot at
     * index 2 turns into the third photo and the label shows 3/3.
     */
    private fun updateFeedbackPicList(file: File) {
        feedbackScreenshotsAdapter.apply {
            if (mData.size < 3) {
                mData.add(
                    mData.size - 1,
                    FeedbackImgItem(2).apply { extra = file })
                // Resets the last item to an empty add slot after the insert has shifted it.
                mData[mData.size - 1].apply {
                    extra = null
                    itemType = 1
                }
                updatePicNums(mData.size - 1)
            } else if (mData.size == 3) {
                mData[2].apply {
                    extra = file
                    itemType = 2
                }
                updatePicNums(3)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * The label counts photos only, which is why callers pass the size minus the add slot.
     */
    private fun updatePicNums(picNum: Int) {
        binding.tvFeedbackPicNum.text = "$picNum/3"
    }

    /**
     * Accepts a File or a Uri, converting a Uri to a file first. Luban leaves images under 100 KB
     * and any ".gif" path uncompressed and writes results to Global.LUBAN_CACHE_DIR. get() runs
     * synchronously, and only the first result is attached.
     */
    private fun picCompress(context: Context?, inputFile: Any) {
        val builder = if (inputFile is File) {
            Luban.with(context).load(inputFile)
        } else {
            Luban.with(context).load(UriUtils.uri2File(inputFile as Uri))
        }
        var compressedFiles: List<File>? = null
        try {
            compressedFiles = builder.ignoreBy(100)
                .filter(object : CompressionPredicate {
                    override fun apply(path: String?) = when {
                        TextUtils.isEmpty(path) -> false
                        else -> path!!.lowercase(Locale.ENGLISH).endsWith(".gif").not()
                    }
                })
                .setTargetDir(Global.LUBAN_CACHE_DIR).get()
        } catch (e: IOException) {
            e.printStackTrace()
            ToastUtils.showToast(getString(R.string.operation_failed_tips))
        }
        compressedFiles?.apply {
            if (isNotEmpty()) updateFeedbackPicList(get(0))
        }
    }

    /**
     * Parsed from the intent in initView; supplies the type, description, images and feedbackId of
     * the item being answered.
     */
    private var detailsData: FBMsgReplyDetailsResponse? = null


    private fun initEvent() {
        setViewsClickListener(View.OnClickListener {
            when (it.id) {
                R.id.btn_finish -> clickFinishBtn()
                else -> {}
            }
        }, binding.btnFinish)
    }

    /**
     * Shows the loading dialog first, then rejects no network or a blank message before any body
     * is built.
     */
    private fun clickFinishBtn() {
        dialog?.show()
        if (NetworkUtils.isConnected().not()) {
            ToastUtils.showToast(getString(R.string.not_network_tips))
            dismissDialog()
            return
        }
        if (binding.etFeedbackContentDesc.text.toString().trim().count() == 0) {
            ToastUtils.showToast(getString(R.string.empty_desc_tips))
            dismissDialog()
            return
        }
        viewModel.launchUI {
            try {
                val builder = MultipartBody.Builder()
                // The user id and feedback id parts are added only when non-empty, so blank values
                // are never sent.
                SpUtils.getValue("USER_ID", "").let {
                    if (it.isNotEmpty()) {
                        builder.addFormDataPart("userId", it)
                    }
                }

                detailsData?.feedbackId?.let {
                    if (it.isNotEmpty()) {
                        builder.addFormDataPart("feedbackId", it)
                    }
                }

                builder.addFormDataPart(
                    "context",
                    binding.etFeedbackContentDesc.text.toString().trim()
                )
                // Seconds since the epoch, not milliseconds.
                builder.addFormDataPart(
                    "handleTimestamp",
                    (System.currentTimeMillis() / 1000).toString()
                )
                builder.addFormDataPart("phoneModel", "${AppUtils.getPhoneType()} (${AppUtils.getOsVersion()})")

                // The offset is sent in minutes: UTC+8 outside summer time gives 28800000 ms /
                // 1000 / 60 = 480. When the date from TimeUtils.getGreenDate falls in daylight
                // time, getOffset for that instant is used so the shift is included.
                TimeZone.getDefault().apply {
                    val timeOffset = if (inDaylightTime(TimeUtils.getGreenDate())) {
                        getOffset(TimeUtils.getGreenDate().time)
                    } else {
                        rawOffset
                    }
                    builder.addFormDataPart("timeZone", (timeOffset / 1000 / 60).toString())
                }
                feedbackScreenshotsAdapter.apply {
                    // Only items with a non-null extra are photos, so the add slot is skipped; all
                    // photos go under the same part name "imgFiles".
                    mData.forEachIndexed { i, feedbackImgItem ->
                        if (feedbackImgItem.extra != null) {
                            when (i) {
                                0, 1, 2 -> {
                                    val file = feedbackImgItem.extra as File
                                    val filePart: RequestBody = RequestBody.create(
                                        "application/octet-stream".toMediaTypeOrNull(),
                                        file
                                    )
                                    builder.addFormDataPart("imgFiles", file.name, filePart)
                                }
                            }

                        }
                    }
                }
                // Both log blocks run only when the log checkbox is ticked, and each has its own
                // catch, so a failed log zip still lets the message be sent.
                if (binding.tvFeedbackLog.isChecked) {
                    try {
                        // Collects the ".txt" and "zh" files in the folder of the app log, newest
                        // name first, since the sort is descending by path.
                        val dir = FileUtils.getFileByPath(LogUtils.appLogPath()).parent
                        if (dir != null) {
                            val list = FileUtils.listFilesInDirWithFilter(dir) { it.absolutePath.endsWith("zh") || it.absolutePath.endsWith("txt") }
                            list.sortDescending()
                            if (list.isNotEmpty()) {
                                val newList = mutableListOf<File>()
                                var zipTotalSize = 0L
                                // Takes files in that order until the running total passes
                                // 10485760 bytes (10 MiB): sizes 4, 5 and 3 MB give totals 4, 9
                                // and 12, so only the first two go into the zip.
                                for (i in list.indices) {
                                    zipTotalSize += list[i].length()
                                    if (zipTotalSize > 10485760L) break
                                    newList.add(list[i])
                                }
                                // Empty only when the first file alone is over the limit; a
                                // cropped tail of it is used instead.
                                if (newList.isEmpty()) {
                                    val croppedFile = async { cropStringFile(list[0], 10485760L) }.await()
                                    if (croppedFile != null) {
                                        newList.add(croppedFile)
                                    }
                                }
                                if (newList.isNotEmpty()) {
                                    val zipFilePath =
                                        dir + File.separator + "feedback_app_${System.currentTimeMillis() / 1000}.zip"
                                    val zipFile = FileUtils.getFileByPath(zipFilePath)
                                    withContext(Dispatchers.IO) { ZipUtils.zipFiles(newList, zipFile) }
                                    // A cropped copy, the one file not from the log list, goes once zipped.
                                    newList.minus(list).forEach { FileUtils.delete(it) }
                                    val filePart: RequestBody = RequestBody.create(
                                        "application/octet-stream".toMediaTypeOrNull(),
                                        zipFile
                                    )
                                    builder.addFormDataPart("imgFiles", zipFile.name, filePart)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }

                // Same packing as the app log block, applied to the folder of the BLE log and
                // named with a "feedback_ble_" prefix.
                if (binding.tvFeedbackLog.isChecked) {
                    try {
                        val dir = FileUtils.getFileByPath(LogUtils.bleLogPath()).parent
                        if (dir != null) {
                            val list = FileUtils.listFilesInDirWithFilter(dir) { it.absolutePath.endsWith("zh") || it.absolutePath.endsWith("txt") }
                            list.sortDescending()
                            if (list.isNotEmpty()) {
                                val newList = mutableListOf<File>()
                                var zipTotalSize = 0L
                                for (i in list.indices) {
                                    zipTotalSize += list[i].length()
                                    if (zipTotalSize > 10485760L) break
                                    newList.add(list[i])
                                }
                                if (newList.isEmpty()) {
                                    val croppedFile = async { cropStringFile(list[0], 10485760L) }.await()
                                    if (croppedFile != null) {
                                        newList.add(croppedFile)
                                    }
                                }
                                if (newList.isNotEmpty()) {
                                    val zipFilePath =
                                        dir + File.separator + "feedback_ble_${System.currentTimeMillis() / 1000}.zip"
                                    val zipFile = FileUtils.getFileByPath(zipFilePath)
                                    withContext(Dispatchers.IO) { ZipUtils.zipFiles(newList, zipFile) }
                                    // A cropped copy, the one file not from the log list, goes once zipped.
                                    newList.minus(list).forEach { FileUtils.delete(it) }
                                    val filePart: RequestBody = RequestBody.create(
                                        "application/octet-stream".toMediaTypeOrNull(),
                                        zipFile
                                    )
                                    builder.addFormDataPart("imgFiles", zipFile.name, filePart)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The reply arrives through the feedBackMsgSave LiveData watched in initData.
                viewModel.feedBackMsgSave(builder.build())
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showToast(getString(R.string.operation_failed_tips))
            }
        }
    }

    /**
     * Keeps about the last fileSizeLimit-worth of a log by dropping leading "#"-separated records,
     * off the main thread, and returns null on any error or after 30 seconds. A 40 MB file with a
     * 10 MB limit gives rate 0.75, so with 1000 records the copy keeps records 750 to 999. Line
     * breaks and the "#" separators are dropped from the copy.
     */
    suspend fun cropStringFile(file: File, fileSizeLimit: Long): File? {
        return withContext(Dispatchers.IO) {
            withTimeoutOrNull(30000) {
                var newFile: File?
                try {
                    // Written beside the source with a ".zh" ending, so it also matches the "zh"
                    // filter used when listing logs.
                    val newFilePath = FileUtils.getDirName(file) + FileUtils.getFileNameNoExtension(file) + "_" + System.currentTimeMillis() / 1000 + ".zh"
                    FileUtils.createOrExistsFile(newFilePath)
                    newFile = FileUtils.getFileByPath(newFilePath)
                    val rate = 1 - fileSizeLimit * 1.0f / file.length()
                    val srcContent = FileIOUtils.readFile2String(file)
                    val list = srcContent.replace("\n", "").replace("\r", "").split("#").toMutableList()
                    val startIndex = (list.size * rate).toInt()
                    for (i in startIndex until list.size) {
                        // Each record is appended with its own writer; createOrExistsFile above is
                        // what lets writeFileFromString accept the file.
                        writeFileFromString(newFile, list[i], true)
                    }
                    com.blankj.utilcode.util.LogUtils.d("cropStringFile newFilePath:$newFilePath,size:${newFile.length()}")
                } catch (e: Exception) {
                    e.printStackTrace()
                    newFile = null
                }
                newFile
            }
        }
    }

    /**
     * Write file from string.
     *
     * @param file     The file.
     * @param content  The content of file.
     * @param append   True to append, false otherwise.
     * @return `true`: success<br></br>`false`: fail
     */
    fun writeFileFromString(
        file: File?, content: String?,
        append: Boolean
    ): Boolean {
        // Writes nothing and returns false unless both arguments are present and the file already
        // exists as a regular file.
        if (file == null || content == null) return false
        if (!file.isFile || !file.exists()) return false
        var bw: BufferedWriter? = null
        return try {
            bw = BufferedWriter(
                FileWriter(
                    file,
                    append
                )
            )
            bw.write(content)
            true
        } catch (e: IOException) {
            e.printStackTrace()
            false
        } finally {
            try {
                // The writer is closed even when the write fails; a close error is only printed.
                bw?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }


    override fun initData() {
        super.initData()
        // Any reply first hides the loading dialog and removes the log zips, so they are cleared
        // on failure too.
        viewModel.feedBackMsgSave.observe(this@MsgFeedbackActivity) {
            dismissDialog()
            deleteDirAllZip()
            // Empty or null codes end here; codes other than the three below show nothing.
            if (TextUtils.isEmpty(it) || it == null) return@observe
            when (it) {
                "0000" -> {
                    ToastUtils.showToast(getString(R.string.submit_feedback_success))
                    // RESULT_OK tells the calling screen the reply was saved.
                    setResult(Activity.RESULT_OK)
                    finish()
                }

                "0001" -> {
                    ToastUtils.showToast(getString(R.string.operation_failed_tips))
                }

                "0010" -> {
                    ToastUtils.showToast(getString(R.string.empty_request_parameter_tips))
                }
            }
        }
    }

    fun dismissDialog() {
        DialogUtils.dismissDialog(dialog)
    }

    /**
     * Removes every file whose path ends in "zip" from the folders of both the app and BLE logs,
     * including zips from earlier submits.
     */
    private fun deleteDirAllZip() {
        FileUtils.getFileByPath(LogUtils.appLogPath()).parent?.apply {
            FileUtils.listFilesInDirWithFilter(this) { it.absolutePath.endsWith("zip") }.forEach {
                FileUtils.delete(it)
            }
        }
        FileUtils.getFileByPath(LogUtils.bleLogPath()).parent?.apply {
                FileUtils.listFilesInDirWithFilter(this) { it.absolutePath.endsWith("zip") }.forEach {
                    FileUtils.delete(it)
                }
            }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup runs inside tryBlock, so a deletion error is not raised during destruction.
        AppUtils.tryBlock {
            deleteDirAllZip()
            FileUtils.deleteAllInDir(feedbackCacheDir)
            FileUtils.deleteAllInDir(Global.LUBAN_CACHE_DIR)
        }
    }
}
