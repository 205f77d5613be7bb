/*
 * Passes the six paging, filter, sort and keyword values by name, so each binds to the service
 * parameter of the same name whatever its position, then applies handleResponse.
 */
package api.coroutines

import com.nineyi.retrofit.handleResponse

suspend fun getPromotionEngineSalePageList(
    shopId: Int,
    pageIndex: Int,
    pageSize: Int,
    categoryId: Int,
    sortType: Int,
    keyword: String
) = WebApiClient.webCdnService.getPromotionEngineSalePageList(
    shopId = shopId,
    pageIndex = pageIndex,
    pageSize = pageSize,
    categoryId = categoryId,
    sortType = sortType,
    keyword = keyword
).handleResponse()
