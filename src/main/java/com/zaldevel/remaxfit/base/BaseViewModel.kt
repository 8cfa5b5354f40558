package com.zaldevel.remaxfit.base

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zaldevel.remaxfit.ui.MainActivity
import com.zaldevel.remaxfit.ui.user.bean.TargetBean
import com.zaldevel.remaxfit.ui.user.bean.UserBean
import com.zaldevel.remaxfit.utils.SpUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    /**
     * Runs block on the main thread in this model's scope; it is cancelled when the model is cleared.
     */
    fun launchUI(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)

    /**
     * "0030" (the server has no session) and "1" (a guest asks to log in) end the session: the stored
     * user is cleared and the app goes back to its start. Every other code does nothing.
     */
    fun userLoginOut(code: String?) {
        if (code != "0030" && code != "1") return
        val sp = SpUtils.getSPUtilsInstance()
        // Without a stored session there is nothing to leave, and restarting would only loop back here.
        val hadSession = sp.getString("USER_ID", "").isNotEmpty() || sp.getString("ACCOUNT_TYPE", "").isNotEmpty()
        sp.remove("USER_ID")
        sp.remove("ACCOUNT_TYPE")
        sp.remove(UserBean.SP_KEY)
        sp.remove(TargetBean.SP_KEY)
        if (!hadSession) return
        val context = BaseApplication.mContext
        context.startActivity(
            Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}
