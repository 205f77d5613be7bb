/*
 * Logs a throwable with its message and stack trace under the BrivaNor tag.
 */
package logging

import android.util.Log

object ErrorLogger {
    fun log(e: Throwable) {
        Log.e("BrivaNor", e.message, e)
    }
}
