/*
 * Tests the member zone screen from start to finish. Each test starts from the sample data,
 * replaces single routes through server.route or info, and then launches or calls refreshBrivaNor
 * followed by settle. It then checks visible texts, recorded requests, dialogs, toasts, view-model
 * values and stored preferences. Routes stay on the server for the rest of a test, so a later
 * refresh still sees every earlier override.
 */
package app

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import com.nineyi.brivanor.R
import com.nineyi.brivanor.v3.BrivaNorFragmentV3
import java.io.ByteArrayInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MemberZoneTest : AppTest() {
    /**
     * The key includes the query, so it is the exact "METHOD path" match that the server tries
     * before the path-only key.
     */
    private val memberInfo = "GET /webapi/MemberZone/VipMemberInfo?shopId=1"

    /**
     * The defaults give a VIP member named Mei Lin with card VIP-0042 and photo /photos/42.jpg, so
     * a test names only the field it changes. The message is what an API0003 reply is expected to
     * toast.
     */
    private fun info(returnCode: String = "API0001", name: String = "Mei Lin", vip: Boolean = true, photo: String = "/photos/42.jpg") =
        server.route(memberInfo, """{"returnCode":"$returnCode","message":"Tier is being worked out","data":{"fullName":"$name",
            "isVipMember":$vip,"memberCardId":7,"memberCardCode":"VIP-0042","photoPath":"$photo"}}""")

    @Test
    fun opensTheMemberZoneWithTheMembersRecords() {
        launch()
        val screen = screen()
        // screen returns one string per visible TextView, so each entry must equal a whole text
        // rather than a fragment of one. containsAll ignores order.
        assertTrue(screen.containsAll(listOf("Mei Lin", "Card VIP-0042 (https://img.shop.test/cards/gold.png)",
            "Points 1200 · Stamps 5", "Photo /photos/42.jpg", "VIP open-card gift", "My coupons", "Purchase history")))
        assertFalse(screen.contains("Hidden link"))
        // The card details body names the member id and the card code from member info. first
        // throws if no such request was sent.
        assertEquals("""{"memberId":42,"cardIds":["VIP-0042"]}""",
            server.requests.first { it.path == "/webapi/MemberCard/Details" }.body.readUtf8())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress).visibility)

        // This reply leaves out the card fields and returns a non-VIP member. The screen must
        // still be rebuilt with the new name and photo.
        server.route(memberInfo, """{"returnCode":"API0001","data":{"fullName":"Ada Noor","isVipMember":false,"photoPath":"/photos/ada.jpg"}}""")
        fragment.refreshBrivaNor()
        settle()
        assertTrue(screen().containsAll(listOf("Ada Noor", "Photo /photos/ada.jpg")))
    }

    @Test
    fun aPhantomMemberIsToldSoAndNothingLoads() {
        // The reply uses "Data" with a capital D. A true answer must show the phantom notice and
        // stop the display-link request, which is checked by prefix because its query carries the
        // account id.
        server.route("GET /webapi/MemberZone/IsPhantomMember", """{"Data":true}""")
        launch()
        assertTrue(screen().contains(activity.getString(R.string.phantom_member)))
        assertFalse(sent().any { it.startsWith("GET /cdn/MemberZone/VipMemberDisplayLink") })
    }

    @Test
    fun aSignedOutMemberGetsOnlyStampPoints() {
        // AppRun.launch writes this into the settings store before the activity starts, so the app
        // starts signed out.
        server.settings.addProperty("isLogin", false)
        launch()
        // When signed out, points read 0 but stamps still come through, and no MemberCard request
        // is made.
        assertTrue(screen().contains("Points 0 · Stamps 5"))
        assertFalse(screen().contains("Mei Lin"))
        assertFalse(sent().any { it.contains("MemberCard/") })

        // A 500 from StampPoint must not block the rest: the enabled link toggled for
        // MemberPersonalSection still appears.
        server.route("GET /webapi/MemberZone/StampPoint?memberId=42", null, 500)
        server.route("GET /cdn/MemberZone/VipMemberDisplayLink?accountId=42",
            """{"returnCode":"API0001","data":[{"isEnable":true,"positionToggles":["MemberPersonalSection"],"title":"Gift cards"}]}""")
        fragment.refreshBrivaNor()
        settle()
        assertTrue(screen().contains("Gift cards"))
    }

    @Test
    fun theVipMemberReturnCodeDecidesToastAndLinks() {
        // API0003 toasts the reply's message and keeps the links. A later API0002 must drop the
        // "My coupons" link.
        info(returnCode = "API0003")
        launch()
        assertEquals("Tier is being worked out", ShadowToast.getTextOfLatestToast())
        assertTrue(screen().contains("My coupons"))

        info(returnCode = "API0002")
        fragment.refreshBrivaNor()
        settle()
        assertFalse(screen().contains("My coupons"))
    }

    @Test
    fun eachFailingRequestShowsItsDisplayCodeAndRetryReloads() {
        launch()
        // Each pair links a route to the middle of the expected display code. For example, broken
        // member info should give "BrivaNor-ApiServer-001-00".
        val failures = listOf(
            memberInfo to "ApiServer-001",
            "GET /webapi/MemberZone/VipMemberDisplaySettings?shopId=1" to "ApiServer-002",
            "GET /cdn/MemberZone/VipMemberDisplayLink?accountId=42" to "CDN-003",
            "GET /webapi/MemberZone/BalanceStatus?shopId=1" to "ApiServer-008",
            "GET /cdn/MemberZone/SettingList?shopId=1" to "CDN-001",
            "GET /cdn/Promotion/List" to "CDN-002",
        )
        for ((route, code) in failures) {
            // The sample answer is taken out and put back after the round, so only one route is
            // broken at a time.
            val answer = server.routes.remove(route)
            // This answers with a bare JSON string where the app reads an object.
            server.route(route, "\"broken\"")
            fragment.refreshBrivaNor()
            settle()
            assertEquals("Something went wrong (BrivaNor-$code-00).", shadowOf(dialog()).message)
            server.routes.add(route, answer)
        }
        // The retry button must reload everything, so the changed name appears only if the
        // positive button really refetches.
        info(name = "Mei Lin Chen")
        click(AlertDialog.BUTTON_POSITIVE)
        assertTrue(screen().contains("Mei Lin Chen"))
    }

    @Test
    fun theUpdateButtonOpensTheStorePage() {
        // A failing display link brings up the error dialog. Its neutral button is expected to
        // open the app's store page.
        server.route("GET /cdn/MemberZone/VipMemberDisplayLink?accountId=42", null, 500)
        launch()
        click(AlertDialog.BUTTON_NEUTRAL)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=com.nineyi.brivanor", intent.dataString)
    }

    @Test
    fun thePresentStatusesFollowTheFeatureSwitches() {
        launch()
        // Each case gives the switched-on feature, the VIP flag and the present endpoints
        // expected, sorted and space-joined. For example, LocationMember for a non-VIP member
        // fetches Birthday, NonVipOpenCard and OpenCard, while None fetches nothing.
        val cases = listOf(
            Triple("LocationMember", false, "Birthday NonVipOpenCard OpenCard"),
            Triple("MemberModule", true, "Birthday OpenCard"),
            Triple("MemberModule", false, "NonVipOpenCard"),
            Triple("None", true, ""),
        )
        server.route("GET /webapi/Present/NonVipOpenCard", """{"Message":"Success","Data":{"EnablePresentBtn":true}}""")
        for ((feature, vip, fetched) in cases) {
            // commit writes synchronously, so the refresh below already reads these switches.
            prefs().edit().putBoolean("feature.LocationMember", feature == "LocationMember")
                .putBoolean("feature.MemberModule", feature == "MemberModule").commit()
            info(vip = vip)
            // Only requests made after this count are checked, so earlier rounds do not leak into
            // the comparison.
            val before = server.requests.size
            fragment.refreshBrivaNor()
            settle()
            val presents = server.requests.drop(before).map { it.path!! }.filter { it.startsWith("/webapi/Present/") }
            // A path like "/webapi/Present/OpenCard?x=1" reduces to "OpenCard".
            assertEquals(fetched, presents.map { it.substringAfter("Present/").substringBefore('?') }.sorted().joinToString(" "))
        }
    }

    @Test
    fun logOutSignsTheMemberOutAfterTheLogoutCall() {
        launch()
        activity.findViewById<View>(R.id.logout).performClick()
        // The logout call must ask for text/html. isLogin is read with a default of true, so a
        // false value proves it was written.
        click(AlertDialog.BUTTON_POSITIVE)
        assertEquals("text/html", server.requests.first { it.path == "/login/Logout" }.getHeader("Accept"))
        assertFalse(prefs().getBoolean("isLogin", true))
        assertFalse(screen().contains("Mei Lin"))
    }

    /**
     * Acts like the photo picker returning: the bytes are served from a content URI handed to
     * onActivityResult with the fragment's REQUEST_CODE.
     */
    private fun pickPhoto(bytes: ByteArray) {
        val uri = Uri.parse("content://photos/1")
        shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes))
        @Suppress("DEPRECATION")
        fragment.onActivityResult(BrivaNorFragmentV3.REQUEST_CODE, Activity.RESULT_OK, Intent().setData(uri))
        settle()
    }

    @Test
    fun aPickedPhotoIsUploadedAndShown() {
        launch()
        // Set before the pick so that the reload after uploading shows the new path.
        info(photo = "/photos/42-new.jpg")
        pickPhoto(byteArrayOf(1, 2, 3))
        // uploads holds only the multipart "file" part under the upload path. The rest of the body
        // must carry the current photo path.
        assertEquals(listOf<Byte>(1, 2, 3), server.uploads["/s3/member-photos"]!!.toList())
        assertTrue(server.requests.first { it.path == "/s3/member-photos" }.body.readUtf8().contains("photos/42.jpg"))
        assertTrue(screen().contains("Photo /photos/42-new.jpg"))
    }

    @Test
    fun aRefusedUploadEndsLoadingAndAFailedOneReportsSubCode99() {
        val uploadData = "GET /webapi/MemberPhoto/UploadData?shopId=1&fileType=jpg"
        launch()
        // The first refusal has a non-API0001 code and the second an empty upload URL. Both must
        // end loading and upload nothing.
        for (refusal in listOf("""{"returnCode":"API0002","data":{"uploadUrl":"/s3/member-photos"}}""", """{"returnCode":"API0001","data":{"uploadUrl":""}}""")) {
            server.route(uploadData, refusal)
            pickPhoto(byteArrayOf(1))
            assertFalse(fragment.viewModel.loadingState.value!!.isLoading)
            assertTrue(server.uploads.isEmpty())
        }
        server.route(uploadData, """{"returnCode":"API0001","data":{"uploadUrl":"/s3/member-photos"}}""")
        // A 403 from the upload endpoint must surface as sub-code 99, keep the HTTP status, and be
        // toasted with the display code.
        server.route("POST /s3/member-photos", """{"Message":"denied"}""", 403)
        pickPhoto(byteArrayOf(1))
        val result = fragment.viewModel.uploadResult.value!!
        assertEquals("BrivaNor-AWS-001-99", result.displayCode)
        assertEquals(403, result.httpCode)
        assertEquals("Upload failed (BrivaNor-AWS-001-99)", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun removingThePhotoClearsItOnlyWhenTheServerAgrees() {
        launch()
        // API0002 must keep the photo and toast the failure. API0001 clears it, which leaves a
        // text of exactly "Photo " with an empty path.
        server.route("DELETE /webapi/MemberPhoto/42", """{"returnCode":"API0002"}""")
        activity.findViewById<View>(R.id.remove_photo).performClick()
        settle()
        assertEquals("The photo could not be removed", ShadowToast.getTextOfLatestToast())
        assertTrue(screen().contains("Photo /photos/42.jpg"))

        server.route("DELETE /webapi/MemberPhoto/42", """{"returnCode":"API0001"}""")
        activity.findViewById<View>(R.id.remove_photo).performClick()
        settle()
        assertEquals("Photo removed", ShadowToast.getTextOfLatestToast())
        assertTrue(screen().contains("Photo "))
    }

    @Test
    fun agreeingToLineBindingFetchesTheChannelId() {
        launch()
        // No channel id exists until the member agrees in the binding dialog.
        assertNull(fragment.viewModel.lineChannelId.value)
        activity.findViewById<View>(R.id.bind_line).performClick()
        settle()
        click(AlertDialog.BUTTON_POSITIVE)
        assertEquals("1650012345", fragment.viewModel.lineChannelId.value)
    }

    @Test
    fun theVipMemberItemIsKeptAfterTheLoad() {
        launch()
        // The VipMemberItem query carries the app version and the isNewVersion flag. The reply is
        // kept verbatim as JSON in the "vip_member" preferences.
        assertTrue(sent().contains("GET /webapi/MemberZone/VipMemberItem?shopId=1&vipMemberId=42&type=2&appVersion=3.0.0&isNewVersion=true"))
        val kept = activity.getSharedPreferences("vip_member", 0).getString("com.nineyi.vipmember.item", null)
        assertEquals("""{"BirthdayMonth":5}""", kept)
    }
}
