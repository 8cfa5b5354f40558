/*
 * Gives Gson the full generic type for a mutable TrackingLog list.
 */
package com.zaldevel.remaxfit.utils.manager.connectTracking

import com.google.gson.reflect.TypeToken
import com.zaldevel.remaxfit.db.model.track.TrackingLog

class ConnectStateTracksType:TypeToken<MutableList<TrackingLog>>()
