/*
 * Gson-mapped request and response types for the member zone. Most fields are nullable or
 * defaulted, so a missing key leaves null, false or the given default. Request bodies are data
 * classes, compared and printed by value.
 */
package com.nineyi.data.model.brivanor

import com.google.gson.JsonElement
import com.nineyi.data.model.ApiResponse

class BrivanorSettingListReturnCode : ApiResponse()
class MemberCollectionIdResponse : ApiResponse()
class BalanceStatusInfo : ApiResponse()

/**
 * Data is false when the key is absent.
 */
class PhantomMember(val Data: Boolean = false)

/**
 * Data is nullable, so an absent value differs from an explicit false.
 */
class LineRegisterBindingEnable(val ReturnCode: String? = null, val Data: Boolean? = null)

class VipMemberDisplaySettings(val IsShowLoyaltyPointInfo: Boolean? = null, val isEnableStoredValue: Boolean? = null)

data class MemberBindCardRequestBody(val memberCardId: Int, val cardCode: String)
data class MemberCardUnbindRequestBody(val memberCardId: Int)
data class MemberDefaultCardSettingRequestBody(val memberCardId: Int)
data class TransferPointRequestBody(val receiverCellPhone: String, val point: Int)
data class MemberCardsDetailRequestBody(val memberId: Int, val cardIds: List<String>)

class MemberCardsDetailData(val data: List<MemberCardDetail>? = null)
class MemberCardDetail(val code: String? = null, val point: Int? = null, val pointsToDollars: Int? = null, val walletAmount: Int? = null)

class MembershipCardMeta(val data: List<MembershipCardMetaData>? = null)
class MembershipCardMetaData(val id: Int? = null, val imageUrl: String? = null)

class StampPointInfo(val data: StampPointData? = null)
class StampPointData(val count: Int? = null)

/**
 * isVipMember defaults to false; a null data makes BrivaNorViewModelV3.isVipMember false and makes
 * keepPhotoPath store an empty photo path.
 */
class MemberInfoDataRoot(val returnCode: String? = null, val message: String? = null, val data: MemberInfoData? = null)
class MemberInfoData(
    val fullName: String? = null,
    val isVipMember: Boolean = false,
    val memberCardId: Int? = null,
    val memberCardCode: String? = null,
    val photoPath: String? = null,
)

/**
 * No defaults: Kotlin callers must pass all three, and only data may be null.
 */
class MemberTierCalculateDescription(val returnCode: String, val message: String, val data: MemberTierCalculateDescriptionData?)
class MemberTierCalculateDescriptionData(val description: String)

class PresentStatus(val Message: String? = null, val Data: PresentStatusData? = null)
class PresentStatusData(val EnablePresentBtn: Boolean? = null)

enum class RemoveMemberPhotoReturnCode { API0001 }
class RemoveMemberPhotoResponse(val returnCode: String? = null)

enum class UploadMemberPhotoReturnCode { API0001 }
class UploadMemberPhotoResponse(val returnCode: String? = null, val data: UploadMemberPhotoData? = null)
/**
 * Values are untyped; with Gson's default number policy, a numeric field such as 5 arrives as the
 * Double 5.0.
 */
class UploadMemberPhotoData(val uploadUrl: String? = null, val fields: Map<String, Any>? = null)

/**
 * Built with no arguments when a link result is null, giving a null returnCode and data.
 */
class VipMemberDisplayLink(val returnCode: String? = null, val data: List<VipMemberDisplayLinkData>? = null)
class VipMemberDisplayLinkData(
    val isEnable: Boolean = false,
    val positionToggles: List<String>? = null,
    val title: String? = null,
    val url: String? = null,
)

class VipMemberItemData(val returnCode: String? = null, val data: JsonElement? = null)
