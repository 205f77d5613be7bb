/*
 * Response types of the web API that add no fields to the ApiResponse envelope, so each carries
 * only its ReturnCode, Message and raw JSON Data.
 */
package api.coroutines

import com.nineyi.data.model.ApiResponse

class ActivityDetailData : ApiResponse()
class AlbumDetailData : ApiResponse()
class AlbumListData : ApiResponse()
class AppRefereeProfileData : ApiResponse()
class FetchMemberInfoData : ApiResponse()
class PxPayPlusUpgradeStatusData : ApiResponse()
class QuickCheckoutOrderInfoData : ApiResponse()
class RewardPointDetailData : ApiResponse()
class RewardPointListData : ApiResponse()
class ScanResultData : ApiResponse()
class SellingQtyListData : ApiResponse()
