/*
 * Fetches a member's PxPayPlus upgrade status; the result is nullable because it comes from
 * handleResponse.
 */
package api.coroutines

import com.nineyi.retrofit.handleResponse

suspend fun PxPayPlusUpgradeStatusCoroutine(memberId: Int): PxPayPlusUpgradeStatusData? =
    handleResponse(WebApiClient.webApiService.getPxPayPlusUpgradeStatus(memberId))
