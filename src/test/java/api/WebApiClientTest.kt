/*
 * Checks, against a test server, that each client call sends the expected method, path and query,
 * and posts the expected JSON body. Each check routes a canned answer whose Data field is the
 * route text, then runs the call blocking. It then compares Data with that route, so a call that
 * sends a different path or query does not read the route back. Bodies are compared with the last
 * request the server recorded. The last two tests use failing routes to show which calls return a
 * raw Response and which throw HttpException.
 */
package api

import api.coroutines.*
import app.AppTest
import com.nineyi.data.model.ApiResponse
import com.nineyi.data.model.brivanor.*
import com.nineyi.data.model.ecoupon.v2.CouponChannel
import com.nineyi.data.model.ecoupon.v2.CouponSort
import com.nineyi.data.model.ecoupon.v2.CouponType
import com.nineyi.data.model.px.QuickCheckoutRequestBody
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import promotion.PromotionSource
import retrofit2.HttpException

/** Each call, wired as the app wires it, returns the stand-in's record for its route and sends its arguments. */
@RunWith(RobolectricTestRunner::class)
class WebApiClientTest : AppTest() {
    /**
     * Runs launch from AppTest before each test, ahead of any routing below.
     */
    @Before
    fun start() = launch()

    /**
     * Registers the answer before running the request, so the reply is in place when the call goes
     * out. runBlocking waits for the suspend call to finish. The default answer uses capitalized
     * ReturnCode and Data keys.
     */
    private fun <T> call(route: String, answer: String = """{"ReturnCode":"API0001","Data":"$route"}""", request: suspend () -> T): T {
        server.route(route, answer)
        return runBlocking { request() }
    }

    /** [route] holds the path and query the call must send; [body] what it must post. */
    private fun check(route: String, body: String? = null, request: suspend () -> Any?) {
        // The cast means only calls whose result is an ApiResponse fit here. The route text comes
        // back in Data only through the answer registered for that route.
        assertEquals(route, (call(route, request = request) as ApiResponse).Data!!.asString)
        // Read after the call returns, so last() is this call's request; skipped when no body is
        // expected.
        body?.let { assertEquals(it, server.requests.last().body.readUtf8()) }
    }

    @Test
    fun memberCards() {
        // Both card-setting calls post to SetDefault: this body carries cardCode, and the next one
        // carries only memberCardId.
        check("POST /webapi/MemberCard/SetDefault", """{"memberCardId":7,"cardCode":"VIP-0042"}""") { bindMemberCard(MemberBindCardRequestBody(7, "VIP-0042")) }
        check("POST /webapi/MemberCard/SetDefault", """{"memberCardId":8}""") { setDefaultMemberCard(MemberDefaultCardSettingRequestBody(8)) }
        check("POST /webapi/MemberCard/Unbind", """{"memberCardId":7}""") { unbindMemberCard(MemberCardUnbindRequestBody(7)) }
        check("GET /webapi/MemberCard/OperationSettings") { MemberCardOperationSettingsRequest().execute() }
        // The request adds source=AndroidApp itself; the caller passes only the card id.
        check("GET /webapi/MemberCard/7/PrivacyPolicy?source=AndroidApp") { MemberCardPrivacyPolicyRequest(7).execute() }
        check("POST /webapi/MemberCard/7/ForgottenSms") { ForgottenMembershipCardSmsRequest(7).execute() }
        check("POST /webapi/MemberCard/7/ForgottenVoice") { ForgottenMembershipCardVoiceRequest(7).execute() }
        // Runs outside check because the result is a typed detail model. No answer is routed here,
        // so point 1200 comes from the server's standing answer for Details.
        val details = runBlocking { MemberCardsDetailRequest(MemberCardsDetailRequestBody(42, listOf("VIP-0042"))).execute() }
        assertEquals(1200, details.data!![0].point)
        assertEquals("""{"memberId":42,"cardIds":["VIP-0042"]}""", server.requests.last().body.readUtf8())
    }

    @Test
    fun memberInfo() {
        check("GET /webapi/Member/42") { FetchMemberInfoCoroutine(42) }
        check("GET /webapi/Member/42/RefereeProfile") { AppRefereeProfileCoroutine(42) }
        check("GET /webapi/Member/42/SelectedRetailStore") { getMemberSelectedRetailStore(42) }
        check("GET /webapi/Member/42/PxPayPlusUpgradeStatus") { PxPayPlusUpgradeStatusCoroutine(42) }
        // This answer uses lower-case returnCode and data keys, which match the member info model
        // rather than ApiResponse.
        val info = call("GET /webapi/Member/Info", """{"returnCode":"API0001","data":{"fullName":"Mei Lin"}}""") { MemberInfoRequest().execute() }
        assertEquals("Mei Lin", info.data!!.fullName)
    }

