/*
 * Calls webApiService.startUploadMemberPhoto with the member id and photo path, then applies
 * handleResponse.
 */
package api.coroutines

import com.nineyi.retrofit.handleResponse

suspend fun startUploadMemberPhoto(memberId: Int, photoPath: String) =
    WebApiClient.webApiService.startUploadMemberPhoto(memberId, photoPath).handleResponse()
