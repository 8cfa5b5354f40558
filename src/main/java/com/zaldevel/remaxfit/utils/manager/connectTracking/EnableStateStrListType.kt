/*
 * TypeToken subclass carrying the MutableList of ConnectErrorBean type for Gson.
 */
package com.zaldevel.remaxfit.utils.manager.connectTracking

import com.google.gson.reflect.TypeToken

class EnableStateStrListType : TypeToken<MutableList<SingleTrackingManager.ConnectErrorBean>>()
