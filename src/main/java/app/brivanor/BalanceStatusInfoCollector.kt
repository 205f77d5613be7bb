/*
 * Puts the given member card into the repository's member wrapper, saves it as JSON through the
 * repository's data saver, and then returns the repository's balance flow for the current shop. If
 * that flow fails, the nested handler replaces the failure with a display-code exception.
 */
package app.brivanor

import com.nineyi.base.retrofit.DisplayCodeException
import com.nineyi.data.model.brivanor.CrmShopMemberCard
import displaycode.DisplayCodes
import gson.GsonHolder
import kotlinx.coroutines.flow.catch
import settings.AppSettings

class BalanceStatusInfoCollector(
    val card: CrmShopMemberCard,
    val viewModel: BrivaNorViewModelV3
) {
    class BalanceStatusErrorHandler(val viewModel: BrivaNorViewModelV3) {
        @Throws(DisplayCodeException::class)
        suspend fun handle(): Nothing {
            throw viewModel.createDisplayCodeException(DisplayCodes.CdnErrorCode.ApiServer, "008")
        }
    }

    suspend fun collect(): Any {
        viewModel.brivaNorRepository.memberWrapper.crmShopMemberCard = card
        val saver = viewModel.brivaNorRepository.dataSaver
        val json = GsonHolder.gson.toJson(card)
        saver.saveString("com.nineyi.brivanor.v2.memberzonedatasaver.crmshopmembercard", json)
        val shopId = AppSettings.AppSession.getShopId()
        // The catch block runs only when the upstream flow fails. The handler always throws, so
        // the flow emits no fallback value and the collector receives the display-code exception.
        return viewModel.brivaNorRepository.fetchBalance(shopId).catch { BalanceStatusErrorHandler(viewModel).handle() }
    }
}
