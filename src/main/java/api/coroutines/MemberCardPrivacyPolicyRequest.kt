/*
 * Fetches one member card's privacy policy, always sending the fixed literal "AndroidApp"
 * alongside the card id.
 */
package api.coroutines

import com.nineyi.retrofit.handleResponse

class MemberCardPrivacyPolicyRequest(
        private val memberCardId: Int
) {

    suspend fun execute() =
            WebApiClient.webApiService.getMemberCardPrivacyPolicy(
                    memberCardId, "AndroidApp"
            ).handleResponse()

}
