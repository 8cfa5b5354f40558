package com.zaldevel.remaxfit.viewmodel

import android.text.TextUtils

import com.zaldevel.ble.bean.WorldClockBean
import com.zaldevel.remaxfit.utils.PinyinUtils

import java.util.Locale

import kotlin.jvm.internal.Ref

/**
 * Adds the city to the shared list and increments the shared count when its initial equals w.
 */
class CityFirstLetterAction(
    private val city: WorldClockBean,
    private val w: String,
    private val tempList: Ref.ObjectRef<MutableList<WorldClockBean>>,
    private val num: Ref.IntRef
) : Function0<Unit> {

    override fun invoke() {
        addMatch()
    }

    private fun addMatch() {
        // Under a Chinese locale the first pinyin letter is compared; otherwise the name's own
        // first character.
        if (Locale.getDefault().language == Locale.CHINA.language) {
            val tempCityName = PinyinUtils.getFirstSpell(city.cityName)
            if (!TextUtils.isEmpty(tempCityName) && TextUtils.equals(
                    w,
                    tempCityName.substring(0, 1).uppercase()
                )
            ) {
                tempList.element.add(city)
                num.element = num.element + 1
            }
        } else {
            if (!TextUtils.isEmpty(city.cityName) && TextUtils.equals(
                    w,
                    city.cityName.substring(0, 1).uppercase()
                )
            ) {
                tempList.element.add(city)
                num.element = num.element + 1
            }
        }
    }
}
