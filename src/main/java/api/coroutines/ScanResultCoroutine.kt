/*
 * Looks up a scanned code within one shop and unwraps the result through handleResponse.
 */
package api.coroutines

import com.nineyi.retrofit.handleResponse

suspend fun ScanResultCoroutine(shopId: Int, scanCode: String): ScanResultData? =
    handleResponse(WebApiClient.webApiService.getScanResult(shopId, scanCode))
