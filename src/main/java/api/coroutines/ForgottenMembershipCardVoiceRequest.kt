/*
 * Requests the forgotten-membership-card message by voice for one card id through the shared web
 * API service.
 */
package api.coroutines

import com.nineyi.retrofit.handleResponse

class ForgottenMembershipCardVoiceRequest(
        private val membershipCardId: Int
) {

    suspend fun execute() =
            WebApiClient.webApiService.sendForgottenMembershipCardSMSByVoice(membershipCardId).handleResponse()

}
