/*
 * Delegates a single day's sleep lookup straight to DailyModel.sleepData.
 */
package com.zaldevel.remaxfit.viewmodel

suspend fun fetchSleepDay(model: DailyModel, date: String) = model.sleepData(date)
