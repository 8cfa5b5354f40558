package com.zaldevel.remaxfit.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.widget.TextView
import com.zaldevel.remaxfit.R

/**
 * 对话框：加载中与两个按钮的提示。The dialogs are built but not shown; callers show them.
 */
object DialogUtils {

    /**
     * 两个按钮的回调：OnCancel 是左边（取消）按钮，OnOK 是右边（确认）按钮。
     */
    interface DialogClickListener {
        fun OnOK()
        fun OnCancel()
    }

    /**
     * 加载中对话框（一个转圈）。Back closes it; callers may forbid outside touches.
     */
    @JvmStatic
    fun showLoad(context: Context): Dialog {
        val dialog = Dialog(context, R.style.center_dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_load)
        return dialog
    }

    /**
     * Dismisses dialog when it is showing; null is ignored. Safe from any thread, since the dialog
     * hands the dismiss to its own thread.
     */
    @JvmStatic
    fun dismissDialog(dialog: Dialog?) {
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * 标题（null 或空时不显示）、内容和两个按钮。Either button closes the dialog, then calls
     * listener: the cancel text is the left button (OnCancel), the ok text the right one (OnOK).
     */
    @JvmStatic
    fun showDialogTwoBtn(
        context: Context,
        title: String?,
        content: String?,
        cancelText: String?,
        okText: String?,
        listener: DialogClickListener?
    ): Dialog {
        val dialog = Dialog(context, R.style.center_dialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_two_btn)
        val tvTitle = dialog.findViewById<TextView>(R.id.tvDialogTitle)
        if (title.isNullOrEmpty()) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.text = title
        }
        dialog.findViewById<TextView>(R.id.tvDialogContent).text = content
        dialog.findViewById<TextView>(R.id.tvDialogCancel).apply {
            text = cancelText
            setOnClickListener {
                dialog.dismiss()
                listener?.OnCancel()
            }
        }
        dialog.findViewById<TextView>(R.id.tvDialogOk).apply {
            text = okText
            setOnClickListener {
                dialog.dismiss()
                listener?.OnOK()
            }
        }
        return dialog
    }

    /**
     * 无标题，只有内容和两个按钮（left: OnCancel, right: OnOK）。
     */
    @JvmStatic
    fun dialogShowContentAndTwoBtn(
        context: Context,
        content: String?,
        leftText: String?,
        rightText: String?,
        listener: DialogClickListener?
    ): Dialog = showDialogTwoBtn(context, null, content, leftText, rightText, listener)
}
