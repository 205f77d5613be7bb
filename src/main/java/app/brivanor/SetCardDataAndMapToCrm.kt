/*
 * Turns a VIP member display link into a flow of the shop's CRM member card, loading three present
 * statuses along the way. The link is stored on the repository's member wrapper and saved as JSON
 * as soon as invoke is called. The non-VIP open-card, open-card and birthday present statuses are
 * each either fetched or replaced by an empty PresentStatus, depending on the enabled features and
 * VIP status. Once all three have values, they are stored on the member wrapper and saved. Only
 * then is the member card fetched, or a default card is emitted.
 */
package app.brivanor

import com.nineyi.data.model.brivanor.CrmShopMemberCard
import com.nineyi.data.model.brivanor.PresentStatus
import com.nineyi.data.model.brivanor.VipMemberDisplayLink
import com.nineyi.brivanor.v2.viewholder.PresentStatusWrapper
import flags.FeatureFlags
import displaycode.DisplayCodes
import feature.FeatureType
import gson.GsonHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import settings.AppSettings
import util.AppInfoUtils

class SetCardDataAndMapToCrm(private val viewModel: BrivaNorViewModelV3) {

    /**
     * The link is stored and saved when invoke runs, before anyone collects the returned flow; the
     * network work runs only on collection.
     */
    operator fun invoke(link: VipMemberDisplayLink): Flow<CrmShopMemberCard> {
        viewModel.brivaNorRepository.memberWrapper.vipMemberLink = link
        viewModel.brivaNorRepository.dataSaver.saveString(
            "com.nineyi.brivanor.v2.memberzonedatasaver.vipmemberdisplaylink",
            GsonHolder.gson.toJson(link)
        )

        val appSession = AppSettings.AppSession
        val locationMember = FeatureType.LocationMember
        val memberModule = FeatureType.MemberModule

        // Statuses that do not apply to this member fall back to an empty PresentStatus
        val nonVipPresentStatus =
            if (appSession.isFeatureEnabled(locationMember) || appSession.isFeatureEnabled(memberModule) && !viewModel.isVipMember()) {
                // Because && binds tighter than ||, this fetch runs whenever LocationMember is
                // enabled, whatever the VIP status; otherwise it needs MemberModule and a non-VIP
                // member.
                viewModel.brivaNorRepository.getNonVipOpenCardPresentStatus(appSession.getShopId(), AppInfoUtils.getAppVersionName())
            } else {
                flow { emit(PresentStatus()) }
            }
        // catch handles only errors raised upstream of it. Each source rethrows with its own code
        // ("004", "005", "006"), so the error shows which status failed.
        val nonVipOpenCardPresentStatus = nonVipPresentStatus.catch {
            throw viewModel
                .createDisplayCodeException(DisplayCodes.CdnErrorCode.ApiServer, "004")
        }

        // Example: LocationMember off, MemberModule on, member is VIP. The non-VIP status falls
        // back to empty, while this status and the birthday status are fetched.
        val openPresentStatus =
            if (appSession.isFeatureEnabled(locationMember) || appSession.isFeatureEnabled(memberModule) && viewModel.isVipMember()) {
                viewModel.brivaNorRepository.getOpenCardPresentStatus(appSession.getShopId(), AppInfoUtils.getAppVersionName())
            } else {
                flow {
                    emit(PresentStatus())
                }
            }
        val openCardPresentStatus =
            openPresentStatus.catch { throw viewModel.createDisplayCodeException(DisplayCodes.CdnErrorCode.ApiServer, "005") }

        val birthdayPresentStatus =
            if (appSession.isFeatureEnabled(locationMember) || appSession.isFeatureEnabled(memberModule) && viewModel.isVipMember()) {
                viewModel.brivaNorRepository.getBirthdayPresentStatus(appSession.getShopId(), AppInfoUtils.getAppVersionName())
            } else {
                flow { emit(PresentStatus()) }
            }
        val birthdayOpenCardPresentStatus =
            birthdayPresentStatus.catch { throw viewModel.createDisplayCodeException(DisplayCodes.CdnErrorCode.ApiServer, "006") }

        // combine emits only after every source has emitted at least once. Each empty fallback
        // emits exactly once, so it never holds this step back.
        return combine(
            nonVipOpenCardPresentStatus,
            openCardPresentStatus,
            birthdayOpenCardPresentStatus
        ) { wrapN, wrapO, wrapB ->
            PresentStatusWrapper().apply {
                this.nonVipOpenCardPresentStatus = wrapN
                this.openCardPresentStatus = wrapO
                this.birthdayPresentStatus = wrapB
            }
        }.flatMapConcat { wrapper ->
            viewModel.brivaNorRepository.memberWrapper.nonVipOpenCardStatus = wrapper.nonVipOpenCardPresentStatus
            viewModel.brivaNorRepository.memberWrapper.openCardStatus = wrapper.openCardPresentStatus
            viewModel.brivaNorRepository.memberWrapper.birthdayStatus = wrapper.birthdayPresentStatus
            // The three statuses are saved under fixed keys as Gson JSON, matching how the link
            // was saved above.
            viewModel.brivaNorRepository.dataSaver.saveString(
                "com.nineyi.brivanor.v2.memberzonedatasaver.nonvipopencardpresentstatus",
                GsonHolder.gson.toJson(wrapper.nonVipOpenCardPresentStatus)
            )
            viewModel.brivaNorRepository.dataSaver.saveString(
                "com.nineyi.brivanor.v2.memberzonedatasaver.opencardpresentstatus",
                GsonHolder.gson.toJson(wrapper.openCardPresentStatus)
            )
            viewModel.brivaNorRepository.dataSaver.saveString(
                "com.nineyi.brivanor.v2.memberzonedatasaver.birthdaypresentstatus",
                GsonHolder.gson.toJson(wrapper.birthdayPresentStatus)
            )
            // flatMapConcat collects each card flow to completion before handling the next
            // combined wrapper. A card fetch therefore always follows the status saves for its own
            // wrapper.
            if (FeatureFlags.isCrmEnabled()) {
                viewModel.brivaNorRepository.getShopMemberCard(AppSettings.AppSession.getShopId())
                    .catch { throw viewModel.createDisplayCodeException(DisplayCodes.CdnErrorCode.ApiServer, "007") }
            } else {
                // With the CRM flag off, no request is made and a default CrmShopMemberCard is
                // emitted instead.
                flow { emit(CrmShopMemberCard()) }
            }
        }
    }

}
