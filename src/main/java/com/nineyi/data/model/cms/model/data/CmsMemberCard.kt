/*
 * A mutable holder of the CMS member-card module's values, kept by MemberCardModuleDataUpdater and
 * read by the fragment. Texts start empty and numbers start null; the fragment prints "-" for a
 * null price, default-card code, point or wallet amount.
 */
package com.nineyi.data.model.cms.model.data

import com.nineyi.data.model.brivanor.CrmMemberTierData
import com.nineyi.data.model.brivanor.VipMemberDisplaySettings

/** What the CMS member-card module shows. */
class CmsMemberCard {
    var settings: VipMemberDisplaySettings? = null
    var fullName: String = ""
    var crmMemberTier: CrmMemberTierData.Tier? = null
    var avatarUrl: String = ""
    var bgImageUrl: String = ""
    var renewalOrUpgradePrice: Double? = null
    var memberDefaultCard: MemberCard? = null
    var point: Int? = null
    var pointToDollars: Int? = null
    var walletAmount: Int? = null
}

data class MemberCard(val id: Int?, val code: String?, val imageUrl: String)
