/*
 * Maps a recorded sport to its display name and icon. dataSources chooses the phone or the watch
 * table, and the exercise type picks a pair of string and mipmap resource ids from it. Both
 * getters resolve that pair through the application context.
 */
package com.zaldevel.remaxfit.utils

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.zaldevel.remaxfit.R
import com.zaldevel.remaxfit.base.BaseApplication

/**
 * 运动类型的名称和图标。dataSources 0 is a sport the phone recorded (its own type numbers),
 * any other value one the watch recorded.
 */
object SportTypeUtils {
    /** 手机运动类型 -> (名称, 图标) */
    private val phoneTypes = mapOf(
        1 to (R.string.sport_type_outdoor_run to R.mipmap.ic_sport_run),
        2 to (R.string.sport_type_outdoor_walk to R.mipmap.ic_sport_walk),
        3 to (R.string.sport_type_outdoor_cycling to R.mipmap.ic_sport_cycling),
    )

    /** 手表运动类型 -> (名称, 图标) */
    private val wearTypes = mapOf(
        0 to (R.string.sport_type_walk to R.mipmap.ic_sport_walk),
        1 to (R.string.sport_type_run to R.mipmap.ic_sport_run),
        2 to (R.string.sport_type_cycling to R.mipmap.ic_sport_cycling),
        3 to (R.string.sport_type_hiking to R.mipmap.ic_sport_walk),
        4 to (R.string.sport_type_indoor_run to R.mipmap.ic_sport_run),
        5 to (R.string.sport_type_swim to R.mipmap.ic_sport_other),
    )

    /**
     * A type missing from the chosen table falls back to the generic other pair. For example,
     * source 0 with type 4 finds nothing, since the phone table holds only 1 to 3, while any
     * nonzero source with type 4 gives indoor run.
     */
    private fun type(dataSources: Int, exerciseType: Int): Pair<Int, Int> =
        (if (dataSources == 0) phoneTypes else wearTypes)[exerciseType]
            ?: (R.string.sport_type_other to R.mipmap.ic_sport_other)

    fun getSportTypeName(dataSources: Int, exerciseType: Int): String =
        BaseApplication.mContext.getString(type(dataSources, exerciseType).first)

    fun getSportTypeImg(dataSources: Int, exerciseType: Int): Drawable? =
        ContextCompat.getDrawable(BaseApplication.mContext, type(dataSources, exerciseType).second)
}
