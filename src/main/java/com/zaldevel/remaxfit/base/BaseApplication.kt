package com.zaldevel.remaxfit.base

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.zaldevel.ble.ControlBleTools
import com.zaldevel.remaxfit.ui.eventbus.EventMessage
import com.zaldevel.remaxfit.utils.DeviceManager
import com.zaldevel.remaxfit.utils.manager.DeviceConnectManager
import org.greenrobot.eventbus.EventBus
import org.litepal.LitePal

/**
 * 应用入口：初始化工具库、数据库、绑定设备缓存和手表。
 */
class BaseApplication : Application() {

    companion object {
        /** 应用级 Context，onCreate 之后可用 */
        @JvmStatic
        lateinit var mContext: Context

        private lateinit var instance: BaseApplication

        @JvmStatic
        fun getApplication(): BaseApplication = instance
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        mContext = applicationContext
        Utils.init(this)
        LitePal.initialize(this)
        // The bound devices are loaded before the watch starts, since it connects to the enabled one.
        DeviceManager.loadSqlDeviceList()
        ControlBleTools.getInstance().init(this)
        // Registers the app's watch callbacks and connects to the enabled device.
        DeviceConnectManager.start()
        // Posts the phone's network changes; the disconnect stays sticky until the network is back.
        NetworkUtils.registerNetworkStatusChangedListener(object : NetworkUtils.OnNetworkStatusChangedListener {
            private val disconnected = EventMessage("ACTION_NETWORK_DISCONNECTED")

            override fun onDisconnected() = EventBus.getDefault().postSticky(disconnected)

            override fun onConnected(networkType: NetworkUtils.NetworkType?) {
                EventBus.getDefault().removeStickyEvent(disconnected)
                EventBus.getDefault().post(EventMessage("ACTION_NETWORK_CONNECTED"))
            }
        })
    }
}
