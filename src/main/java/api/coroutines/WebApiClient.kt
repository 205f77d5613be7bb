/*
 * Wraps Retrofit suspend calls for coupons, invite codes, store locations, member data and
 * promotions behind one singleton so that callers get typed models. Each call goes to one of two
 * service instances, turns enums or nullable values into request parameters, and passes the
 * Retrofit Response to handleResponse, whose result is returned. Both services must be assigned
 * before any method runs. getCrmMemberTier2 instead returns the raw Response.
 */
package api.coroutines

import com.nineyi.data.model.ecoupon.v2.CouponAvailabilityResponse
import com.nineyi.data.model.ecoupon.v2.CouponAvailableLocationResponse
import com.nineyi.data.model.ecoupon.v2.CouponChannel
import com.nineyi.data.model.ecoupon.v2.CouponFilterSettingResponse
import com.nineyi.data.model.ecoupon.v2.CouponListResponse
import com.nineyi.data.model.ecoupon.v2.CouponSort
import com.nineyi.data.model.ecoupon.v2.CouponType
import com.nineyi.data.model.invitecode.InviteHistoryResponse
import com.nineyi.data.model.invitecode.InvitePromoCodeDetailResponse
import com.nineyi.data.model.invitecode.InvitePromoCodeResponse
import com.nineyi.data.model.brivanor.CrmMemberTierData
import com.nineyi.data.model.brivanor.MemberCollectionIdResponse
import com.nineyi.data.model.newo2o.CityAreaListRoot
import com.nineyi.data.model.newo2o.LocationListByCityRoot
import com.nineyi.data.model.newo2o.LocationListRoot
import com.nineyi.data.model.promotion.PromotionAdditionalInfoResponse
import com.nineyi.data.model.promotion.PromotionTabResponse
import com.nineyi.data.model.promotion.discount.PromotionDiscount
import com.nineyi.data.model.promotion.v3.PromotionEngineDetail
import com.nineyi.data.model.promotion.v3.PromotionEngineIsMatchedUserScopesReturnCode
import com.nineyi.data.model.shoppingcart.v4.ShopPayShippingReturnCode
import com.nineyi.retrofit.apiservice.CdnServiceKt
import com.nineyi.retrofit.apiservice.WebApiServiceKt
import com.nineyi.retrofit.handleResponse
import promotion.PromotionSource
import retrofit2.Response

object WebApiClient {

    /**
     * Used by the location, invite, member-tier and user-scope calls. Reading it before assignment
     * throws UninitializedPropertyAccessException, so setup must set it first.
     */
    lateinit var webApiService: WebApiServiceKt

    /**
     * Used by the coupon, collection, shipping-display and most promotion calls. Like
     * webApiService it must be set before first use.
     */
    lateinit var webCdnService: CdnServiceKt

    suspend fun getAvailableLocationsByECouponId(shopId: Int, couponId:Long): CouponAvailableLocationResponse {
        return handleResponse(
            webApiService.getAvailableLocationsByECouponId(
                shopId = shopId,
                couponId = couponId
            ))
    }

    suspend fun getCouponAvailability(shopId:Int, couponId: Long, filterKey:CouponType): CouponAvailabilityResponse {
        // A CouponType whose value is null is sent as an empty string, so the service always gets
        // a non-null filterType.
        return handleResponse(webCdnService.getCouponAvailability(
            shopId = shopId,
            couponId = couponId,
            filterType = filterKey.value?: ""
        ))
    }

    suspend fun getCouponFilterSettings(shopId:Int) : CouponFilterSettingResponse {
        return handleResponse(webCdnService.getCouponFilterSettings(
            shopId = shopId
        ))
    }

    suspend fun getCouponList(
        shopId:Int,
        pageIndex:Int,
        pageLimit:Int,
        couponType:Int,
        couponSubType: CouponType,
        availableFrom:Long,
        filterKey:CouponChannel,
        availableTo:Long,
        sort: CouponSort
    ): CouponListResponse {
        // Each enum argument is sent as its value. Here filterKey is a CouponChannel, not the
        // CouponType used as filterKey in getCouponAvailability, and couponSubType carries the
        // CouponType.
        return handleResponse(webCdnService.getCouponList(
            shopId = shopId,
            pageIndex = pageIndex,
            pageLimit = pageLimit,
            couponType = couponType,
            couponSubType = couponSubType.value,
            availableFrom = availableFrom,
            filterKey = filterKey.value,
            availableTo = availableTo,
            sort = sort.value
        ))
    }

    /**
     * Skips handleResponse, so the caller gets the Response itself and must check its status and
     * body.
     */
    suspend fun getCrmMemberTier2(shopId: Int): Response<CrmMemberTierData> {
        return webApiService.getCrmMemberTier(shopId = shopId)
    }

    suspend fun getInviteHistory(
        memberId:String, pageIndex:Int, pageSize:Int, recipientJoinStartTime:Long, recipientJoinEndTIme:Long
    ): InviteHistoryResponse {
        // Arguments are positional, so their order must match the service method's parameters.
        return handleResponse(webApiService.getInviteHistory(
            memberId,pageIndex,pageSize,recipientJoinStartTime,recipientJoinEndTIme
        ))
    }

