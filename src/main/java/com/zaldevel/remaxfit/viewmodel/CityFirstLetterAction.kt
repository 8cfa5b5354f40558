/*
 * Tests one city against a letter and, on a match, appends it to a shared list and bumps a shared
 * counter. Both are held in Ref wrappers so several actions can update the same values.
 */
package com.zaldevel.remaxfit.viewmodel

import android.text.TextUtils

import com.zaldevel.ble.bean.WorldClockBean
import com.zaldevel.remaxfit.utils.PinyinUtils

import java.util.Locale

import kotlin.jvm.internal.Ref

/**
 * Adds the city to the shared list and increments the shared count when its initial equals letter.
 */
class CityFirstLetterAction(
    private val city: WorldClockBean,
    private val letter: String,
    private val matches: Ref.ObjectRef<MutableList<WorldClockBean>>,
    private val matchCount: Ref.IntRef
) : Function0<Unit> {

    override fun invoke() {
        addMatch()
    }

    private fun addMatch() {
        // In a Chinese-language locale the initial comes from PinyinUtils.getFirstSpell of the
        // name; otherwise it is the name's own first character.
        if (Locale.getDefault().language == Locale.CHINA.language) {
            val firstSpell = PinyinUtils.getFirstSpell(city.cityName)
            // Only the initial is upper-cased, so letter must already be upper case; the empty
            // check also keeps substring from failing.
            if (!TextUtils.isEmpty(firstSpell) && TextUtils.equals(
                    letter,
                    firstSpell.substring(0, 1).uppercase()
                )
            ) {
                matches.element.add(city)
                matchCount.element = matchCount.element + 1
            }
        } else {
            if (!TextUtils.isEmpty(city.cityName) && TextUtils.equals(
                    letter,
                    city.cityName.substring(0, 1).uppercase()
                )
            ) {
                matches.element.add(city)
                matchCount.element = matchCount.element + 1
            }
        }
    }
}
