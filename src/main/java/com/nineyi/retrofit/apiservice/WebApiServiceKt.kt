/*
 * Declares the shop's web API routes for Retrofit, which builds the implementation and turns each
 * suspend call into one HTTP request. Routes have no leading slash, so Retrofit resolves them
 * against the configured base URL. Methods that return Response<T> hand a non-2xx answer back for
 * the caller to inspect. Methods that return a model directly throw HttpException on such an
 * answer instead. @Path values fill the braces in a route, @Query values are appended in parameter
 * order with null ones left out, and @Body objects are serialized to JSON by the configured
 * converter.
 */
package com.nineyi.retrofit.apiservice

import api.coroutines.ActivityDetailData
import api.coroutines.AlbumDetailData
import api.coroutines.AlbumListData
import api.coroutines.AppRefereeProfileData
import api.coroutines.FetchMemberInfoData
import api.coroutines.PxPayPlusUpgradeStatusData
import api.coroutines.QuickCheckoutOrderInfoData
import api.coroutines.RewardPointDetailData
import api.coroutines.RewardPointListData
import api.coroutines.ScanResultData
import api.coroutines.SellingQtyListData
import com.nineyi.data.model.ApiResponse
import com.nineyi.data.model.brivanor.BalanceStatusInfo
import com.nineyi.data.model.brivanor.CrmMemberTierData
import com.nineyi.data.model.brivanor.CrmShopMemberCard
import com.nineyi.data.model.brivanor.LineRegisterBindingEnable
import com.nineyi.data.model.brivanor.MemberBindCardRequestBody
import com.nineyi.data.model.brivanor.MemberCardUnbindRequestBody
import com.nineyi.data.model.brivanor.MemberCardsDetailData
import com.nineyi.data.model.brivanor.MemberCardsDetailRequestBody
import com.nineyi.data.model.brivanor.MemberDefaultCardSettingRequestBody
import com.nineyi.data.model.brivanor.MemberInfoDataRoot
import com.nineyi.data.model.brivanor.MemberTierCalculateDescription
import com.nineyi.data.model.brivanor.MembershipCardMeta
import com.nineyi.data.model.brivanor.PhantomMember
import com.nineyi.data.model.brivanor.PresentStatus
import com.nineyi.data.model.brivanor.RemoveMemberPhotoResponse
import com.nineyi.data.model.brivanor.StampPointInfo
import com.nineyi.data.model.brivanor.TransferPointRequestBody
import com.nineyi.data.model.brivanor.UploadMemberPhotoResponse
import com.nineyi.data.model.brivanor.VipMemberDisplaySettings
import com.nineyi.data.model.brivanor.VipMemberItemData
import com.nineyi.data.model.login.LoginLineInfo
import com.nineyi.data.model.newo2o.CityAreaListRoot
import com.nineyi.data.model.newo2o.LocationListByCityRoot
import com.nineyi.data.model.newo2o.LocationListRoot
import com.nineyi.data.model.ecoupon.v2.CouponAvailableLocationResponse
import com.nineyi.data.model.invitecode.InviteHistoryResponse
import com.nineyi.data.model.invitecode.InvitePromoCodeDetailResponse
import com.nineyi.data.model.invitecode.InvitePromoCodeResponse
import com.nineyi.data.model.promotion.v3.PromotionEngineIsMatchedUserScopesReturnCode
import com.nineyi.data.model.px.QuickCheckoutRequestBody
import com.nineyi.data.model.salepage.SkuPostRawData
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The shop's web API. */
interface WebApiServiceKt {
    // Member zone
    @GET("webapi/MemberZone/IsPhantomMember")
    suspend fun getIsPhantomMember(): Response<PhantomMember>

    /**
     * Same root model as the parameterless getMemberInfo, but chosen by shop; a failed answer
     * comes back as a Response rather than an exception.
     */
    @GET("webapi/MemberZone/VipMemberInfo")
    suspend fun getVipMemberInfo(@Query("shopId") shopId: Int): Response<MemberInfoDataRoot>

    @GET("webapi/MemberZone/VipMemberDisplaySettings")
    suspend fun getVipMemberDisplaySettings(@Query("shopId") shopId: Int): Response<VipMemberDisplaySettings>

    /**
     * The test reaches this through getCrmMemberTier2: a 500 answer stays a Response with code
     * 500, and nothing is thrown.
     */
    @GET("webapi/Crm/MemberTier")
    suspend fun getCrmMemberTier(@Query("shopId") shopId: Int): Response<CrmMemberTierData>

    @GET("webapi/Crm/ShopMemberCard")
    suspend fun getCrmShopMemberCardInfo(@Query("shopId") shopId: Int): Response<CrmShopMemberCard>

