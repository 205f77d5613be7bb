/*
 * Turns VIP link and present-status responses into values the UI can use, decides on tier retries
 * from the wrapper's CRM tier data, and normalises URLs to https.
 */
package app.brivanor

import android.content.Context
import com.nineyi.data.model.brivanor.PresentStatus
import com.nineyi.data.model.brivanor.VipMemberDisplayLink
import flags.FeatureFlags
import member.MemberCardHelper
import link.VipMemberLink
import link.VipMemberLinkBuilder
import member.MemberWrapper
import app.api.ApiReturnCode

class VipMemberMapper(val wrapper: MemberWrapper, val context: Context) {
    val memberCardHelper = MemberCardHelper(context)

    fun mapVipMemberLinks(link: VipMemberDisplayLink, source: VipMemberLinkBuilder.VipMemberSource): List<VipMemberLink>? {
        if (ApiReturnCode.API0001.name != link.returnCode) return null
        if (link.data.isNullOrEmpty()) return null
        // Null comes back for a code other than API0001 or when there is no data. Otherwise only
        // enabled entries whose toggles name MemberPersonalSection are kept, so the list may be
        // empty.
        return link.data?.mapNotNull { linkData ->
            if (linkData.isEnable && linkData.positionToggles?.contains("MemberPersonalSection") == true) {
                VipMemberLinkBuilder(source).also { it.linkData = linkData }
            } else {
                null
            }
        }
    }

    fun shouldRetryTier(): Boolean {
        val isTierUnavailable = wrapper.crmTierData?.Data == null || ApiReturnCode.API0003.toString() == wrapper.crmTierData?.ReturnCode
        // A retry happens only when the flag is on and tier data is present with a code other than
        // API0003. Missing Data alone blocks it.
        return FeatureFlags.isTierRetryEnabled().let { enabled ->
            enabled && !isTierUnavailable
        }
    }

    fun isPresentEnabled(status: PresentStatus?): Boolean {
        return if (status != null && "Success" == status.Message && status.Data?.EnablePresentBtn == true) {
            true
        } else {
            false
        }
    }

    fun toHttpsUrl(url: String?): String {
        val safeUrl = url.orEmpty()
        return when {
            safeUrl.startsWith("https:") || safeUrl.isEmpty() -> safeUrl
            safeUrl.startsWith("http://") -> safeUrl.replace("http://", "https://")
            else -> "https:$safeUrl"
        }
    }
}
