/*
 * Retrofit endpoints of the shop's CDN API, built from the shared client in MainActivity, so each
 * relative cdn/ path follows the base URL. Every method suspends and returns the raw Response,
 * leaving status checks to the caller. For example, handleResponse throws HttpException when the
 * response is not successful. Retrofit leaves out a @Query whose value is null, so the nullable
 * parameters are optional.
 */
package com.nineyi.retrofit.apiservice

import com.nineyi.data.model.ApiResponse
import com.nineyi.data.model.brivanor.BrivanorSettingListReturnCode
import com.nineyi.data.model.brivanor.MemberCollectionIdResponse
import com.nineyi.data.model.brivanor.VipMemberDisplayLink
import com.nineyi.data.model.ecoupon.v2.CouponAvailabilityResponse
import com.nineyi.data.model.ecoupon.v2.CouponFilterSettingResponse
import com.nineyi.data.model.ecoupon.v2.CouponListResponse
import com.nineyi.data.model.promotion.PromotionAdditionalInfoResponse
import com.nineyi.data.model.promotion.PromotionTabResponse
import com.nineyi.data.model.promotion.discount.PromotionDiscount
import com.nineyi.data.model.promotion.v3.PromotionEngineDetail
import com.nineyi.data.model.shoppingcart.v4.ShopPayShippingReturnCode
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The shop's CDN API. */
interface CdnServiceKt {
    /**
     * Keyed by shopId only; the body type adds no fields to ApiResponse.
     */
    @GET("cdn/MemberZone/SettingList")
    suspend fun getBrivaNorSettingList(@Query("shopId") shopId: Int): Response<BrivanorSettingListReturnCode>

    /**
     * Keyed by accountId rather than shopId; returnCode and the link list may be null.
     */
    @GET("cdn/MemberZone/VipMemberDisplayLink")
    suspend fun getVipMemberDisplayLink(@Query("accountId") accountId: Int): Response<VipMemberDisplayLink>

    /**
     * All eight query parameters are non-null, so every one is sent on each request.
     */
    @GET("cdn/Promotion/List")
    suspend fun getPromotionList(
        @Query("accountId") accountId: Int,
        @Query("shopId") shopId: Int,
        @Query("order") order: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("tag") tag: String,
        @Query("deviceInfo") deviceInfo: String,
        @Query("membershipCardId") membershipCardId: Int,
    ): Response<PromotionDiscount>

    /**
     * id fills the path: id 7 requests cdn/ECoupon/NewCouponCenterSwitch/7.
     */
    @GET("cdn/ECoupon/NewCouponCenterSwitch/{id}")
    suspend fun getNewCouponCenterSwitch(@Path("id") id: Int): Response<ApiResponse>

    /**
     * couponId is a Long, sent as its decimal text.
     */
    @GET("cdn/ECoupon/Availability")
    suspend fun getCouponAvailability(@Query("shopId") shopId: Int, @Query("couponId") couponId: Long, @Query("filterType") filterType: String): Response<CouponAvailabilityResponse>

    @GET("cdn/ECoupon/FilterSettings")
    suspend fun getCouponFilterSettings(@Query("shopId") shopId: Int): Response<CouponFilterSettingResponse>

    /**
     * couponSubType is the only nullable parameter; when it is null, the URL carries the other
     * eight only.
     */
    @GET("cdn/ECoupon/List")
    suspend fun getCouponList(
        @Query("shopId") shopId: Int,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageLimit") pageLimit: Int,
        @Query("couponType") couponType: Int,
        @Query("couponSubType") couponSubType: String?,
        @Query("availableFrom") availableFrom: Long,
        @Query("filterKey") filterKey: String,
        @Query("availableTo") availableTo: Long,
        @Query("sort") sort: String,
    ): Response<CouponListResponse>

    /**
     * The body is read as a plain ApiResponse.
     */
    @GET("cdn/Location/OverseaStoreStock")
    suspend fun getOverseaStoreStock(@Query("shopId") shopId: Int, @Query("skuId") skuId: Long): Response<ApiResponse>

    @GET("cdn/Promotion/AdditionalInfo")
    suspend fun getPromotionAdditionalInfo(@Query("shopId") shopId: Int, @Query("promotionId") promotionId: Int, @Query("getReturnCode") getReturnCode: String): Response<PromotionAdditionalInfoResponse>

    /**
     * memberId is nullable and is dropped from the URL when null; the other four are always sent.
     */
    @GET("cdn/Promotion/EngineDetail")
    suspend fun getPromotionEngineDetail(
        @Query("shopId") shopId: Int,
        @Query("promotionId") promotionId: Int,
        @Query("pageIndex") pageIndex: Int,
        @Query("memberId") memberId: String?,
        @Query("timeStamp") timeStamp: Long,
    ): Response<PromotionEngineDetail>

    /**
     * Keyed by shopId alone.
     */
    @GET("cdn/Promotion/TabList")
    suspend fun getPromotionTabList(@Query("shopId") shopId: Int): Response<PromotionTabResponse>

    /**
     * Six required parameters; the body is a plain ApiResponse.
     */
    @GET("cdn/Promotion/EngineSalePageList")
    suspend fun getPromotionEngineSalePageList(
        @Query("shopId") shopId: Int,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("categoryId") categoryId: Int,
        @Query("sortType") sortType: Int,
        @Query("keyword") keyword: String,
    ): Response<ApiResponse>

    /**
     * isMinus and promotionSource are dropped when null; the other eight are always sent.
     */
    @GET("cdn/Promotion/DiscountList")
    suspend fun getShopPromotionDiscountList(
        @Query("shopId") shopId: Int,
        @Query("pageIndex") pageIndex: Int,
        @Query("memberId") memberId: String,
        @Query("pageSize") pageSize: Int,
        @Query("cartTotalPrice") cartTotalPrice: Int,
        @Query("promotionType") promotionType: String,
        @Query("memberTierId") memberTierId: String,
        @Query("isMinus") isMinus: Int?,
        @Query("getReturnCode") getReturnCode: String,
        @Query("promotionSource") promotionSource: String?,
    ): Response<PromotionDiscount>

    /**
     * memberId is sent as text, not as a number.
     */
    @GET("cdn/ShopPay/ShippingTypeDisplaySettings")
    suspend fun getShopPayShippingTypeDisplaySettingList(@Query("shopId") shopId: Int, @Query("memberId") memberId: String): Response<ShopPayShippingReturnCode>

    /**
     * Both parameters are required; memberId is text here too.
     */
    @GET("cdn/TraceItem/CollectionIds")
    suspend fun getMemberCollectionIds(@Query("shopId") shopId: Int, @Query("memberId") memberId: String): Response<MemberCollectionIdResponse>
}