    @GET("webapi/Crm/MemberTierCalculateDescription")
    suspend fun getMemberTierCalculateDescription(@Query("shopId") shopId: Int): Response<MemberTierCalculateDescription>

    @GET("webapi/MemberZone/BalanceStatus")
    suspend fun getBalanceStatusInfo(@Query("shopId") shopId: Int): Response<BalanceStatusInfo>

    /**
     * Unlike the calls around it, this one is keyed by memberId, not shopId.
     */
    @GET("webapi/MemberZone/StampPoint")
    suspend fun getStampPointInfo(@Query("memberId") memberId: Int): Response<StampPointInfo>

    @GET("webapi/MemberCard/Meta")
    suspend fun getMembershipCardMeta(@Query("shopId") shopId: Int): Response<MembershipCardMeta>

    /**
     * openCardCode travels under the query name code, e.g. ?shopId=1&code=ABC.
     */
    @GET("webapi/Present/OpenCard")
    suspend fun getOpenCardPresentStatus(@Query("shopId") shopId: Int, @Query("code") openCardCode: String): Response<PresentStatus>

    /**
     * Same query shape and answer type as OpenCard; only the route differs.
     */
    @GET("webapi/Present/NonVipOpenCard")
    suspend fun getNonVIPOpenCardPresentStatus(@Query("shopId") shopId: Int, @Query("code") openCardCode: String): Response<PresentStatus>

    /**
     * The birthday string is sent under the query name code, the same key the open-card calls use.
     */
    @GET("webapi/Present/Birthday")
    suspend fun getBirthdayPresentStatus(@Query("shopId") shopId: Int, @Query("code") birthday: String): Response<PresentStatus>

    @GET("webapi/Line/IsEnableRegisterBinding")
    suspend fun getIsEnableRegisterLineBinding(@Query("shopId") shopId: Int, @Query("platform") platform: String): Response<LineRegisterBindingEnable>

    @GET("webapi/Line/OAChannelInfo")
    suspend fun getLineOAChannelInfo(@Query("shopId") shopId: Int): Response<LoginLineInfo>

    /**
     * Booleans and Longs are written with toString, so the query carries literal values such as
     * isNewVersion=true and vipMemberId=5000000000.
     */
    @GET("webapi/MemberZone/VipMemberItem")
    suspend fun getVIPMemberItem(
        @Query("shopId") shopId: Int,
        @Query("vipMemberId") vipMemberId: Long,
        @Query("type") type: Int,
        @Query("appVersion") appVersion: String,
        @Query("isNewVersion") isNewVersion: Boolean,
    ): Response<VipMemberItemData>

    // Member cards
    @POST("webapi/MemberCard/SetDefault")
    suspend fun setDefaultMemberCard(@Body body: MemberBindCardRequestBody): Response<ApiResponse>

    /**
     * Shares its route with the overload above, and Kotlin picks the overload by body type. Only
     * that body's fields are posted: {"memberCardId":8} here, while the other body also carries
     * cardCode.
     */
    @POST("webapi/MemberCard/SetDefault")
    suspend fun setDefaultMemberCard(@Body body: MemberDefaultCardSettingRequestBody): Response<ApiResponse>

    @POST("webapi/MemberCard/Unbind")
    suspend fun unbindMemberCard(@Body body: MemberCardUnbindRequestBody): Response<ApiResponse>

    @POST("webapi/MemberCard/Details")
    suspend fun getMemberCardsDetail(@Body body: MemberCardsDetailRequestBody): Response<MemberCardsDetailData>

    @GET("webapi/MemberCard/OperationSettings")
    suspend fun getMemberCardOperationSettings(): Response<ApiResponse>

    /**
     * With memberCardId 7 and source AndroidApp, the request is GET
     * webapi/MemberCard/7/PrivacyPolicy?source=AndroidApp.
     */
    @GET("webapi/MemberCard/{memberCardId}/PrivacyPolicy")
    suspend fun getMemberCardPrivacyPolicy(@Path("memberCardId") memberCardId: Int, @Query("source") source: String): Response<ApiResponse>

    /**
     * Posts with no body; the card id travels only in the path.
     */
    @POST("webapi/MemberCard/{membershipCardId}/ForgottenSms")
    suspend fun sendForgottenMembershipCardSMS(@Path("membershipCardId") membershipCardId: Int): Response<ApiResponse>

    /**
     * Same shape as ForgottenSms, on the ForgottenVoice route.
     */
    @POST("webapi/MemberCard/{membershipCardId}/ForgottenVoice")
    suspend fun sendForgottenMembershipCardSMSByVoice(@Path("membershipCardId") membershipCardId: Int): Response<ApiResponse>

