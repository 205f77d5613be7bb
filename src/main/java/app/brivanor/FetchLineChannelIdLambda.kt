/*
 * Reads the current shop id and collects the line channel info flow into the view model. Any
 * throwable is swallowed and logged only when logErrors is set.
 */
package app.brivanor

import logging.ErrorLogger
import settings.AppSettings.AppSession

class FetchLineChannelIdLambda(
    private val logErrors: Boolean,
    private val viewModel: BrivaNorViewModelV3,
) {
    suspend operator fun invoke() {
        try {
            val shopId = AppSession.getShopId()
            LineOAChannelInfoFlow(shopId = shopId).collect(LineChannelIdCollector(viewModel = viewModel))
        } catch (ex: Throwable) {
            if (logErrors) {
                ErrorLogger.log(ex)
            }
        }
    }
}
