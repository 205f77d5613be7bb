/*
 * Unbinding uses its own endpoint, webApiService.unbindMemberCard, which takes the request body;
 * handleResponse processes the result.
 */
package api.coroutines

import com.nineyi.data.model.brivanor.MemberCardUnbindRequestBody
import com.nineyi.retrofit.handleResponse

suspend fun unbindMemberCard(requestBody: MemberCardUnbindRequestBody) =
    WebApiClient.webApiService.unbindMemberCard(requestBody).handleResponse()
