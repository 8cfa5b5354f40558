package com.zaldevel.remaxfit.utils.manager.connectTracking

import com.zaldevel.ble.callback.ConnectTrackingCallBack.ConnectTrackingState

/** SingleTrackingCallBack.onConnectState's work. */
fun connectStateBlock(state: ConnectTrackingState, msg: String?) = ConnectStateAction(state, msg).invoke()

/** SingleTrackingCallBack.onDiscoverServicesState's work. */
fun discoverServicesStateBlock(state: ConnectTrackingState, msg: String?) =
    DiscoverServicesStateAction(state, msg).invoke()

/** SingleTrackingCallBack.onAbnormalDisconnection's work. */
fun abnormalDisconnectionBlock(msg: String?) = AbnormalDisconnectionAction(msg).invoke()
