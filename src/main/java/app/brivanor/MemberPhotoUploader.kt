/*
 * Keeps the member's personal info in a MemberWrapper, uploads a JPEG photo as multipart form data
 * to a URL the caller gives, and exposes the other member APIs as cold flows. Most API calls go
 * through request, which makes the call only when the flow is collected. The card meta and card
 * detail calls wrap the untyped emissions of the fetch classes and cast them.
 */
package app.brivanor

import api.coroutines.WebApiClient
import com.nineyi.base.api.AwsS3ApiClient
import com.nineyi.data.model.brivanor.CrmShopMemberCard
import com.nineyi.data.model.brivanor.MemberCardsDetailData
import com.nineyi.data.model.brivanor.MembershipCardMeta
import com.nineyi.retrofit.handleResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import member.DataSaver
import member.MemberWrapper
import member.MemberPersonalInfo
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Response

class MemberPhotoUploader(val dataSaver: DataSaver = DataSaver()) {
    val memberWrapper = MemberWrapper()

    fun setPersonalInfo(memberPersonalInfo: MemberPersonalInfo) {
        memberWrapper.memberPersonalInfoWrapper = memberPersonalInfo
    }

    suspend fun uploadMemberPhoto(url: String, formFields: Map<String, String>, photoBytes: ByteArray): Response<ResponseBody> {
        val fileBody = photoBytes.toRequestBody("image/jpeg".toMediaTypeOrNull())
        val parts = mutableMapOf<String, RequestBody>()
        // Each form field becomes a plain text part. The photo is added under the key file
        // afterwards, so a form field also named file is replaced by the photo.
        formFields.forEach { parts[it.key] = it.value.toRequestBody(MultipartBody.FORM) }
        parts["file"] = fileBody
        return AwsS3ApiClient.uploadPhoto(url, parts)
    }

    /**
     * Nothing is sent until collection, and every new collection repeats the call. Whatever
     * handleResponse returns from the Response is the one value emitted.
     */
    private fun <T> request(call: suspend () -> Response<T>): Flow<T> = flow { emit(call().handleResponse()) }

    fun getStampPointInfo(memberId: Int) = request { WebApiClient.webApiService.getStampPointInfo(memberId) }

    fun getVipMemberDisplaySettings(shopId: Int) = request { WebApiClient.webApiService.getVipMemberDisplaySettings(shopId) }

    fun getTierDescription(shopId: Int) = request { WebApiClient.webApiService.getMemberTierCalculateDescription(shopId) }

    fun fetchBalance(shopId: Int) = request { WebApiClient.webApiService.getBalanceStatusInfo(shopId) }

    fun getVipMemberDisplayLink(accountId: Int) = request { WebApiClient.webCdnService.getVipMemberDisplayLink(accountId) }

    fun getPromotionList(
        accountId: Int,
        shopId: Int,
        order: String,
        pageIndex: Int,
        pageSize: Int,
        tag: String,
        deviceInfo: String,
        membershipCardId: Int,
    ) = request {
        WebApiClient.webCdnService.getPromotionList(accountId, shopId, order, pageIndex, pageSize, tag, deviceInfo, membershipCardId)
    }

    fun getMembershipCardMeta(): Flow<MembershipCardMeta> =
        flow<Any?> { FetchMemberCardMetaFlow().fetchMemberCardMeta(this) }.map { it as MembershipCardMeta }

    fun getMemberCardsDetail(cardIds: List<String>): Flow<MemberCardsDetailData> =
        flow<Any?> { FetchMemberCardsDetailFlow(cardIds).fetchMemberCardsDetail(this) }.map { it as MemberCardsDetailData }

    fun getOpenCardPresentStatus(shopId: Int, openCardCode: String) = OpenCardPresentStatusFlow(shopId, openCardCode)()

    fun getNonVipOpenCardPresentStatus(shopId: Int, openCardCode: String) = NonVipOpenCardPresentStatusFlow(shopId, openCardCode)()

    fun getBirthdayPresentStatus(shopId: Int, birthday: String) = BirthdayPresentStatusFlow(shopId, birthday)

    /**
     * The fetcher receives this flow's collector and emits into it directly.
     */
    fun getShopMemberCard(shopId: Int): Flow<CrmShopMemberCard> = flow { ShopMemberCardInfoFetcher(this, shopId).fetch() }
}
