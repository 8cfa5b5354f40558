package com.zaldevel.remaxfit.utils

/**
 * 勋章等级：步数累计等级，跑步与骑行的距离等级（公里）。
 * 距离列表的前 *_CHALLENGE_NUMBER 项是单次挑战（比最长的一次），其余是累计距离。
 */
object MedalLevelUtils {
    /** 跑步挑战等级个数 */
    const val RUN_CHALLENGE_NUMBER = 4

    /** 骑行挑战等级个数 */
    const val CYCLING_CHALLENGE_NUMBER = 4

    /** 累计步数等级 */
    fun getStepsLevel(): List<Int> = listOf(100_000, 500_000, 1_000_000, 3_000_000, 5_000_000, 10_000_000)

    /** 跑步等级（公里）：单次 5、10、半马、全马，然后累计 */
    fun getRunLevel(): List<Int> = listOf(5, 10, 21, 42, 100, 500, 1000, 3000)

    /** 骑行等级（公里）：单次 10、20、50、100，然后累计 */
    fun getCyclingLevel(): List<Int> = listOf(10, 20, 50, 100, 500, 1000, 3000, 5000)

    /** 公里转米 */
    fun getToMeter(km: Int): Int = km * 1000
}
