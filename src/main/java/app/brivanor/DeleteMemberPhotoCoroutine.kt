/*
 * Removes the member's photo on the server and reports the outcome through the view model's
 * LiveData. Loading is posted true first and false in the finally block, so the spinner clears on
 * success, on failure and on thrown errors, each time after the result has been posted.
 */
package app.brivanor

import api.coroutines.RemoveMemberPhotoRequest
import com.nineyi.data.model.brivanor.RemoveMemberPhotoReturnCode
import event.EventHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.ErrorLogger
import settings.AppSettings

class DeleteMemberPhotoCoroutine(
    private val logError: Boolean,
    private val viewModel: BrivaNorViewModelV3
) {
    suspend fun deleteMemberPhoto(scope: CoroutineScope) {
        try {
            viewModel.loadingState.postValue(LoadingState(true))
            val repository = viewModel.brivaNorRepository
            val userId = AppSettings.AppSession.memberId
            val data = withContext(Dispatchers.IO) {
                RemoveMemberPhotoRequest(userId).execute()
            }
            // The call succeeds only when the returned code string equals the API0001 name. The
            // cached personal info then keeps every other field, gets a blank photo path, and a
            // refresh event is posted.
            if (data.returnCode == RemoveMemberPhotoReturnCode.API0001.name) {
                viewModel.resultState.postValue(ResultState(true))
                repository.setPersonalInfo(
                    repository.memberWrapper.memberPersonalInfoWrapper.copy(personalPhotoPath = "")
                )
                EventHelper.postEvent(viewModel.refreshEvent)
            } else {
                viewModel.resultState.postValue(ResultState(false))
            }
        } catch (e: Throwable) {
            if (logError) ErrorLogger.log(e)
            viewModel.resultState.postValue(ResultState(false))
        } finally {
            viewModel.loadingState.postValue(LoadingState(false))
        }
    }
}
