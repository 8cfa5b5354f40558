/*
 * Forwards a begin and end date unchanged to DailyModel.sleepListByDateRange.
 */
package com.zaldevel.remaxfit.viewmodel

suspend fun fetchSleepListByDateRange(model: DailyModel, beginDate: String, endDate: String) =
    model.sleepListByDateRange(beginDate, endDate)
