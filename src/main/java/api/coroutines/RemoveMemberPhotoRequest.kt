/*
 * Asks the web API service to remove the member photo with the given id.
 */
package api.coroutines

import com.nineyi.retrofit.handleResponse

class RemoveMemberPhotoRequest(
        private val memberPhotoId: Int
) {

    suspend fun execute() =
            WebApiClient.webApiService.removeMemberPhoto(memberPhotoId).handleResponse()

}
