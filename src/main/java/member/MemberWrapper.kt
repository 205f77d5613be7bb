/*
 * Holds member zone results in mutable fields that nothing here loads, so each keeps its default
 * until a caller assigns it.
 */
package member

import com.nineyi.data.model.brivanor.CrmMemberTierData
import com.nineyi.data.model.brivanor.CrmShopMemberCard
import com.nineyi.data.model.brivanor.MemberInfoDataRoot
import com.nineyi.data.model.brivanor.MemberTierCalculateDescription
import com.nineyi.data.model.brivanor.PresentStatus
import com.nineyi.data.model.brivanor.VipMemberDisplayLink
import com.nineyi.data.model.brivanor.VipMemberDisplaySettings

/** Everything the member zone has loaded for the signed-in member. */
class MemberWrapper {
    /**
     * The non-null fields start as empty instances, so readers need no null check.
     */
    var memberPersonalInfoWrapper = MemberPersonalInfo()
    var vipMemberData = MemberInfoDataRoot()
    /**
     * The nullable fields start as null, and readers must handle that.
     */
    var displaySettings: VipMemberDisplaySettings? = null
    var crmTierData = CrmMemberTierData()
    var crmShopMemberCard: CrmShopMemberCard? = null
    var vipMemberLink: VipMemberDisplayLink? = null
    var nonVipOpenCardStatus: PresentStatus? = null
    var openCardStatus: PresentStatus? = null
    var birthdayStatus: PresentStatus? = null
    var tierDescription: MemberTierCalculateDescription? = null
    var isLineBindingEnabled = false
}
