/*
 * Starts a member photo upload. It shows the progress bar, then asks the server on the IO
 * dispatcher for a jpg upload target. It passes the URL, form fields and photo bytes to
 * PhotoUploadCoroutine in the view model scope. If the target is unusable or any step throws, it
 * hides the progress bar and posts a non-loading state.
 */
package app.brivanor

import androidx.lifecycle.viewModelScope
import com.nineyi.data.model.brivanor.UploadMemberPhotoReturnCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.ErrorLogger
import settings.AppSettings.AppSession

class StartUploadMemberPhotoLambda(
    private val logErrors: Boolean,
    private val viewModel: BrivaNorViewModelV3,
    private val photoBytes: ByteArray,
) {
    suspend operator fun invoke() {
        try {
            viewModel.showProgressBar.postValue(ShowProgressBarEvent(true))
            val shopId = AppSession.getShopId()
            val response = withContext(Dispatchers.IO) {
                uploadMemberPhotoData(shopId, "jpg")
            }
            val uploadUrl = response.data?.uploadUrl
            // The LinkedHashMap keeps the server's field order, and each value is converted to a
            // string.
            val fields = LinkedHashMap<String, String>()
            response.data?.fields?.forEach { (key, value) ->
                fields[key] = value.toString()
            }
            // The upload proceeds only when the return code equals the name API0001 and a
            // non-empty URL came back; otherwise the spinner is cleared here.
            if (response.returnCode == UploadMemberPhotoReturnCode.API0001.name && !uploadUrl.isNullOrEmpty()) {
                viewModel.viewModelScope.launch {
                    PhotoUploadCoroutine(
                        scope = this,
                        logErrors = false,
                        viewModel = viewModel,
                        uploadFileEndpoint = uploadUrl,
                        photoUploadHeader = fields,
                        photoBytes = photoBytes,
                    ).run()
                }
            } else {
                viewModel.showProgressBar.postValue(ShowProgressBarEvent(false))
                viewModel.loadingState.postValue(LoadingState(false))
            }
        } catch (ex: Throwable) {
            if (logErrors) {
                ErrorLogger.log(ex)
            }
            viewModel.showProgressBar.postValue(ShowProgressBarEvent(false))
            viewModel.loadingState.postValue(LoadingState(false))
        }
    }
}
