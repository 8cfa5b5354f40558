package com.zaldevel.remaxfit.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils

/**
 * Fragment 基类：inflate 出 binding 作为视图，按 vmClass 取 viewmodel，视图建好后调用 initView、initData。
 */
abstract class BaseFragment<B : ViewBinding, VM : BaseViewModel>(
    private val inflate: (LayoutInflater) -> B,
    private val vmClass: Class<VM>
) : Fragment() {

    lateinit var binding: B
    lateinit var viewmodel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewmodel = ViewModelProvider(this).get(vmClass)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity draws under a transparent status bar, so the title view is pushed below it.
        view.findViewById<View>(setTitleId())?.let { BarUtils.addMarginTopEqualStatusBarHeight(it) }
        initView()
        initData()
    }

    /** The id of the fragment's title (or top) view; View.NO_ID when it has none. */
    open fun setTitleId(): Int = View.NO_ID

    open fun initView() {}

    open fun initData() {}
}