    // Member info
    @GET("webapi/Member/{memberId}")
    suspend fun getMemberInfo(@Path("memberId") memberId: Int): FetchMemberInfoData

    /**
     * Overloads the path-based getMemberInfo; this one names no member in the route and wraps the
     * answer in a Response.
     */
    @GET("webapi/Member/Info")
    suspend fun getMemberInfo(): Response<MemberInfoDataRoot>

    @GET("webapi/Member/{memberId}/RefereeProfile")
    suspend fun getAppRefereeProfile(@Path("memberId") memberId: Int): Response<AppRefereeProfileData>

    /**
     * Returns the body directly, so a non-2xx answer surfaces as HttpException from the suspend
     * call.
     */
    @GET("webapi/Member/{memberId}/SelectedRetailStore")
    suspend fun getMemberSelectedRetailStore(@Path("memberId") memberId: Int): ApiResponse

    @GET("webapi/Member/{memberId}/PxPayPlusUpgradeStatus")
    suspend fun getPxPayPlusUpgradeStatus(@Path("memberId") memberId: Int): Response<PxPayPlusUpgradeStatusData>

    // Member photo
    @POST("webapi/MemberPhoto/StartUpload")
    suspend fun startUploadMemberPhoto(@Query("memberId") memberId: Int, @Query("photoPath") photoPath: String): Response<UploadMemberPhotoResponse>

    /**
     * fileType goes in the query; both upload calls decode into UploadMemberPhotoResponse.
     */
    @GET("webapi/MemberPhoto/UploadData")
    suspend fun getUploadMemberPhotoData(@Query("shopId") shopId: Int, @Query("fileType") fileType: String): Response<UploadMemberPhotoResponse>

    @GET("webapi/MemberPhoto/CheckUpload")
    suspend fun checkMemberPhotoUpload(@Query("memberId") memberId: Int): Response<ApiResponse>

    /**
     * A DELETE with the member id in the path, e.g. DELETE webapi/MemberPhoto/42, and no body.
     */
    @DELETE("webapi/MemberPhoto/{memberId}")
    suspend fun removeMemberPhoto(@Path("memberId") memberId: Int): Response<RemoveMemberPhotoResponse>

    // Reward points
    @GET("webapi/RewardPoint/List")
    suspend fun getRewardPointList(@Query("memberId") memberId: Int): Response<RewardPointListData>

    /**
     * One reward point by its id, e.g. GET webapi/RewardPoint/9.
     */
    @GET("webapi/RewardPoint/{id}")
    suspend fun getRewardPointDetail(@Path("id") id: Int): Response<RewardPointDetailData>

    @GET("webapi/RewardPoint/Member/{memberRewardId}")
    suspend fun getMemberRewardPoint(@Path("memberRewardId") memberRewardId: Int): Response<ApiResponse>

    /**
     * The body is serialized as JSON, e.g. {"receiverCellPhone":"0912000111","point":50}.
     */
    @POST("webapi/RewardPoint/Transfer")
    suspend fun transferPoint(@Body body: TransferPointRequestBody): Response<ApiResponse>

    // Shop media
    @GET("webapi/Activity/{activityId}")
    suspend fun getActivityDetail(@Path("activityId") activityId: Int, @Query("shopId") shopId: Int): ActivityDetailData

    /**
     * Returns AlbumDetailData directly, so a failure throws HttpException instead of yielding a
     * Response.
     */
    @GET("webapi/Album/{albumId}")
    suspend fun getAlbumDetail(@Path("albumId") albumId: Int): AlbumDetailData

    /**
     * Arguments pass through unchanged: (1, 2, 20) sends shopId=1&page=2&perPage=20.
     */
    @GET("webapi/Album/List")
    suspend fun getAlbumList(@Query("shopId") shopId: Int, @Query("page") page: Int, @Query("perPage") perPage: Int): AlbumListData

    /**
     * Decodes into the generic ApiResponse rather than a typed list model.
     */
    @GET("webapi/Video/List")
    suspend fun getVideoList(@Query("shopId") shopId: Int, @Query("page") page: Int, @Query("perPage") perPage: Int): ApiResponse

    // E-coupons
    @GET("webapi/ECoupon/AvailableLocations")
    suspend fun getAvailableLocationsByECouponId(@Query("shopId") shopId: Int, @Query("couponId") couponId: Long): Response<CouponAvailableLocationResponse>

    // Store locations
    @GET("webapi/Location/CityAreaList")
    suspend fun getCityAreaList(@Query("shopId") shopId: Int): Response<CityAreaListRoot>

