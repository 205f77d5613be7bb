/*
 * Tests MemberCardModuleDataUpdater directly. After launch, each test overrides routes and calls
 * update for shop 1, then checks the returned card's fields and the default card code that
 * MemberCardHelper stores in its preferences. One test checks the start screen's card line
 * instead.
 */
package cms

import app.AppTest
import cms.membercard.MemberCardModuleDataUpdater
import kotlinx.coroutines.runBlocking
import member.MemberCardHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MemberCardModuleTest : AppTest() {
    /**
     * runBlocking lets update finish before any assertion. Only server routes and preferences
     * carry over between calls.
     */
    private fun update() = runBlocking { MemberCardModuleDataUpdater(MemberCardHelper(activity)).update(1) }

    private fun storedCode() = MemberCardHelper(activity).sharedPreferences.getString(MemberCardHelper.DEFAULT_CARD_CODE, null)

    private fun tier(level: Int) = server.route("GET /webapi/Crm/MemberTier?shopId=1", """{"ReturnCode":"API0001","Data":{"MemberCardLevel":$level}}""")

    @Test
    fun theStartScreenShowsTheFilledCard() {
        launch()
        // The whole card line is one TextView text, so the name, tier image, price, code, points
        // and wallet must all match together.
        assertTrue(screen().contains("Mei Lin · tier image /tiers/silver.png · price to renew or upgrade 10000.0 · card VIP-0042 · points 1200 · wallet 300"))
        assertEquals("VIP-0042", storedCode())
    }

    @Test
    fun thePriceIsTheRenewalAtTheTopLevelElseTheNextVisibleLevelsUpgrade() {
        launch()
        tier(2)
        update().let {
            assertEquals(8000.0, it.renewalOrUpgradePrice)
            assertEquals("/tiers/gold.png", it.bgImageUrl)
        }
        // At level 2 the renewal price is used, 8000. With level 1 and these cards, level 2 is
        // hidden, so level 3 counts, and its TradesSum value of 20000 is taken while the Count
        // condition is skipped.
        tier(1)
        server.route("GET /webapi/Crm/ShopMemberCard?shopId=1", """{"Data":{"MemberCardList":[
            {"Level":1,"RenewConditionList":[{"Type":"TradesSum","Value":3000}]},
            {"Level":2,"isHiddenLevel":true,"UpgradeConditionList":[{"Type":"TradesSum","Value":9000}]},
            {"Level":3,"UpgradeConditionList":[{"Type":"Count","Value":4},{"Type":"TradesSum","Value":20000}]}]}}""")
        assertEquals(20000.0, update().renewalOrUpgradePrice)
    }

    @Test
    fun aSignedOutMemberKeepsTheCardUnchanged() {
        // When signed out, the name is still filled in, but the default card and points stay null.
        server.settings.addProperty("isLogin", false)
        launch()
        val card = update()
        assertEquals("Mei Lin", card.fullName)
        assertNull(card.memberDefaultCard)
        assertNull(card.point)
    }

    @Test
    fun noDetailsAreFetchedWhenPointsAndStoredValueAreHidden() {
        launch()
        // With points and stored value both hidden, Details is never called. The card still keeps
        // its image URL in the "//" form.
        server.route("GET /webapi/MemberZone/VipMemberDisplaySettings?shopId=1", """{"IsShowLoyaltyPointInfo":false,"isEnableStoredValue":false}""")
        val before = server.requests.size
        val card = update()
        assertFalse(server.requests.drop(before).any { it.path == "/webapi/MemberCard/Details" })
        assertEquals("//img.shop.test/cards/gold.png", card.memberDefaultCard!!.imageUrl)
        assertNull(card.point)
    }

    @Test
    fun noMatchingDetailEmptiesTheStoredCardCode() {
        launch()
        // No detail matches the card code, so points stay null and the stored default code is
        // emptied.
        server.route("POST /webapi/MemberCard/Details", """{"data":[{"code":"OTHER","point":5}]}""")
        assertNull(update().point)
        assertEquals("", storedCode())
    }
}
