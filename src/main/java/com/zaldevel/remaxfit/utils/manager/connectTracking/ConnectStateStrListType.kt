/*
 * Gives Gson the full generic type for a ConnectErrorBean list.
 */
package com.zaldevel.remaxfit.utils.manager.connectTracking

import com.google.gson.reflect.TypeToken

class ConnectStateStrListType : TypeToken<MutableList<SingleTrackingManager.ConnectErrorBean>>()
