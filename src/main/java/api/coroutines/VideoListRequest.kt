package api.coroutines

/**
 * Arguments are forwarded positionally, so this order must match getVideoList's parameter order.
 */
class VideoListRequest(
        private val videoParamOne: Int,
        private val videoParamTwo: Int,
        private val videoParamThree: Int
) {

    /**
     * Returns the service result as is; unlike the sibling requests, handleResponse is not applied
     * here.
     */
    suspend fun execute() =
            WebApiClient.webApiService.getVideoList(videoParamOne, videoParamTwo, videoParamThree)

}
