/*
 * Calls webCdnService.getOverseaStoreStock with the shop id and the Long skuId, then applies
 * handleResponse.
 */
package api.coroutines

import com.nineyi.retrofit.handleResponse

suspend fun getOverseaStoreStock(shopId: Int, skuId: Long) =
    WebApiClient.webCdnService.getOverseaStoreStock(shopId, skuId).handleResponse()
