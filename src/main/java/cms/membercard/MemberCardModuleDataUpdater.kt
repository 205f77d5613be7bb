/*
 * Fills the CMS member-card module in one suspend call. update asks for the display settings,
 * member info, CRM tier and the shop's member card one after another. It hands them, with this
 * updater, to VipMemberSettingsUpdater, then runs MemberCardsDataUpdater on the personal info that
 * call returns. Each request takes its flow's first value, so a flow that ends empty throws
 * NoSuchElementException.
 */
package cms.membercard

import app.brivanor.CmsMemberCardMemberInfoFlow
import app.brivanor.CrmMemberTierFetcher
import app.brivanor.MemberPhotoUploader
import com.nineyi.data.model.brivanor.MemberInfoDataRoot
import com.nineyi.data.model.brivanor.VipMemberDisplaySettings
import com.nineyi.data.model.cms.model.data.CmsMemberCard
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import member.MemberCardHelper
import member.MemberPersonalInfo

/**
 * Holds the data of the CMS member-card module and fills it from the shop's member data.
 */
class MemberCardModuleDataUpdater(
    val memberCardHelper: MemberCardHelper?,
    val memberRepo: MemberPhotoUploader = MemberPhotoUploader(),
) {
    val cmsMemberCard = CmsMemberCard()
    var displaySettings: VipMemberDisplaySettings? = null

    suspend fun update(shopId: Int): CmsMemberCard {
        displaySettings = memberRepo.getVipMemberDisplaySettings(shopId).first()
        val memberInfo = CmsMemberCardMemberInfoFlow(shopId).first() as MemberInfoDataRoot
        val tier = flow { CrmMemberTierFetcher(this, shopId).fetch() }.first()
        val shopMemberCard = memberRepo.getShopMemberCard(shopId).first()
        val personalInfo = VipMemberSettingsUpdater(this)(memberInfo, tier, shopMemberCard, MemberPersonalInfo.from(memberInfo))
        MemberCardsDataUpdater(this)(personalInfo).first()
        // Each call returns the one cmsMemberCard this updater holds.
        return cmsMemberCard
    }
}
