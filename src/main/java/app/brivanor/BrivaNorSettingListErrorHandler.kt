package app.brivanor

import displaycode.DisplayCodes
import kotlinx.coroutines.flow.FlowCollector

class BrivaNorSettingListErrorHandler(private val viewModel: BrivaNorViewModelV3) {
    // Any failure while loading the setting list is reported as a CDN display-code error
    suspend fun handle(collector: FlowCollector<*>, error: Throwable): Nothing {
        // The original error is discarded. Callers always get the CDN display code "001".
        throw viewModel.createDisplayCodeException(DisplayCodes.CdnErrorCode.CDN, "001")
    }
}
