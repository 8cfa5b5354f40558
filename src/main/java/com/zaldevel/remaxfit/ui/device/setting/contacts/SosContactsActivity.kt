/*
 * Shows and edits the emergency (SOS) contact list held by a watch over BLE. On start it asks the
 * device for its contacts, then takes the list from the view model's eContact live data. That data
 * replaces mData, sets the cap and the switch state, and calls refreshUi. Adding a contact goes
 * through a contacts permission check and AddContactActivity. Long-pressing a row removes it, and
 * tapping the switch resends the list. Every write sends a whole EmergencyContactBean and, on
 * success, rereads the device, so the screen shows what the device reports rather than the local
 * edit.
 */
package com.zaldevel.remaxfit.ui.device.setting.contacts

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.reflect.TypeToken
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.ble.bean.ContactBean
import com.zaldevel.ble.bean.EmergencyContactBean
import com.zaldevel.ble.parsing.ParsingStateManager
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.base.BaseActivity
import com.zaldevel.remaxfit.databinding.ActivitySosContactsBinding
import com.zaldevel.remaxfit.databinding.ItemContactsBinding
import com.zaldevel.remaxfit.dialog.DialogUtils
import com.zaldevel.remaxfit.expansion.isLightTheme
import com.zaldevel.remaxfit.ui.adapter.CommonAdapter
import com.zaldevel.remaxfit.ui.device.bean.ContactsItem
import com.zaldevel.remaxfit.utils.AppUtils
import com.zaldevel.remaxfit.utils.GlideApp
import com.zaldevel.remaxfit.utils.PermissionUtils
import com.zaldevel.remaxfit.utils.ToastUtils
import com.zaldevel.remaxfit.utils.manager.AppTrackingManager
import com.zaldevel.remaxfit.viewmodel.DeviceModel
import java.nio.charset.StandardCharsets

