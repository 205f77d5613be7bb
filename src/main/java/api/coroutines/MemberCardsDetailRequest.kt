/*
 * Passes a caller-built MemberCardsDetailRequestBody unchanged to the service's
 * getMemberCardsDetail call and returns the handleResponse result.
 */
package api.coroutines

import com.nineyi.data.model.brivanor.MemberCardsDetailRequestBody
import com.nineyi.retrofit.handleResponse

class MemberCardsDetailRequest(
        private val memberCardsDetailBody: MemberCardsDetailRequestBody
) {

    suspend fun execute() =
            WebApiClient.webApiService.getMemberCardsDetail(memberCardsDetailBody).handleResponse()

}
