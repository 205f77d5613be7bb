/*
 * Calls webApiService.deleteTraceItem and returns its result unchanged, with no handleResponse
 * step.
 */
package api.coroutines


suspend fun deleteTraceItem(memberId: Int, traceItemId: Int) =
    WebApiClient.webApiService.deleteTraceItem(memberId, traceItemId)