class SosContactsActivity : BaseActivity<ActivitySosContactsBinding, DeviceModel>(
    ActivitySosContactsBinding::inflate, DeviceModel::class.java
), View.OnClickListener {


    /**
     * Shared loading dialog, shown before each BLE request and dismissed in the request callbacks;
     * being lateinit, any use before initView assigns it throws.
     */
    lateinit var loadDialog: Dialog
    /**
     * Cap on the number of contacts; it stays 1 until a device reply sets it, and it is sent back
     * as max on every write.
     */
    private var contactMaxCount = 1
    /**
     * The same list instance backs the adapter, so changes to it in place appear after
     * notifyDataSetChanged; it is cleared and refilled from each device reply.
     */
    private val mData = arrayListOf<ContactsItem>()
    private lateinit var addContactResultLauncher: ActivityResultLauncher<Intent>

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        super.initView()

        setTvTitle(R.string.sos_contact)
        loadDialog = DialogUtils.showLoad(this)
        setViewsClickListener(this, binding.btnAdd, binding.btnAdd2)
        initResultLauncher()
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.setHasFixedSize(true)
        binding.recycler.adapter = initAdapter()
        // Sends the current list with the switch's new checked state; the list sections are only
        // shown or hidden after the device is reread and refreshUi runs.
        binding.scSwitch.setOnClickListener {
            saveContact(mData)
        }
    }


    private fun initAdapter(): CommonAdapter<ContactsItem, ItemContactsBinding> {

        return object : CommonAdapter<ContactsItem, ItemContactsBinding>(mData) {
            override fun createBinding(parent: ViewGroup, viewType: Int): ItemContactsBinding {
                return ItemContactsBinding.inflate(layoutInflater, parent, false)
            }

            override fun convert(
                v: ItemContactsBinding, t: ContactsItem, position: Int
            ) {

                v.tvName.text = AppUtils.biDiFormatterStr(t.name)
                v.tvPhone.text = t.phone
                v.cbSelected.visibility = View.GONE
                // The position is captured when the row is bound and later used by removeContact
                // to index both mData and the copy sent to the device.
                v.llItemLayout.setOnLongClickListener {

                    // Checks the connection before the confirm dialog appears, so a disconnected
                    // device gets a toast instead of a pointless prompt.
                    if (!ControlBleTools.getInstance().isConnect()) {
                        ToastUtils.showToast(R.string.device_no_connection)
                        return@setOnLongClickListener true
                    }
                    removeContact(position)
                    return@setOnLongClickListener true
                }
            }
        }
    }

    private fun initResultLauncher() {

        addContactResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult? ->
            if (result != null) {
                if (result.resultCode == RESULT_OK) {

                    if (result.data != null) {
                        // The "PhoneDtoModel" extra holds a JSON array of ContactsItem. It is sent
                        // as the entire contact set, replacing what the device holds; it is not
                        // appended to mData.
                        val list = GsonUtils.fromJson<List<ContactsItem>>(
                            result.data!!.getStringExtra("PhoneDtoModel"),
                            object : TypeToken<List<ContactsItem>>() {}.type
                        )

                        saveContact(list)
                    }
                }
            }
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            binding.btnAdd.id, binding.btnAdd2.id -> {
                // Adding is only offered below the cap; for example, with max 3 and 3 entries the
                // contact_max_tips toast shows instead.
                if (mData.size < contactMaxCount) {
                    PermissionUtils.checkRequestShowExplainPermissions(
                        lifecycle, arrayOf(Manifest.permission.READ_CONTACTS),
                        getString(R.string.title_request_permission_contact),
                        getString(R.string.content_permission_contact_sos) + "\n" + getString(R.string.tip_not_allow_note),
                        getString(R.string.tip_permission_contact_note),
                        getString(R.string.permission_contact_title)
                    ) {
                        val intent = Intent(this, AddContactActivity::class.java)
                        // Passes the current list as JSON under "data" and the cap under "max", so
                        // the next screen knows what exists and how many may be chosen.
                        intent.putExtra("data", GsonUtils.toJson(mData))
                        intent.putExtra("max", contactMaxCount)

                        addContactResultLauncher.launch(intent)
                    }

                } else {
                    ToastUtils.showToast(R.string.contact_max_tips)
                }
            }

            else -> {}
        }
    }


    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        // Requests the explanatory content, whose observer picks the light or dark image by the
        // current theme.
        viewModel.getSosInfo()
        viewModel.sosInfo.observe(this) {
            if (it != null) {
                binding.ivExplain.visibility = View.VISIBLE
                binding.tvExplain.visibility = View.VISIBLE
                if (isLightTheme()) {
                    GlideApp.with(this).load(it.lightImgUrl).into(binding.ivExplain)
                } else {
                    GlideApp.with(this).load(it.imgUrl).into(binding.ivExplain)
                }

                binding.tvExplain.text = it.desc
            }
        }

        viewModel.deviceSettingLiveData.eContact.observe(this) {
            if (it == null) {
                return@observe
            }
            LogUtils.d("contacts:" + GsonUtils.toJson(it))

            // The device's own limit replaces the default of 1, so the counter and the add check
            // follow the device.
            contactMaxCount = it.max


            binding.scSwitch.isChecked = it.sosSwitch


            // Replaces rather than merges, so rows removed on the device disappear here; each
            // entry is built with true as its third argument.
            mData.clear()
            if (it.contactList != null) {
                for (contactBean in it.contactList) {
                    mData.add(
                        ContactsItem(
                            contactBean.contacts_name, contactBean.contacts_number, true
                        )

                    )
                }
            }



            refreshUi()
        }
        getDeviceContacts()

    }

    @SuppressLint("SetTextI18n")
    private fun refreshUi() {

        // Shows the count against the cap; for example, 2 contacts with max 5 shows "2/5".
        binding.tvContactsNum.text = "${mData.size}/$contactMaxCount"
        // Reads the switch state from the latest eContact value rather than from the widget. When
        // it is off, the list, the second button, the empty state and the counter are all hidden.
        if (!viewModel.deviceSettingLiveData.eContact.value!!.sosSwitch) {
            binding.recycler.visibility = View.GONE
            binding.clBtn2.visibility = View.GONE
            binding.llNoData.visibility = View.GONE
            binding.tvNumTitle.visibility = View.GONE
            binding.tvContactsNum.visibility = View.GONE
        } else {
            binding.tvNumTitle.visibility = View.VISIBLE
            binding.tvContactsNum.visibility = View.VISIBLE
            if (mData.size == 0) {
                binding.recycler.visibility = View.GONE
                binding.clBtn2.visibility = View.GONE
                binding.llNoData.visibility = View.VISIBLE
            } else {
                binding.recycler.visibility = View.VISIBLE
                binding.clBtn2.visibility = View.VISIBLE
                binding.llNoData.visibility = View.GONE
                binding.recycler.adapter?.notifyDataSetChanged()
            }



            // Full opacity below the cap and 0.4 at the cap. If the size ever exceeds the cap,
            // neither branch runs and the alpha keeps its previous value.
            if (mData.size < contactMaxCount) {
                binding.btnAdd.alpha = 1f
                binding.btnAdd2.alpha = 1f
            } else if (mData.size == contactMaxCount) {
                binding.btnAdd.alpha = 0.4f
                binding.btnAdd2.alpha = 0.4f
            }
        }
    }


    fun getDeviceContacts() {
        if (!loadDialog.isShowing) {
            loadDialog.show()
        }
        // The listener only reports the command state, so the dialog is dismissed and a state tip
        // is shown for every outcome; the contacts themselves come through eContact.
        ControlBleTools.getInstance()
            .getEmergencyContacts(object : ParsingStateManager.SendCmdStateListener(lifecycle) {
                override fun onState(state: SendCmdState) {
                    DialogUtils.dismissDialog(loadDialog)
                    ToastUtils.showSendCmdStateTips(state)
                }
            })
    }

    private fun saveContact(data: List<ContactsItem>) {
        // The dialog is shown before the connection check and dismissed straight away when the
        // device is not connected.
        loadDialog.show()
        if (!ControlBleTools.getInstance().isConnect()) {
            ToastUtils.showToast(R.string.device_no_connection)
            DialogUtils.dismissDialog(loadDialog)
            return
        }
        val contactBean = EmergencyContactBean()
        contactBean.max = contactMaxCount
        contactBean.sosSwitch = binding.scSwitch.isChecked
        val list = arrayListOf<ContactBean>()
        data.forEach {

            val contactsBean = ContactBean()
            contactsBean.contacts_name = it.name
            // The name is cut to the device's byte limit before the number is copied; the number
            // is sent unchanged.
            interceptName(contactsBean)
            contactsBean.contacts_number = it.phone
            list.add(contactsBean)
        }

        contactBean.contactList = list
        LogUtils.d("setEmergencyContacts" + GsonUtils.toJson(contactBean))
        ControlBleTools.getInstance()
            .setEmergencyContacts(contactBean,
                object : ParsingStateManager.SendCmdStateListener(lifecycle) {
                    override fun onState(state: SendCmdState) {

                        // On success, the reread keeps the dialog up until its own state arrives.
                        // The tracking event is only recorded when the sent list is not empty, so
                        // clearing all contacts is not tracked.
                        if (state == SendCmdState.SUCCEED) {
                            getDeviceContacts()
                            if (list.isNotEmpty()) {
                                AppTrackingManager.saveOnlyBehaviorTracking("6", "1")

                            }

                        } else {
                            DialogUtils.dismissDialog(loadDialog)
                            ToastUtils.showSendCmdStateTips(state)
                        }
                    }
                })
    }

    /**
     * Changes the bean in place and returns nothing, so the caller's ContactBean carries the
     * shortened name.
     */
    private fun interceptName(contactsBean: ContactBean) {
        var cut = false
        // Trims one code point at a time, so no surrogate pair is split, until the UTF-8 form
        // fits in 46 bytes, then adds "..."
        // so the sent name is at most 49 bytes. For example, 50 ASCII chars become 46 chars plus
        // "...", which is 49 bytes. A name already within 46 bytes, including an empty one, passes
        // unchanged with no suffix.
        while (contactsBean.contacts_name.toByteArray(StandardCharsets.UTF_8).size > 46) {
            contactsBean.contacts_name =
                contactsBean.contacts_name.substring(0, contactsBean.contacts_name.offsetByCodePoints(contactsBean.contacts_name.length, -1))
            cut = true
        }
        if (cut) {
            contactsBean.contacts_name += "..."
        }
    }

    /**
     * Returns true on an exact match. When the device name ends with "...", it also returns true
     * if the app name starts with what precedes the dots. For example, a device name "Alexandra
     * Smi..." matches "Alexandra Smith", but "Alex" does not match "Alexandra".
     */
    private fun matchContactsName(deviceContactsName: String, contactsName: String): Boolean {

        LogUtils.d("deviceContactsName: ${deviceContactsName.toByteArray(StandardCharsets.UTF_8).size}")
        LogUtils.d("contactsName: ${contactsName.toByteArray(StandardCharsets.UTF_8).size}")
        // 完全匹配
        if (TextUtils.equals(deviceContactsName, contactsName)) {
            return true
        }
        if (deviceContactsName.endsWith("...")) {
            // 前部配
            val str = deviceContactsName.substring(0, deviceContactsName.length - 3)
            if (contactsName.startsWith(str)) {
                return true
            }
        }

        return false
    }


    @SuppressLint("CheckResult")
    fun removeContact(position: Int) {
        // Positions at or beyond the list size are ignored, which covers a row bound before the
        // list shrank.
        if (position >= mData.size) {
            return
        }
        val dialog = DialogUtils.showDialogTwoBtn(
            ActivityUtils.getTopActivity(),
            null,
            getString(R.string.contact_del_tip),
            getString(R.string.dialog_cancel_btn),
            getString(R.string.dialog_confirm_btn), object : DialogUtils.DialogClickListener {
                override fun OnOK() {
                    loadDialog.show()
                    val contactBean = EmergencyContactBean()
                    contactBean.max = contactMaxCount
                    contactBean.sosSwitch = binding.scSwitch.isChecked
                    val list = arrayListOf<ContactBean>()
                    // This copy is built without interceptName, so names go to the device as they
                    // are stored in mData.
                    mData.forEach {

                        val contactsBean = ContactBean()
                        contactsBean.contacts_name = it.name
                        contactsBean.contacts_number = it.phone
                        list.add(contactsBean)
                    }
                    // Only the copy loses the entry; mData keeps it until the device reread
                    // refills the list.
                    list.removeAt(position)
                    contactBean.contactList = list

                    ControlBleTools.getInstance().setEmergencyContacts(contactBean,
                        object : ParsingStateManager.SendCmdStateListener(lifecycle) {
                            override fun onState(state: SendCmdState) {
                                if (state == SendCmdState.SUCCEED) {
                                    getDeviceContacts()
                                } else {
                                    DialogUtils.dismissDialog(loadDialog)
                                    ToastUtils.showSendCmdStateTips(state)
                                }
                            }
                        })
                }

                override fun OnCancel() {

                }
            }
        )
        // The dialog utility may return null, in which case nothing is shown and no removal
        // happens.
        dialog?.show()
    }

}
