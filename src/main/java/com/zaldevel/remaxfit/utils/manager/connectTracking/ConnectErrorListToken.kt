/*
 * Supplies Gson TypeToken getters for generic lists of TrackingLog and
 * SingleTrackingManager.ConnectErrorBean, so JSON arrays decode with their element types; each
 * access builds a new token.
 */
package com.zaldevel.remaxfit.utils.manager.connectTracking

import com.google.gson.reflect.TypeToken
import com.zaldevel.remaxfit.db.model.track.TrackingLog

val connectErrorListToken
    get() = object :
        TypeToken<List<SingleTrackingManager.ConnectErrorBean>>() {}
val enableStateTracks
    get() = object : TypeToken<List<TrackingLog>>() {}
val enableStateStrList
    get() = object :
        TypeToken<List<SingleTrackingManager.ConnectErrorBean>>() {}
