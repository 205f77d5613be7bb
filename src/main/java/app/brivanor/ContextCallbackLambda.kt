/*
 * Adapts a no-argument callback to a function that takes a Context, ignoring the context.
 */
package app.brivanor

import android.content.Context

class ContextCallbackLambda(private val callback: () -> Unit) : (Context) -> Unit {
    override fun invoke(context: Context) {
        callback()
    }
}
