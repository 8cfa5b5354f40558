/*
 * Lets the user tick address-book contacts to join the ones already on the watch. The address book
 * is read on an IO thread after the view is built, then merged behind the existing entries with
 * numbers already present skipped; the first existing.size rows stay locked. The adapter reads
 * mData directly, so showContacts refills it in place and notifies. The limit is checked on each
 * tap against every ticked row, existing ones included, and confirm returns all ticked rows.
 */
package com.zaldevel.remaxfit.ui.device.setting.contacts

import android.annotation.SuppressLint
import android.content.Intent
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.base.BaseActivity
import com.zaldevel.remaxfit.base.BaseViewModel
import com.zaldevel.remaxfit.databinding.ActivityAddContactBinding
import com.zaldevel.remaxfit.databinding.ItemContactsBinding
import com.zaldevel.remaxfit.ui.adapter.CommonAdapter
import com.zaldevel.remaxfit.ui.device.bean.ContactsItem
import com.zaldevel.remaxfit.utils.AppUtils
import com.zaldevel.remaxfit.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 选择联系人：extra "data" 为已有联系人（ContactsItem 的 JSON 列表，显示为已勾选，不可取消），
 * "max" 为上限，通讯录里最多再勾选 max 减去已有人数。确定后以 RESULT_OK 返回 "PhoneDtoModel"：
 * 全部勾选的联系人（已有的在前）的 JSON 列表。
 */
class AddContactActivity : BaseActivity<ActivityAddContactBinding, BaseViewModel>(
    ActivityAddContactBinding::inflate, BaseViewModel::class.java
) {
    /** 列表：已有联系人，其后是通讯录里的其他联系人 */
    private val mData = arrayListOf<ContactsItem>()
    /**
     * Parsed from the "data" extra; its size is also the number of locked rows at the top of
     * mData.
     */
    private var existing: List<ContactsItem> = emptyList()
    /**
     * Limit on all ticked rows, existing ones included; 1 when the extra is absent.
     */
    private var max = 1

    override fun setTitleId(): Int = binding.title.layoutTitle.id

    override fun initView() {
        super.initView()
        setTvTitle(R.string.contact_add)
        // A null parse result becomes an empty list, so every row can then be toggled.
        existing = GsonUtils.fromJson<List<ContactsItem>>(
            intent.getStringExtra("data"), object : TypeToken<List<ContactsItem>>() {}.type
        ) ?: emptyList()
        // Ticked here so they count toward max and are returned by the confirm filter along with
        // new picks.
        existing.forEach { it.isSelected = true }
        max = intent.getIntExtra("max", 1)
        binding.rvContacts.layoutManager = LinearLayoutManager(this)
        // The adapter holds mData itself, which is why the list is refilled rather than replaced.
        binding.rvContacts.adapter = object : CommonAdapter<ContactsItem, ItemContactsBinding>(mData) {
            override fun createBinding(parent: ViewGroup, viewType: Int): ItemContactsBinding =
                ItemContactsBinding.inflate(layoutInflater, parent, false)

            override fun convert(v: ItemContactsBinding, t: ContactsItem, position: Int) {
                v.tvName.text = AppUtils.biDiFormatterStr(t.name)
                v.tvPhone.text = t.phone
                v.cbSelected.isChecked = t.isSelected
                v.llItemLayout.setOnClickListener {
                    // The contacts already on the watch stay ticked; they are removed on the SOS screen.
                    if (position < existing.size) return@setOnClickListener
                    // Example: max 5 with 3 existing allows 2 more; ticking a sixth shows the
                    // limit toast, while unticking always works.
                    if (!t.isSelected && selectedCount() >= max) {
                        ToastUtils.showToast(R.string.contact_max_tips)
                        return@setOnClickListener
                    }
                    t.isSelected = !t.isSelected
                    notifyItemChanged(position)
                }
            }
        }
        binding.btConfirm.setOnClickListener {
            // Existing contacts come first because they lead mData and are always ticked.
            val selected = mData.filter { it.isSelected }
            setResult(RESULT_OK, Intent().putExtra("PhoneDtoModel", GsonUtils.toJson(selected)))
            finish()
        }
    }

    override fun initData() {
        super.initData()
        // lifecycleScope runs on the main thread and is cancelled when the activity is destroyed,
        // so only the query is moved to IO.
        lifecycleScope.launch {
            val phoneContacts = withContext(Dispatchers.IO) { queryPhoneContacts() }
            showContacts(phoneContacts)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showContacts(phoneContacts: List<ContactsItem>) {
        mData.clear()
        mData.addAll(existing)
        // A number already on the watch is not offered again.
        val known = existing.map { digits(it.phone) }.toMutableSet()
        phoneContacts.forEach {
            if (known.add(digits(it.phone))) mData.add(it)
        }
        // Shown only when there are neither existing contacts nor usable phone numbers.
        binding.tvNoContacts.visibility = if (mData.isEmpty()) View.VISIBLE else View.GONE
        binding.rvContacts.adapter?.notifyDataSetChanged()
    }

    private fun selectedCount() = mData.count { it.isSelected }

    /** The number without spaces, dashes or brackets, so "138 0013-8000" matches "13800138000". */
    private fun digits(phone: String) = phone.filter { it.isDigit() || it == '+' }

    /** 通讯录中有号码的联系人，按名字排序；没有读取权限或通讯录时为空 */
    private fun queryPhoneContacts(): List<ContactsItem> {
        val list = arrayListOf<ContactsItem>()
        AppUtils.tryBlock {
            // One row per phone number, so a contact with two different numbers appears twice.
            contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER
                ),
                null, null,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC"
            )?.use { cursor ->
                val nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                val numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                while (cursor.moveToNext()) {
                    // Null or blank numbers are skipped; a missing name falls back to the number.
                    val number = cursor.getString(numberIndex)?.trim() ?: continue
                    if (number.isEmpty()) continue
                    list.add(ContactsItem(cursor.getString(nameIndex) ?: number, number, false))
                }
            }
        }
        return list
    }
}