    /**
     * A null lat or lng is left out of the query, so (1, 25.03, null) sends only
     * shopId=1&lat=25.03.
     */
    @GET("webapi/Location/List")
    suspend fun getLocationList(@Query("shopId") shopId: Int, @Query("lat") lat: Double?, @Query("lng") lng: Double?): Response<LocationListRoot>

    /**
     * Takes the same parameters and answer type as ByCity below; only the route differs.
     */
    @GET("webapi/Location/ByArea")
    suspend fun getLocationListByArea(
        @Query("shopId") shopId: Int,
        @Query("cityId") cityId: Int,
        @Query("areaId") areaId: Int,
        @Query("pageIndex") pageIndex: Int,
    ): Response<LocationListByCityRoot>

    @GET("webapi/Location/ByCity")
    suspend fun getLocationListByCity(
        @Query("shopId") shopId: Int,
        @Query("cityId") cityId: Int,
        @Query("areaId") areaId: Int,
        @Query("pageIndex") pageIndex: Int,
    ): Response<LocationListByCityRoot>

    /**
     * Unlike ByArea and ByCity, this route takes no pageIndex.
     */
    @GET("webapi/Location/Oversea")
    suspend fun getOverseaLocationList(@Query("shopId") shopId: Int, @Query("cityId") cityId: Int, @Query("areaId") areaId: Int): Response<LocationListByCityRoot>

    // Promotions
    @GET("webapi/Promotion/IsMatchedUserScopes")
    suspend fun isMatchedUserScopes(@Query("shopId") shopId: Int, @Query("promotionId") promotionId: Int): Response<PromotionEngineIsMatchedUserScopesReturnCode>

    // Invite codes
    @GET("webapi/InviteCode/History")
    suspend fun getInviteHistory(
        @Query("memberId") memberId: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("recipientJoinStartTime") recipientJoinStartTime: Long,
        @Query("recipientJoinEndTime") recipientJoinEndTime: Long,
    ): Response<InviteHistoryResponse>

    /**
     * Times are Longs sent as plain digits, e.g. activityStartTime=100&activityEndTime=200.
     */
    @GET("webapi/InviteCode/PromoCode")
    suspend fun getInvitePromoCode(@Query("activityStartTime") activityStartTime: Long, @Query("activityEndTime") activityEndTime: Long): Response<InvitePromoCodeResponse>

    @GET("webapi/InviteCode/PromoCodeDetail")
    suspend fun getInvitePromoCodeDetail(@Query("activityStartTime") activityStartTime: Long, @Query("activityEndTime") activityEndTime: Long): Response<InvitePromoCodeDetailResponse>

    // Checkout
    @GET("webapi/QuickCheckout/OrderInfo")
    suspend fun getQuickCheckoutOrderInfo(
        @Query("memberId") memberId: Int,
        @Query("orderKey") orderKey: String?,
        @Query("orderSource") orderSource: String?,
        @Query("couponCode") couponCode: String?,
        @Query("paymentCode") paymentCode: String?,
        @Query("shoppingCartQTY") shoppingCartQTY: Int,
    ): Response<QuickCheckoutOrderInfoData>

    /**
     * The body is posted as JSON, e.g. {"memberId":42,"orderKey":"K1","paymentCode":"P1"}.
     */
    @POST("webapi/QuickCheckout/PaymentUrl")
    suspend fun requestQuickCheckoutPaymentUrl(@Body body: QuickCheckoutRequestBody): Response<ApiResponse>

    /**
     * A POST with no body: carrierParamId fills the path and carrierCode goes in the query, e.g.
     * POST webapi/Carrier/5?carrierCode=ABC1234.
     */
    @POST("webapi/Carrier/{carrierParamId}")
    suspend fun insertOrUpdateCarrierCode(@Path("carrierParamId") carrierParamId: Int, @Query("carrierCode") carrierCode: String): Response<ApiResponse>

    /**
     * A POST despite the get prefix; the sku ids are posted as one string, e.g. {"data":"1,2,3"}
     * for ids 1, 2 and 3.
     */
    @POST("webapi/SalePage/SellingQtyList")
    suspend fun getSellingQtyListNew(@Body body: SkuPostRawData): Response<SellingQtyListData>

    /**
     * scanCode is sent in the query exactly as given.
     */
    @GET("webapi/Scan")
    suspend fun getScanResult(@Query("shopId") shopId: Int, @Query("scanCode") scanCode: String): Response<ScanResultData>

    // Wish list
    @DELETE("webapi/TraceItem")
    suspend fun deleteTraceItem(@Query("memberId") memberId: Int, @Query("traceItemId") traceItemId: Int): ApiResponse
}
