/*
 * Wraps FragmentHealthyBinding.inflate as a function object for callers that expect a
 * LayoutInflater-to-binding function.
 */
package com.zaldevel.remaxfit.ui

import android.view.LayoutInflater
import com.zaldevel.remaxfit.databinding.FragmentHealthyBinding

/** inflate FragmentHealthyBinding */
internal object HealthyFragmentInflater : Function1<LayoutInflater, FragmentHealthyBinding> {
    override fun invoke(inflater: LayoutInflater): FragmentHealthyBinding = FragmentHealthyBinding.inflate(inflater)
}
