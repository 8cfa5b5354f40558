/*
 * TypeToken subclass carrying the MutableList of TrackingLog type for Gson.
 */
package com.zaldevel.remaxfit.utils.manager.connectTracking

import com.google.gson.reflect.TypeToken
import com.zaldevel.remaxfit.db.model.track.TrackingLog

class EnableStateTracksType : TypeToken<MutableList<TrackingLog>>()
