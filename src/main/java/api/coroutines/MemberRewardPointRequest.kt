/*
 * Fetches reward points for one member reward id through the web API service.
 */
package api.coroutines

import com.nineyi.retrofit.handleResponse

class MemberRewardPointRequest(
        private val memberRewardId: Int
) {

    suspend fun execute() =
            WebApiClient.webApiService.getMemberRewardPoint(memberRewardId).handleResponse()

}
