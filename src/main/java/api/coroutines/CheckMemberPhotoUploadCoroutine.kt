/*
 * Suspends on webApiService.checkMemberPhotoUpload for one member and passes its result through
 * handleResponse.
 */
package api.coroutines

import com.nineyi.retrofit.handleResponse

suspend fun checkMemberPhotoUpload(memberId: Int) =
    WebApiClient.webApiService.checkMemberPhotoUpload(memberId).handleResponse()
