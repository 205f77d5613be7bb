/*
 * Requests a quick-checkout payment URL by passing a caller-built QuickCheckoutRequestBody
 * unchanged to the shared web API service.
 */
package api.coroutines

import com.nineyi.data.model.px.QuickCheckoutRequestBody
import com.nineyi.retrofit.handleResponse

class QuickCheckoutPaymentUrlRequest(
        private val quickCheckoutBody: QuickCheckoutRequestBody
) {

    suspend fun execute() =
            WebApiClient.webApiService.requestQuickCheckoutPaymentUrl(quickCheckoutBody).handleResponse()

}
