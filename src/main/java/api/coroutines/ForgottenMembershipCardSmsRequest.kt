/*
 * Requests the forgotten-membership-card SMS for one card id through the shared web API service.
 */
package api.coroutines

import com.nineyi.retrofit.handleResponse

class ForgottenMembershipCardSmsRequest(
        private val membershipCardId: Int
) {

    suspend fun execute() =
            WebApiClient.webApiService.sendForgottenMembershipCardSMS(membershipCardId).handleResponse()

}
