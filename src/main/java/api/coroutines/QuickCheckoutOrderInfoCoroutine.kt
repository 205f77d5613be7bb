/*
 * Fetches quick checkout order info through handleResponse, so callers must handle a null result.
 */
package api.coroutines

import com.nineyi.retrofit.handleResponse

/**
 * Arguments reach the service in their declared order, and null strings pass through unchanged.
 */
suspend fun QuickCheckoutOrderInfoCoroutine(
    memberId: Int,
    orderKey: String?,
    orderSource: String?,
    couponCode: String?,
    paymentCode: String?,
    shoppingCartQTY: Int,
): QuickCheckoutOrderInfoData? =
    handleResponse(
        WebApiClient.webApiService.getQuickCheckoutOrderInfo(
            memberId,
            orderKey,
            orderSource,
            couponCode,
            paymentCode,
            shoppingCartQTY
        )
    )
