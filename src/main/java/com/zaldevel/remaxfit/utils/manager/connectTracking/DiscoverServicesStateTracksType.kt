/*
 * Keeps the TrackingLog list's element type available to Gson at runtime.
 */
package com.zaldevel.remaxfit.utils.manager.connectTracking

import com.google.gson.reflect.TypeToken
import com.zaldevel.remaxfit.db.model.track.TrackingLog

class DiscoverServicesStateTracksType : TypeToken<MutableList<TrackingLog>>()
