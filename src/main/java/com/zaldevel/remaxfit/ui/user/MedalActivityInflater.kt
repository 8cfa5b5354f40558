/*
 * Exposes ActivityMedalBinding's inflate as a module-internal function value.
 */
package com.zaldevel.remaxfit.ui.user

import android.view.LayoutInflater
import com.zaldevel.remaxfit.databinding.ActivityMedalBinding

internal val inflateMedalActivity: (LayoutInflater) -> ActivityMedalBinding = ActivityMedalBinding::inflate
