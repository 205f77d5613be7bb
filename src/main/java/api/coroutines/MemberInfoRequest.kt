/*
 * Fetches member info through a parameterless call on the shared service.
 */
package api.coroutines

import com.nineyi.retrofit.handleResponse

class MemberInfoRequest {

    suspend fun execute() =
            WebApiClient.webApiService.getMemberInfo().handleResponse()

}
