/*
 * Uploads the member photo bytes through the repository and turns the outcome into view model
 * updates. A 200 or 204 response refreshes the member photo. Any other response, or a null one,
 * hides the progress bar and posts a not-loading state. A failed non-null response also posts an
 * upload result with an AWS display code whose detail is "01".
 */
package app.brivanor

import com.nineyi.retrofit.checkResponse
import displaycode.DisplayCodes
import errorreport.UploadResult
import httperror.map
import kotlinx.coroutines.CoroutineScope
import logging.ErrorLogger
import retrofit2.HttpException

class PhotoUploadCoroutine(
    val scope: CoroutineScope,
    val logErrors: Boolean,
    val viewModel: BrivaNorViewModelV3,
    val uploadFileEndpoint: String,
    val photoUploadHeader: Map<String, String>,
    val photoBytes: ByteArray
) {
    suspend fun run() {
        try {
            val response = viewModel.brivaNorRepository.uploadMemberPhoto(uploadFileEndpoint, photoUploadHeader, photoBytes)
            // && binds tighter than ||, so this reads as "null, or a code that is neither 200 nor
            // 204". For example, 500 enters this branch and 204 goes to the refresh.
            if (response == null || response.code() != 200 && response.code() != 204) {
                viewModel.showProgressBar.postValue(ShowProgressBarEvent(false))
                viewModel.loadingState.postValue(LoadingState(false))
                // A null response only clears the progress state and posts no upload result.
                if (response != null) {
                    // checkResponse runs before the upload result is built. If it throws, the
                    // outer catch posts the HTTP error's result instead.
                    response.checkResponse()
                    viewModel.uploadResult.postValue(
                        UploadResult(
                            uploadFileEndpoint,
                            response.raw().request.method,
                            response.code(),
                            response.errorBody()?.string() ?: "",
                            DisplayCodes.getCode(DisplayCodes.CdnErrorCode.AWS, "001", "01", DisplayCodes.Module.BrivaNor)
                        )
                    )
                }
            } else {
                viewModel.refreshMemberPhoto(false)
            }
        } catch (e: Throwable) {
            if (logErrors) {
                ErrorLogger.log(e)
            }
            viewModel.showProgressBar.postValue(ShowProgressBarEvent(false))
            viewModel.loadingState.postValue(LoadingState(false))
            // Only HTTP exceptions are mapped to an upload result, using detail "99". Other
            // throwables post nothing more.
            if (e is HttpException) {
                viewModel.uploadResult.postValue(e.map(DisplayCodes.getCode(DisplayCodes.CdnErrorCode.AWS, "001", "99", DisplayCodes.Module.BrivaNor)))
            }
        }
    }
}
