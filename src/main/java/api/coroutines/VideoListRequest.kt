/*
 * Fetches one page of a shop's videos and returns the service result without calling
 * handleResponse.
 */
package api.coroutines

class VideoListRequest(
        private val shopId: Int,
        private val page: Int,
        private val perPage: Int
) {

    suspend fun execute() =
            WebApiClient.webApiService.getVideoList(shopId, page, perPage)

}
