/*
 * Mutable holder pairing a battery capacity with a charge status, both plain Ints.
 */
package com.zaldevel.remaxfit.ui.livedata.bean

class BatteryBean(
    var capacity: Int,
    var chargeStatus: Int
)
