/*
 * Fetches member card operation settings through a parameterless call on the shared service.
 */
package api.coroutines

import com.nineyi.retrofit.handleResponse

class MemberCardOperationSettingsRequest {

    suspend fun execute() =
            WebApiClient.webApiService.getMemberCardOperationSettings().handleResponse()

}
