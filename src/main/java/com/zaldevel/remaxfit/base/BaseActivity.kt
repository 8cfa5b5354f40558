package com.zaldevel.remaxfit.base

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.expansion.darkMode
import com.zaldevel.remaxfit.expansion.isLightTheme

/**
 * 页面基类：inflate 出 binding 作为内容，按 vmClass 取 viewModel，再依次调用 initView、initData。
 */
abstract class BaseActivity<B : ViewBinding, VM : BaseViewModel>(
    private val inflate: (LayoutInflater) -> B,
    private val vmClass: Class<VM>
) : AppCompatActivity() {

    lateinit var binding: B
    lateinit var viewModel: VM

    /** The view whose id setTitleId returns, or null when there is none. */
    private var titleView: View? = null

    /** 点击输入框以外的地方时收起软键盘 */
    private var hideKeyboardOnTouchOutside = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this).get(vmClass)
        // The content is drawn under a transparent status bar; the title view is pushed below it.
        BarUtils.transparentStatusBar(this)
        darkMode(this, isLightTheme())
        titleView = findViewById<View>(setTitleId())?.also {
            BarUtils.addMarginTopEqualStatusBarHeight(it)
            it.findViewById<View>(R.id.ivTitleBack)?.setOnClickListener { finish() }
        }
        initView()
        initData()
    }

    /** The id of the screen's title bar (or top view); View.NO_ID when it has none. */
    open fun setTitleId(): Int = View.NO_ID

    open fun initView() {}

    open fun initData() {}

    /** Shows title in the title bar's tvTitle, or as the window title when the bar has none. */
    fun setTvTitle(title: CharSequence) {
        val tvTitle = titleView?.findViewById<TextView>(R.id.tvTitle)
        if (tvTitle != null) tvTitle.text = title else this.title = title
    }

    fun setTvTitle(@StringRes titleId: Int) = setTvTitle(getString(titleId))

    /** false: the screen keeps the soft keyboard open when a touch lands outside the focused input. */
    fun setKeyBoard(hideOnTouchOutside: Boolean) {
        hideKeyboardOnTouchOutside = hideOnTouchOutside
    }

    fun setViewsClickListener(listener: View.OnClickListener, vararg views: View) {
        views.forEach { it.setOnClickListener(listener) }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (hideKeyboardOnTouchOutside && ev.action == MotionEvent.ACTION_DOWN) {
            val focus = currentFocus
            if (focus is EditText) {
                val rect = Rect()
                focus.getGlobalVisibleRect(rect)
                if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) KeyboardUtils.hideSoftInput(this)
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
