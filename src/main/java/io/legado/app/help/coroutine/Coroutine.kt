/*
 * The block starts as soon as the object is built, on a main-thread scope that switches to the
 * given context. Its result goes to whatever callback onSuccess has set by then.
 */
package io.legado.app.help.coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

// Runs the block in the context; a failure is dropped.
class Coroutine<T>(context: CoroutineContext, block: suspend CoroutineScope.() -> T) {
    private var success: ((T) -> Unit)? = null

    init {
        MainScope().launch {
            // success is read only once the block returns, so a callback chained straight after
            // construction is seen, but one set after that misses the result.
            runCatching { withContext(context, block) }.onSuccess { success?.invoke(it) }
        }
    }

    fun onSuccess(block: (T) -> Unit) = apply { success = block }

    companion object {
        fun <T> async(context: CoroutineContext, block: suspend CoroutineScope.() -> T) = Coroutine(context, block)
    }
}
