package link

import com.nineyi.data.model.brivanor.VipMemberDisplayLinkData

/** One VIP member link of the member zone. */
interface VipMemberLink {
    val linkData: VipMemberDisplayLinkData?
}

class VipMemberLinkBuilder(val source: VipMemberSource) : VipMemberLink {
    override var linkData: VipMemberDisplayLinkData? = null

    enum class VipMemberSource { BrivaNor }
}
