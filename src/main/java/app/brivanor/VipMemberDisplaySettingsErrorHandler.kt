/*
 * Shaped like a flow catch handler: it ignores the collector and cause and always throws the view
 * model's ApiServer display-code exception with error 002.
 */
package app.brivanor

import displaycode.DisplayCodes
import kotlinx.coroutines.flow.FlowCollector

class VipMemberDisplaySettingsErrorHandler(private val viewModel: BrivaNorViewModelV3) {
    suspend operator fun invoke(collector: FlowCollector<*>, cause: Throwable): Unit = throw viewModel.createDisplayCodeException(
        displayCodeType = DisplayCodes.CdnErrorCode.ApiServer,
        error = "002"
    )
}
