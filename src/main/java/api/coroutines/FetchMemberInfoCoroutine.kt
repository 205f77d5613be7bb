/*
 * Fetches member info straight from the web API service, without handleResponse wrapping.
 */
package api.coroutines

suspend fun FetchMemberInfoCoroutine(memberId: Int): FetchMemberInfoData =
    WebApiClient.webApiService.getMemberInfo(memberId)