    suspend fun getInvitePromoCode(activityStartTime:Long, activityEndTime:Long):InvitePromoCodeResponse {
        // The two times are passed positionally in start-then-end order.
        return handleResponse(webApiService.getInvitePromoCode(
            activityStartTime, activityEndTime
        ))
    }

    suspend fun getInvitePromoCodeDetail(activityStartTime: Long, activityEndTime: Long): InvitePromoCodeDetailResponse {
        // Takes the same time range as getInvitePromoCode but asks the service for the detail
        // model.
        return handleResponse(webApiService.getInvitePromoCodeDetail(
            activityStartTime,activityEndTime
        ))
    }

    suspend fun getLocationListByCity(shopId: Int, cityId: Int, areaId: Int, pageIndex: Int): LocationListByCityRoot {
        // Same parameters as getShopLocationListByArea, but positional and sent to the service's
        // getLocationListByCity method.
        return handleResponse(webApiService.getLocationListByCity(
            shopId, cityId, areaId, pageIndex
        ))
    }

    suspend fun getMemberCollectionIds(shopId:Int,memberId: String): MemberCollectionIdResponse {
        // Sent to the CDN service even though the request is keyed by memberId.
        return handleResponse(webCdnService.getMemberCollectionIds(
            shopId = shopId, memberId = memberId
        ))
    }

    suspend fun getOverseaLocationList(shopId: Int, cityId: Int, areaId: Int): LocationListByCityRoot {
        // Has no pageIndex, unlike the other methods that return LocationListByCityRoot.
        return handleResponse(webApiService.getOverseaLocationList(
            shopId = shopId, cityId = cityId, areaId = areaId
        ))
    }

    suspend fun getPromotionAdditionalInfo(shopId: Int, promotionId: Int): PromotionAdditionalInfoResponse {
        // getReturnCode is always "list", so callers cannot choose another value.
        return handleResponse(webCdnService.getPromotionAdditionalInfo(
            shopId = shopId,
            promotionId = promotionId,
            getReturnCode = "list"
        ))
    }

    suspend fun getPromotionEngineDetail(
        shopId: Int, promotionId: Int, pageIndex: Int, memberId: String?, timeStamp: Long
    ): PromotionEngineDetail {
        // memberId may be null and is passed through unchanged. timeStamp is forwarded as given.
        return handleResponse(webCdnService.getPromotionEngineDetail(
            shopId = shopId,
            promotionId = promotionId,
            pageIndex = pageIndex,
            memberId = memberId,
            timeStamp = timeStamp
        ))
    }

    suspend fun getPromotionTabList(shopId: Int): PromotionTabResponse {
        return handleResponse(webCdnService.getPromotionTabList(shopId = shopId))
    }

    suspend fun getShopCityAreaList(shopId: Int): CityAreaListRoot {
        // The public name differs from the service method's name, getCityAreaList.
        return handleResponse(webApiService.getCityAreaList(shopId = shopId))
    }

    suspend fun getShopLocationList(shopId:Int, lat:Double?, lng: Double?): LocationListRoot {
        // lat and lng are nullable and passed through as they are, so a caller may send no
        // coordinates.
        return handleResponse(webApiService.getLocationList(
            shopId = shopId,
            lat = lat,
            lng = lng
        ))
    }

    suspend fun getShopLocationListByArea(shopId:Int, cityId: Int, areaId: Int,pageIndex: Int ): LocationListByCityRoot{
        // Named arguments, so changing the service's parameter order does not reorder these
        // values.
        return handleResponse(webApiService.getLocationListByArea(shopId = shopId,
            cityId = cityId,
            areaId = areaId,
            pageIndex = pageIndex))
    }

    suspend fun getShopPayShippingTypeDisplaySettingList(shopId: Int, memberId: String): ShopPayShippingReturnCode {
        // Sent to the CDN service with shopId and memberId passed positionally.
        return handleResponse(
            webCdnService.getShopPayShippingTypeDisplaySettingList(
                shopId,
                memberId
            )
        )
    }

    suspend fun getShopPromotionDiscountList(
        shopId: Int,
        pageIndex: Int,
        memberId: String,
        pageSize: Int,
        cartTotalPrice: Int,
        promotionType: String,
        memberTierId: String,
        isMinus: Int?,
        promotionSource: PromotionSource?
    ): PromotionDiscount {

        // isMinus is named but sits in its own position, which lets the later positional arguments
        // follow it. A null promotionSource sends a null sourceCode. Example: with promotionSource
        // null, the last two arguments are "list" and null.
        return handleResponse(
            webCdnService.getShopPromotionDiscountList(
                shopId, pageIndex, memberId, pageSize,
                cartTotalPrice, promotionType, memberTierId,isMinus = isMinus, "list", promotionSource?.sourceCode
            )
        )
    }

    suspend fun isMatchedUserScopes(shopId: Int, promotionId: Int): PromotionEngineIsMatchedUserScopesReturnCode {
        // The two arguments are positional, shopId first and then promotionId.
        return handleResponse(
            webApiService.isMatchedUserScopes(
                shopId, promotionId
            )
        )
    }

}
