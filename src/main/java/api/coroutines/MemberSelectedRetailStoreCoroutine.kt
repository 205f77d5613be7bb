/*
 * Returns the result of webApiService.getMemberSelectedRetailStore for the member directly,
 * without handleResponse.
 */
package api.coroutines


suspend fun getMemberSelectedRetailStore(memberId: Int) =
    WebApiClient.webApiService.getMemberSelectedRetailStore(memberId)
