/*
 * Shows the progress bar, then asks the web API whether the current member is a phantom member. A
 * true result posts the phantom-member event, and false calls loadBrivaNor(true). A null body does
 * neither. Any thrown exception may be logged and then posts a loading state.
 */
package app.brivanor

import event.EventHelper
import kotlinx.coroutines.CoroutineScope
import logging.ErrorLogger
import api.coroutines.WebApiClient

class PhantomMemberCheck(
    val scope: CoroutineScope,
    val logErrors: Boolean,
    val viewModel: BrivaNorViewModelV3
) {
    suspend fun run() {
        try {
            viewModel.showProgressBar.postValue(ShowProgressBarEvent(true))
            val response = WebApiClient.webApiService.getIsPhantomMember()
            val body = response.body()
            if (body != null) {
                if (body.Data) {
                    EventHelper.postEvent(viewModel.phantomMemberEvent)
                } else {
                    viewModel.loadBrivaNor(true)
                }
            }
        } catch (e: Throwable) {
            // Logging depends on logErrors, but the progress event is posted in every failure
            // case.
            if (logErrors) {
                ErrorLogger.log(e)
            }
            viewModel.loadingState.postValue(LoadingState(true))
        }
    }
}
