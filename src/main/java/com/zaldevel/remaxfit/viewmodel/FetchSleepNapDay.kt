/*
 * Delegates a single day's nap lookup straight to DailyModel.sleepNapData.
 */
package com.zaldevel.remaxfit.viewmodel

suspend fun fetchSleepNapDay(model: DailyModel, date: String) = model.sleepNapData(date)
