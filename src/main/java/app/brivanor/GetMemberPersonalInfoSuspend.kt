package app.brivanor

import app.memberinfo.MemberPersonalInfo
import app.memberinfo.MemberPersonalInfo.CardSelection
import app.settings.AppSettings
import app.util.extractCodes
import app.wrapper.MemberWrapper
import com.nineyi.data.model.brivanor.MemberCardsDetailData
import com.nineyi.data.model.brivanor.MembershipCardMeta
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class GetMemberPersonalInfoSuspend(private val viewModel: BrivaNorViewModelV3) {

    suspend operator fun invoke(currentPersonalInfo: MemberPersonalInfo): Flow<MemberWrapper> {
        val mIsLogin = AppSettings.AppSession.isLogin
        if (!mIsLogin) {
            val pointsFlow = viewModel.memberPhotoUploader.getStampPointInfo(
                AppSettings.AppSession.memberId
            ).map {
                // Only pointsCount is set here; every other field keeps its default.
                viewModel.memberPhotoUploader.setPersonalInfo(
                    MemberPersonalInfo(
                        pointsCount = it.data?.count
                    )
                )
                viewModel.memberPhotoUploader.wrapper
            }.catch {
                // The flow built here is never collected, so nothing is emitted on failure.
                flow { emit(viewModel.memberPhotoUploader.wrapper) }
            }
            return pointsFlow
        } else {
            // 1. 取得全部會員卡 Flow
            val metaFlow = viewModel.memberPhotoUploader.getMembershipCardMeta()
                .catch { emit(MembershipCardMeta()) }
            // 2. 個別取得 stamp point Flow
            val pointsFlow = viewModel.memberPhotoUploader.getStampPointInfo(
                AppSettings.AppSession.memberId
            )
            // 3. 取得預設會員卡 Flow
            val cardSelection =
                currentPersonalInfo.cardSelection ?: return flow {
                    // Without a card selection, the current wrapper is emitted once and no meta,
                    // details or points are fetched.
                    emit(viewModel.memberPhotoUploader.wrapper)
                }.catch {
                    // The flow built here is never collected, so nothing is emitted on failure.
                    flow { emit(viewModel.memberPhotoUploader.wrapper) }
                }

            // 4. 個別取得 cardsDetail Flow
            val cardsDetailFlow = viewModel.memberPhotoUploader
                .getMemberCardsDetail(extractCodes(cardSelection.code!!))
                .catch { emit(MemberCardsDetailData()) }

            // Emits only after all three flows have emitted once, then again whenever any of them
            // emits. Meta and details fall back to empty objects on error, but an error from
            // pointsFlow is not caught and ends this flow.
            return combine(
                metaFlow,
                cardsDetailFlow,
                pointsFlow
            ) { cardsMeta, memberCardsDetail, pointsInfo ->
                val selectedCardMeta = cardsMeta.data?.firstOrNull { it.id == cardSelection.id }
                // The detail is matched by code while the meta is matched by id; either may be
                // null.
                val selectedDefaultCard =
                    memberCardsDetail.data?.firstOrNull { it.code == cardSelection.code }
                val personalInfo = MemberPersonalInfo(
                    name = currentPersonalInfo.name,
                    cardSelection = CardSelection(
                        cardSelection.id,
                        cardSelection.code,
                        selectedCardMeta?.imageUrl ?: ""
                    ),
                    points = selectedDefaultCard?.point,
                    pointsToDollars = selectedDefaultCard?.pointsToDollars,
                    pointsCount = pointsInfo.data?.count
                )
                // An empty code is stored when no detail matches, for example when the details
                // fell back to empty data.
                viewModel.memberCardHelper.setCurrentMemberCardSelection(
                    selectedDefaultCard?.code ?: ""
                )
                // Personal info is stored before the wrapper is read and emitted.
                viewModel.memberPhotoUploader.setPersonalInfo(personalInfo)
                viewModel.memberPhotoUploader.wrapper
            }
        }
    }

}
