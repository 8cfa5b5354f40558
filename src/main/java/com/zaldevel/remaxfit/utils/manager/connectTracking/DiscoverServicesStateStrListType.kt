/*
 * Keeps the ConnectErrorBean list's element type available to Gson despite erasure.
 */
package com.zaldevel.remaxfit.utils.manager.connectTracking

import com.google.gson.reflect.TypeToken

class DiscoverServicesStateStrListType : TypeToken<MutableList<SingleTrackingManager.ConnectErrorBean>>()
