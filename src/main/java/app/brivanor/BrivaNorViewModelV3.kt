/*
 * Drives the member zone from one shared object: each step of loadBrivaNor writes into the
 * repository's memberWrapper, and refreshBrivaNor posts that wrapper to brivaNorState for the
 * screen. A load chains member info, display settings, CRM tier, personal info, links, balance and
 * promotions in one flow. It then fetches the setting list, the LINE binding switch and the tier
 * description in turn. Coroutines run in viewModelScope on the main dispatcher, so they set
 * LiveData values directly; display-code failures go to displayCodeError and all others are only
 * logged.
 */
package app.brivanor

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nineyi.base.retrofit.DisplayCodeException
import com.nineyi.data.model.brivanor.BrivanorSettingListReturnCode
import com.nineyi.data.model.brivanor.MemberInfoDataRoot
import com.nineyi.data.model.brivanor.VipMemberDisplayLink
import displaycode.DisplayCodes
import errorreport.UploadResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import logging.ErrorLogger
import member.MemberCardHelper
import member.MemberPersonalInfo
import member.MemberWrapper
import settings.AppSettings
import util.AppInfoUtils

class BrivaNorViewModelV3(val memberCardHelper: MemberCardHelper) : ViewModel() {
    /**
     * One repository per view model; its memberWrapper is the object the load steps fill and the
     * screen reads.
     */
    val brivaNorRepository = MemberPhotoUploader()
    val context: Context get() = memberCardHelper.context

    /** What the member zone shows. */
    val brivaNorState = MutableLiveData<MemberWrapper>()
    val showProgressBar = MutableLiveData<ShowProgressBarEvent>()
    val loadingState = MutableLiveData<LoadingState>()
    val resultState = MutableLiveData<ResultState>()
    val uploadResult = MutableLiveData<UploadResult>()
    /**
     * Lazy: the LiveData is made on the first read of value, which the fragment does when it
     * starts observing.
     */
    val toastLiveData = lazy { MutableLiveData<ShowToastEvent>() }
    val displayCodeError = MutableLiveData<DisplayCodeException>()
    val settingList = MutableLiveData<BrivanorSettingListReturnCode>()
    val lineChannelId = MutableLiveData<String>()
    val phantomMemberEvent = MutableLiveData<Unit>()
    val refreshEvent = MutableLiveData<Unit>()
    val logoutEvent = MutableLiveData<Unit>()

    fun createDisplayCodeException(displayCodeType: DisplayCodes.CdnErrorCode, error: String) =
        DisplayCodeException(DisplayCodes.getCode(displayCodeType, error, "00", DisplayCodes.Module.BrivaNor))

    /**
     * False when the member data or its data part is null, as well as when the flag itself is
     * false.
     */
    fun isVipMember(): Boolean = brivaNorRepository.memberWrapper.vipMemberData.data?.isVipMember == true

    /** Opens the member zone: a phantom member gets [phantomMemberEvent], any other the load. */
    fun openBrivaNor(): Job = viewModelScope.launch { PhantomMemberCheck(this, true, this@BrivaNorViewModelV3).run() }

