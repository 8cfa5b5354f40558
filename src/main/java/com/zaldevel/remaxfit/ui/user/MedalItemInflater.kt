/*
 * Exposes ItemMedalBinding's inflate (inflater, nullable parent, attach flag) as an internal
 * function value.
 */
package com.zaldevel.remaxfit.ui.user

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zaldevel.remaxfit.databinding.ItemMedalBinding

internal val inflateMedalItem: (LayoutInflater, ViewGroup?, Boolean) -> ItemMedalBinding = ItemMedalBinding::inflate
