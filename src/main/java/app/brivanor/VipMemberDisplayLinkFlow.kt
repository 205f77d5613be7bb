/*
 * Builds the VIP display-link flow from the member's VIP return code. API0001 keeps the fetched
 * link, API0003 keeps it and also posts its message as a toast, and any other code swaps in one
 * empty link.
 */
package app.brivanor

import app.api.ApiReturnCode
import settings.AppSettings
import displaycode.DisplayCodes.CdnErrorCode
import member.MemberWrapper
import com.nineyi.data.model.brivanor.VipMemberDisplayLink
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class VipMemberDisplayLinkFlow(
    private val viewModel: BrivaNorViewModelV3
) {
    suspend operator fun invoke(result: MemberWrapper): Flow<VipMemberDisplayLink?> {
        val vipMemberData = result.vipMemberData
        // Errors from this flow are rethrown as the CDN display-code exception "003".
        var vipMemberDisplay = viewModel.brivaNorRepository.getVipMemberDisplayLink(AppSettings.getAccountId())
            .catch {
                throw viewModel.createDisplayCodeException(CdnErrorCode.CDN, "003")
            }

        when (vipMemberData.returnCode) {
            ApiReturnCode.API0001.toString() -> {
                // keep the fetched display link
            }
            ApiReturnCode.API0003.toString() -> {
                // A null message posts no toast, but the fetched link is still returned.
                vipMemberData.message?.let {
                    viewModel.toastLiveData.value.postValue(ShowToastEvent(it))
                }
            }
            else -> {
                vipMemberDisplay = flow { emit(VipMemberDisplayLink()) }
            }
        }
        return vipMemberDisplay
    }
}
