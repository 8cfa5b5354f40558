package com.zaldevel.remaxfit.ui.refresh

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 下拉刷新布局，默认使用 CustomizeRefreshHeader 作为刷新头。
 */
class CustomizeRefreshLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        // A layout that declares no header of its own gets the app's header.
        if (refreshHeader == null) {
            setRefreshHeader(CustomizeRefreshHeader(context))
        }
        // The layout finishes a load-more only through a footer: one that declares none gets the classic one.
        if (refreshFooter == null) {
            setRefreshFooter(ClassicsFooter(context))
        }
    }

    /** 结束刷新和加载更多 */
    fun complete() {
        finishRefresh()
        finishLoadMore()
    }
}
