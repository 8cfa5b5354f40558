package com.zaldevel.remaxfit.utils

import android.widget.Toast
import androidx.annotation.StringRes
import com.blankj.utilcode.util.ThreadUtils
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.base.BaseApplication

/**
 * 提示
 */
object ToastUtils {

    @JvmStatic
    fun showToast(@StringRes resId: Int) {
        showToast(BaseApplication.mContext.getString(resId))
    }

    /** Shows text on the main thread; empty text shows nothing. */
    @JvmStatic
    fun showToast(text: String?) {
        if (text.isNullOrEmpty()) return
        ThreadUtils.runOnUiThread {
            Toast.makeText(BaseApplication.mContext, text, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 命令失败的提示：a failed state (FAILED, TIMEOUT, DEVICE_NOT_CONNECT) shows its tip, then
     * failAction runs. SUCCEED and UNINITIALIZED (nothing was sent) show nothing and run nothing.
     */
    @JvmStatic
    @JvmOverloads
    fun showSendCmdStateTips(state: SendCmdState, failAction: (() -> Unit)? = null) {
        val tip = when (state) {
            SendCmdState.FAILED -> R.string.send_cmd_failed
            SendCmdState.TIMEOUT -> R.string.send_cmd_timeout
            SendCmdState.DEVICE_NOT_CONNECT -> R.string.device_no_connection
            SendCmdState.SUCCEED, SendCmdState.UNINITIALIZED -> return
        }
        showToast(tip)
        failAction?.invoke()
    }
}
