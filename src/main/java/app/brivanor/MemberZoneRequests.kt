package app.brivanor

import api.coroutines.WebApiClient
import com.nineyi.data.model.brivanor.MemberInfoDataRoot
import com.nineyi.data.model.brivanor.UploadMemberPhotoResponse
import com.nineyi.retrofit.handleResponse

/** The member's info (name, VIP state, default card, photo) in the shop. */
suspend fun cmsMemberCardMemberInfo(shopId: Int): MemberInfoDataRoot =
    WebApiClient.webApiService.getVipMemberInfo(shopId).handleResponse()

/** Where and with which form fields a member photo of [fileType] is to be uploaded. */
suspend fun uploadMemberPhotoData(shopId: Int, fileType: String): UploadMemberPhotoResponse =
    WebApiClient.webApiService.getUploadMemberPhotoData(shopId, fileType).handleResponse()