    fun loadBrivaNor(showProgress: Boolean): Job = viewModelScope.launch {
        val viewModel = this@BrivaNorViewModelV3
        // Progress is shown only on request, but the finally block hides it on every outcome.
        if (showProgress) showProgressBar.value = ShowProgressBarEvent(true)
        val shopId = AppSettings.AppSession.getShopId()
        val wrapper = brivaNorRepository.memberWrapper
        try {
            // catch only sees failures from the flow above it; its handler gets the collector and
            // may emit a value in place of the failed info.
            CmsMemberCardMemberInfoFlow(shopId)
                .catch { VipMemberSettingsErrorHandler(viewModel)(this, it) }
                .flatMapConcat { info ->
                    wrapper.vipMemberData = info as MemberInfoDataRoot
                    // flatMapConcat collects each inner flow fully before the next stage; an inner
                    // flow that ends without emitting skips every later stage, leaving the wrapper
                    // only partly filled.
                    brivaNorRepository.getVipMemberDisplaySettings(shopId)
                        .catch { VipMemberDisplaySettingsErrorHandler(viewModel)(this, it) }
                }
                .flatMapConcat { settings ->
                    wrapper.displaySettings = settings
                    flow { CrmMemberTierFetcher(this, shopId).fetch() }
                }
                .flatMapConcat { tier ->
                    wrapper.crmTierData = tier
                    // Built from the vipMemberData stored two stages earlier, so this stage must
                    // stay after the member-info stage.
                    val personalInfo = MemberPersonalInfo.from(wrapper.vipMemberData)
                    brivaNorRepository.setPersonalInfo(personalInfo)
                    GetMemberPersonalInfoSuspend(viewModel)(personalInfo)
                }
                .flatMapConcat {
                    // Runs after setPersonalInfo, which keepPhotoPath also calls, so adding the
                    // photo path is the last change made to the personal info.
                    keepPhotoPath(wrapper.vipMemberData)
                    VipMemberDisplayLinkFlow(viewModel)(it)
                }
                .flatMapConcat { SetCardDataAndMapToCrm(viewModel)(it ?: VipMemberDisplayLink()) }
                .flatMapConcat { BalanceStatusInfoCollector(it, viewModel).collect() as Flow<*> }
                .flatMapConcat { PromotionDisplayLinkFlow(viewModel)(wrapper) }
                .collect()
            // Reached only if the chain above completes; a failure there skips these steps and the
            // final refresh.
            BrivaNorSettingListFlow(shopId)()
                .catch { BrivaNorSettingListErrorHandler(viewModel).handle(this, it) }
                .collect { settingList.value = it }
            // No catch here, so a failure from the LINE binding fetch ends the whole load; a null
            // Data counts as disabled.
            flow { LineBindingEnableFetcher(this, shopId).fetch() }
                .collect { wrapper.isLineBindingEnabled = it.Data == true }
            brivaNorRepository.getTierDescription(shopId)
                .catch { TierDescriptionErrorHandler().handle(this, it) }
                .collect { wrapper.tierDescription = it }
            // Posts the wrapper only after every fetch above has finished.
            refreshBrivaNor(brivaNorState)
            FetchMemberItemLambda(true, viewModel, AppSettings.AppSession.memberId.toLong(), AppInfoUtils.getAppVersionName())()
        } catch (e: DisplayCodeException) {
            displayCodeError.value = e
        } catch (e: Throwable) {
            ErrorLogger.log(e)
        } finally {
            showProgressBar.value = ShowProgressBarEvent(false)
            loadingState.value = LoadingState(false)
        }
    }

    /** Shows the member zone's current data again. */
    fun refreshBrivaNor(state: MutableLiveData<MemberWrapper>) {
        state.value = brivaNorRepository.memberWrapper
    }

    /** Takes the member's photo path from the member info again and shows it. */
    fun refreshMemberPhoto(showProgress: Boolean): Job = viewModelScope.launch {
        if (showProgress) loadingState.value = LoadingState(true)
        try {
            // A non-successful response throws HttpException from handleResponse; it is logged and
            // the shown photo stays as it was.
            keepPhotoPath(cmsMemberCardMemberInfo(AppSettings.AppSession.getShopId()))
            refreshBrivaNor(brivaNorState)
        } catch (e: Throwable) {
            ErrorLogger.log(e)
        } finally {
            showProgressBar.value = ShowProgressBarEvent(false)
            loadingState.value = LoadingState(false)
        }
    }

    /** Keeps the member info's photo path in the personal info the screen shows. */
    private fun keepPhotoPath(info: MemberInfoDataRoot) {
        val personalInfo = brivaNorRepository.memberWrapper.memberPersonalInfoWrapper
        // A null data or photo path is stored as empty text.
        brivaNorRepository.setPersonalInfo(personalInfo.copy(personalPhotoPath = info.data?.photoPath.orEmpty()))
    }

    fun uploadMemberPhoto(photoBytes: ByteArray): Job =
        viewModelScope.launch { StartUploadMemberPhotoLambda(true, this@BrivaNorViewModelV3, photoBytes)() }

    fun deleteMemberPhoto(): Job =
        viewModelScope.launch { DeleteMemberPhotoCoroutine(true, this@BrivaNorViewModelV3).deleteMemberPhoto(this) }

    /** Fetches the LINE channel id for binding; LINE's own login is not part of this app. */
    suspend fun fetchLineChannelId(shouldTriggerLineBinding: Boolean) {
        if (shouldTriggerLineBinding) FetchLineChannelIdLambda(true, this)()
    }
}
