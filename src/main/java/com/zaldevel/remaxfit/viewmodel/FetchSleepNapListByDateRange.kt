/*
 * Forwards a begin and end date unchanged to DailyModel.sleepNapListByDateRange.
 */
package com.zaldevel.remaxfit.viewmodel

suspend fun fetchSleepNapListByDateRange(model: DailyModel, beginDate: String, endDate: String) =
    model.sleepNapListByDateRange(beginDate, endDate)
