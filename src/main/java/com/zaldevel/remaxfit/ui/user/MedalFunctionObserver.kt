package com.zaldevel.remaxfit.ui.user

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer backed by a function; equal to any adapter wrapping the same function
internal class MedalFunctionObserver(private val function: (Any?) -> Unit):Observer<Any?>, FunctionAdapter{
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hash follow the wrapped function, so separately created wrappers of one lambda
     * count as the same observer.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: Any?) {
        this.function(value)
    }
}
