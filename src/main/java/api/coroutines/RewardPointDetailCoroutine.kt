/*
 * Fetches one reward point detail by id, unwrapped by handleResponse into a nullable result.
 */
package api.coroutines

import com.nineyi.retrofit.handleResponse

suspend fun RewardPointDetailCoroutine(id: Int): RewardPointDetailData? =
    handleResponse(WebApiClient.webApiService.getRewardPointDetail(id))
