/*
 * Extends SwitchCompat so that a drag also fires the click listener. On press it records the start
 * point and clears a flag. A move of more than 50 px on either axis sets the flag. On release or
 * cancel with the flag set, the base class handles the event first, and callOnClick runs only if
 * it returned true.
 */
package com.zaldevel.remaxfit.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.R
import kotlin.math.abs

class MySwitchCompat @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.switchStyle
) : SwitchCompat(context, attrs, defStyleAttr) {

    private var isCallOnClick = false
    private var mTouchX = 0f
    private var mTouchY = 0f

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The start point for the 50 px distance check during moves.
                mTouchX = ev.x;
                mTouchY = ev.y;
                isCallOnClick = false;
            }

            MotionEvent.ACTION_MOVE -> {
                val x = ev.x
                val y = ev.y
                // a drag beyond 50px also counts as a click on release
                if (abs(x - mTouchX) > 50f || abs(y - mTouchY) > 50f) {
                    isCallOnClick = true
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // SwitchCompat gets the release once, here, and its result is returned.
                if (isCallOnClick) {
                    // callOnClick runs after the base handling, so the switch state has already
                    // changed by then.
                    return super.onTouchEvent(ev).also { if (it) callOnClick() }
                }
            }
        }
        return super.onTouchEvent(ev)
    }
}
