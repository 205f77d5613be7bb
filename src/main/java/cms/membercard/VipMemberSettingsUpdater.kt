/*
 * Copies member info, tier data and display settings onto the shared held card. It then picks the
 * background image and the trade-sum price for renewal or upgrade from the shop's tier list. The
 * personal info passed in is returned unchanged.
 */
package cms.membercard

import com.nineyi.data.model.brivanor.CrmMemberTierData
import com.nineyi.data.model.brivanor.CrmShopMemberCard
import com.nineyi.data.model.brivanor.MemberInfoDataRoot
import com.nineyi.brivanor.v2.level.ConditionType.TradesSum
import member.MemberPersonalInfo

/**
 * Updates the CMS member card with the VIP member settings.
 */
class VipMemberSettingsUpdater(
    private val holder : MemberCardModuleDataUpdater
) {
    suspend operator fun invoke(
        memberInfo: MemberInfoDataRoot,
        crmTierData: CrmMemberTierData,
        shopMemberCard: CrmShopMemberCard,
        personalInfo: MemberPersonalInfo
    ): MemberPersonalInfo {
        holder.cmsMemberCard.settings = holder.displaySettings
        holder.cmsMemberCard.fullName = memberInfo.data?.fullName.orEmpty()
        holder.cmsMemberCard.crmMemberTier = crmTierData.Data
        holder.cmsMemberCard.avatarUrl = personalInfo.avatarUrl

        val memberCardList = shopMemberCard.Data.MemberCardList
        // A missing tier or level counts as level 0; with no card at that level the background is
        // empty.
        val currentLevelMemberCard = memberCardList.find { it.Level == crmTierData.Data?.MemberCardLevel ?: 0 }

        holder.cmsMemberCard.bgImageUrl = currentLevelMemberCard?.ImagePath ?: ""
        // find takes the first qualifying card in list order, so with levels 1, 3, 2 and current
        // level 1 it picks 3.
        val nextCard = memberCardList.find { it.Level > (crmTierData.Data?.MemberCardLevel ?: 0) && (it.isHiddenLevel != true) }
        // If the only higher levels are hidden, this is false, so the else branch runs with a null
        // nextCard and a null price.
        val noNextCardMaxLevel = nextCard == null && (memberCardList.find { it.Level > (crmTierData.Data?.MemberCardLevel ?: 0) } == null)

        if (noNextCardMaxLevel) {
            // Get renew price
            val renewalPriceCondition = currentLevelMemberCard?.RenewConditionList?.find {
                // Only a condition whose Type equals the TradesSum name supplies the price.
                it.Type == TradesSum.name
            }
            holder.cmsMemberCard.renewalOrUpgradePrice = renewalPriceCondition?.Value
        } else {
            // Get upgrade price
            val upgradePriceCondition = nextCard?.UpgradeConditionList?.find {
                it.Type == TradesSum.name
            }
            holder.cmsMemberCard.renewalOrUpgradePrice = upgradePriceCondition?.Value
        }

        return personalInfo
    }
}
