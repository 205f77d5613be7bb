/*
 * Calls webCdnService.getNewCouponCenterSwitch with the given id and passes its result through
 * handleResponse.
 */
package api.coroutines

import com.nineyi.retrofit.handleResponse

suspend fun getNewCouponCenterSwitch(id: Int) =
    WebApiClient.webCdnService.getNewCouponCenterSwitch(id).handleResponse()
