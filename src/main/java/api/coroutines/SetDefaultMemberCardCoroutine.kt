/*
 * Uses the setDefaultMemberCard overload that takes a MemberDefaultCardSettingRequestBody;
 * bindMemberCard uses the same name with a different body type.
 */
package api.coroutines

import com.nineyi.data.model.brivanor.MemberDefaultCardSettingRequestBody
import com.nineyi.retrofit.handleResponse

suspend fun setDefaultMemberCard(requestBody: MemberDefaultCardSettingRequestBody) =
    WebApiClient.webApiService.setDefaultMemberCard(requestBody).handleResponse()
