/*
 * Fetches a member's referee profile and passes the raw service response through handleResponse.
 */
package api.coroutines

import com.nineyi.retrofit.handleResponse

suspend fun AppRefereeProfileCoroutine(memberId: Int): AppRefereeProfileData? =
    handleResponse(WebApiClient.webApiService.getAppRefereeProfile(memberId))
