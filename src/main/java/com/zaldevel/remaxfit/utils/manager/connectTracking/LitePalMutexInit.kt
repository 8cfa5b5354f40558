/*
 * Holds one coroutine Mutex, created on first access and shared package-wide.
 */
package com.zaldevel.remaxfit.utils.manager.connectTracking

import kotlinx.coroutines.sync.Mutex

val litePalMutex by lazy { Mutex() }
