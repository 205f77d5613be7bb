package api

import api.coroutines.WebApiClient
import com.nineyi.data.model.brivanor.MembershipCardMeta
import com.nineyi.retrofit.handleResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.POST
import settings.AppSettings

/** The login API: signing out. */
interface LoginApiService {
    @POST("login/Logout")
    suspend fun logout(@Header("Accept") accept: String): Response<ResponseBody>
}

object ApiClient {
    lateinit var loginApiService: LoginApiService

    /** The meta (id, image) of the shop's member cards. */
    suspend fun getMemberCardMeta(): MembershipCardMeta =
        WebApiClient.webApiService.getMembershipCardMeta(AppSettings.AppSession.getShopId()).handleResponse()
}
