/*
 * Fetches a member's reward point list, unwrapped by handleResponse into a nullable result.
 */
package api.coroutines

import com.nineyi.retrofit.handleResponse

suspend fun RewardPointListCoroutine(memberId: Int): RewardPointListData? {
    return handleResponse(WebApiClient.webApiService.getRewardPointList(memberId))
}