    @Test
    fun memberPhoto() {
        // photoPath is sent verbatim in the query, here 42.jpg.
        val start = call("POST /webapi/MemberPhoto/StartUpload?memberId=42&photoPath=42.jpg",
            """{"returnCode":"API0001","data":{"uploadUrl":"/s3/member-photos"}}""") { startUploadMemberPhoto(42, "42.jpg") }
        assertEquals("/s3/member-photos", start.data!!.uploadUrl)
        check("GET /webapi/MemberPhoto/CheckUpload?memberId=42") { checkMemberPhotoUpload(42) }
        // The answer holds only returnCode; the member id travels in the path.
        val removed = call("DELETE /webapi/MemberPhoto/42", """{"returnCode":"API0001"}""") { RemoveMemberPhotoRequest(42).execute() }
        assertEquals("API0001", removed.returnCode)
    }

    @Test
    fun rewardPoints() {
        check("GET /webapi/RewardPoint/List?memberId=42") { RewardPointListCoroutine(42) }
        check("GET /webapi/RewardPoint/9") { RewardPointDetailCoroutine(9) }
        check("GET /webapi/RewardPoint/Member/9") { MemberRewardPointRequest(9).execute() }
        // The phone number is a JSON string in the body, and the point count a number.
        check("POST /webapi/RewardPoint/Transfer", """{"receiverCellPhone":"0912000111","point":50}""") { transferPoint(TransferPointRequestBody("0912000111", 50)) }
    }

    @Test
    fun shopMedia() {
        check("GET /webapi/Activity/3?shopId=1") { ActivityDetailCoroutine(3, 1) }
        check("GET /webapi/Album/4") { AlbumDetailCoroutine(4) }
        // Arguments map by position: (1, 2, 20) become shopId, page and perPage.
        check("GET /webapi/Album/List?shopId=1&page=2&perPage=20") { AlbumListCoroutine(1, 2, 20) }
        check("GET /webapi/Video/List?shopId=1&page=2&perPage=20") { VideoListRequest(1, 2, 20).execute() }
    }

    @Test
    fun eCoupons() {
        check("GET /webapi/ECoupon/AvailableLocations?shopId=1&couponId=77") { WebApiClient.getAvailableLocationsByECouponId(1, 77) }
        check("GET /cdn/ECoupon/Availability?shopId=1&couponId=77&filterType=") { WebApiClient.getCouponAvailability(1, 77, CouponType.All) }
        check("GET /cdn/ECoupon/FilterSettings?shopId=1") { WebApiClient.getCouponFilterSettings(1) }
        // Arguments are sent in call order; CouponType.ECoupon becomes couponSubType=ECoupon and
        // CouponChannel.Online becomes filterKey=Online.
        check("GET /cdn/ECoupon/List?shopId=1&pageIndex=0&pageLimit=20&couponType=1&couponSubType=ECoupon&availableFrom=100&filterKey=Online&availableTo=200&sort=ExpireDate") {
            WebApiClient.getCouponList(1, 0, 20, 1, CouponType.ECoupon, 100, CouponChannel.Online, 200, CouponSort.ExpireDate)
        }
        // The shop id is part of the path here, not the query.
        check("GET /cdn/ECoupon/NewCouponCenterSwitch/1") { getNewCouponCenterSwitch(1) }
    }

    @Test
    fun storeLocationsAndStock() {
        check("GET /webapi/Location/CityAreaList?shopId=1") { WebApiClient.getShopCityAreaList(1) }
        // The null lng is left out, so lat=25.03 is the only coordinate sent.
        check("GET /webapi/Location/List?shopId=1&lat=25.03") { WebApiClient.getShopLocationList(1, 25.03, null) }
        check("GET /webapi/Location/ByArea?shopId=1&cityId=2&areaId=3&pageIndex=0") { WebApiClient.getShopLocationListByArea(1, 2, 3, 0) }
        check("GET /webapi/Location/ByCity?shopId=1&cityId=2&areaId=3&pageIndex=0") { WebApiClient.getLocationListByCity(1, 2, 3, 0) }
        check("GET /webapi/Location/Oversea?shopId=1&cityId=2&areaId=3") { WebApiClient.getOverseaLocationList(1, 2, 3) }
        // 5000000000 is beyond Int range, so skuId must travel as a Long without truncation.
        check("GET /cdn/Location/OverseaStoreStock?shopId=1&skuId=5000000000") { getOverseaStoreStock(1, 5000000000) }
    }

