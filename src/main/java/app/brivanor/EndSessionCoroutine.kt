/*
 * Logs the member out on the server and records failures only when asked to. The logout event is
 * posted in finally, so observers leave the session even when the server call fails.
 */
package app.brivanor

import api.ApiClient
import event.EventHelper
import kotlinx.coroutines.CoroutineScope
import logging.ErrorLogger

class EndSessionCoroutine(
    private val logError: Boolean,
    private val viewModel: BrivaNorViewModelV3
) {
    suspend fun endSession(scope: CoroutineScope) {
        try {
            val loginApiService = ApiClient.loginApiService
            loginApiService.logout("text/html")
        } catch (e: Throwable) {
            if (logError) ErrorLogger.log(e)
        } finally {
            EventHelper.postEvent(viewModel.logoutEvent)
        }
    }
}
