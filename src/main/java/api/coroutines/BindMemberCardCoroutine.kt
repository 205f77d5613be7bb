package api.coroutines

import com.nineyi.data.model.brivanor.MemberBindCardRequestBody
import com.nineyi.retrofit.handleResponse

// Binding goes through the setDefaultMemberCard overload that takes a MemberBindCardRequestBody.
suspend fun bindMemberCard(requestBody: MemberBindCardRequestBody) =
    WebApiClient.webApiService.setDefaultMemberCard(requestBody).handleResponse()
