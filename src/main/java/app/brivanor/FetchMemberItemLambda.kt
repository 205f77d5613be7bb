/*
 * Runs FetchMemberItemFlow for the current shop with type 2 and hands the emitted item to
 * VipMemberItemCollector, which updates the view model.
 */
package app.brivanor

import logging.ErrorLogger
import settings.AppSettings.AppSession

class FetchMemberItemLambda(
    private val logErrors: Boolean,
    private val viewModel: BrivaNorViewModelV3,
    private val memberId: Long,
    private val appVersion: String,
) {
    suspend operator fun invoke() {
        // Any throwable from the shop lookup, the request or the collector is swallowed here; it
        // is logged only when logErrors is true.
        try {
            val shopId = AppSession.getShopId()
            FetchMemberItemFlow(
                shopId = shopId,
                vipMemberId = memberId,
                type = 2,
                appVersion = appVersion,
            ).collect(VipMemberItemCollector(viewModel = viewModel))
        } catch (ex: Throwable) {
            if (logErrors) {
                ErrorLogger.log(ex)
            }
        }
    }
}