    @Test
    fun promotions() {
        // getReturnCode=list is added by the client; the caller passes only the shop and promotion
        // ids.
        check("GET /cdn/Promotion/AdditionalInfo?shopId=1&promotionId=8&getReturnCode=list") { WebApiClient.getPromotionAdditionalInfo(1, 8) }
        // The null fourth argument is dropped, so the query goes straight from pageIndex to
        // timeStamp.
        check("GET /cdn/Promotion/EngineDetail?shopId=1&promotionId=8&pageIndex=0&timeStamp=123") { WebApiClient.getPromotionEngineDetail(1, 8, 0, null, 123) }
        check("GET /cdn/Promotion/TabList?shopId=1") { WebApiClient.getPromotionTabList(1) }
        // The null eighth argument is dropped, and PromotionSource.ShoppingCart is sent as
        // ShoppingCart.
        check("GET /cdn/Promotion/DiscountList?shopId=1&pageIndex=0&memberId=42&pageSize=20&cartTotalPrice=500&promotionType=Discount&memberTierId=T1&getReturnCode=list&promotionSource=ShoppingCart") {
            WebApiClient.getShopPromotionDiscountList(1, 0, "42", 20, 500, "Discount", "T1", null, PromotionSource.ShoppingCart)
        }
        check("GET /webapi/Promotion/IsMatchedUserScopes?shopId=1&promotionId=8") { WebApiClient.isMatchedUserScopes(1, 8) }
        // Sale page filters appear in call order: categoryId=3, sortType=1, keyword=tea.
        check("GET /cdn/Promotion/EngineSalePageList?shopId=1&pageIndex=0&pageSize=20&categoryId=3&sortType=1&keyword=tea") {
            getPromotionEngineSalePageList(1, 0, 20, 3, 1, "tea")
        }
    }

    @Test
    fun inviteCodes() {
        // memberId is a string here, while the join times are Longs.
        check("GET /webapi/InviteCode/History?memberId=42&pageIndex=0&pageSize=20&recipientJoinStartTime=100&recipientJoinEndTime=200") {
            WebApiClient.getInviteHistory("42", 0, 20, 100, 200)
        }
        check("GET /webapi/InviteCode/PromoCode?activityStartTime=100&activityEndTime=200") { WebApiClient.getInvitePromoCode(100, 200) }
        check("GET /webapi/InviteCode/PromoCodeDetail?activityStartTime=100&activityEndTime=200") { WebApiClient.getInvitePromoCodeDetail(100, 200) }
    }

    @Test
    fun checkout() {
        // The null orderSource is omitted, so the query jumps from orderKey to couponCode.
        check("GET /webapi/QuickCheckout/OrderInfo?memberId=42&orderKey=K1&couponCode=C1&paymentCode=P1&shoppingCartQTY=2") {
            QuickCheckoutOrderInfoCoroutine(42, "K1", null, "C1", "P1", 2)
        }
        check("POST /webapi/QuickCheckout/PaymentUrl", """{"memberId":42,"orderKey":"K1","paymentCode":"P1"}""") {
            QuickCheckoutPaymentUrlRequest(QuickCheckoutRequestBody(42, "K1", "P1")).execute()
        }
        check("GET /cdn/ShopPay/ShippingTypeDisplaySettings?shopId=1&memberId=42") { WebApiClient.getShopPayShippingTypeDisplaySettingList(1, "42") }
        check("POST /webapi/Carrier/5?carrierCode=ABC1234") { CarrierCodeUpdateRequest(5, "ABC1234").execute() }
        // The list 1, 2, 3 is posted as one comma-joined string under data.
        check("POST /webapi/SalePage/SellingQtyList", """{"data":"1,2,3"}""") { SellingQtyListNewCoroutine(mutableListOf(1, 2, 3)) }
        check("GET /webapi/Scan?shopId=1&scanCode=QR1") { ScanResultCoroutine(1, "QR1") }
    }

    @Test
    fun wishList() {
        // A DELETE with both ids in the query.
        check("DELETE /webapi/TraceItem?memberId=42&traceItemId=6") { deleteTraceItem(42, 6) }
        check("GET /cdn/TraceItem/CollectionIds?shopId=1&memberId=42") { WebApiClient.getMemberCollectionIds(1, "42") }
    }

    @Test
    fun crmTierIsHandedBackRaw() {
        // No route is set first, so MemberCardLevel 1 comes from the server's standing answer.
        val response = runBlocking { WebApiClient.getCrmMemberTier2(1) }
        assertEquals(1, response.body()!!.Data.MemberCardLevel)
        // Routes a 500 with no answer body; getCrmMemberTier2 still returns the Response with code
        // 500 instead of throwing.
        server.route("GET /webapi/Crm/MemberTier?shopId=1", null, 500)
        assertEquals(500, runBlocking { WebApiClient.getCrmMemberTier2(1) }.code())
    }

    @Test
    fun aFailedResponseMakesHandleResponseThrow() {
        // The same kind of 500 here makes AppRefereeProfileCoroutine throw an HttpException that
        // carries the code.
        server.route("GET /webapi/Member/42/RefereeProfile", """{"Message":"no"}""", 500)
        val error = assertThrows(HttpException::class.java) { runBlocking { AppRefereeProfileCoroutine(42) } }
        assertEquals(500, error.code())
    }
}
