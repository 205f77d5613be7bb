/*
 * Fetches detail for one activity within a shop, straight from the shared web API service.
 */
package api.coroutines

suspend fun ActivityDetailCoroutine(activityId: Int, shopId: Int): ActivityDetailData =
    WebApiClient.webApiService.getActivityDetail(activityId, shopId)
