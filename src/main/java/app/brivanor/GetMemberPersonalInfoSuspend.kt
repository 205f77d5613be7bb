/*
 * Builds a flow of the member wrapper from the repository, refreshing its personal info with stamp
 * points and, in the second branch, card data. GetMemberPersonalInfoSuspend branches on
 * AppSettings.AppSession.isLogin: when false it maps the stamp-point flow alone; otherwise it
 * combines card metadata, card details and stamp points for the card in the given info's
 * selection. Each emission first stores a new MemberPersonalInfo through setPersonalInfo, then
 * reads the repository's memberWrapper, so the write always comes before the read.
 */
package app.brivanor

import member.MemberPersonalInfo
import member.MemberPersonalInfo.CardSelection
import settings.AppSettings
import util.CardCodeExtractor
import member.MemberWrapper
import com.nineyi.data.model.brivanor.MemberCardsDetailData
import com.nineyi.data.model.brivanor.MembershipCardMeta
import com.nineyi.data.model.brivanor.StampPointInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Holds no state of its own; all reads and writes go through the view model's repository and card
 * helper.
 */
class GetMemberPersonalInfoSuspend(private val viewModel: BrivaNorViewModelV3) {

    suspend operator fun invoke(currentPersonalInfo: MemberPersonalInfo): Flow<MemberWrapper> {
        val mIsLogin = AppSettings.AppSession.isLogin
        if (!mIsLogin) {
            val pointsFlow = viewModel.brivaNorRepository.getStampPointInfo(
                AppSettings.AppSession.memberId
            ).map {
                // Only pointsCount is passed, so every other field takes the constructor's
                // default.
                viewModel.brivaNorRepository.setPersonalInfo(
                    MemberPersonalInfo(
                        pointsCount = it.data?.count
                    )
                )
                viewModel.brivaNorRepository.memberWrapper
            }.catch {
                // On failure the current wrapper is emitted, so the member zone still gets it.
                emit(viewModel.brivaNorRepository.memberWrapper)
            }
            // Each stamp-point emission yields one wrapper, and an error ends the flow after one
            // fallback emission.
            return pointsFlow
        } else {
            // 1. 取得全部會員卡 Flow
            val metaFlow = viewModel.brivaNorRepository.getMembershipCardMeta()
                .catch { emit(MembershipCardMeta()) }
            // 2. 個別取得 stamp point Flow
            val pointsFlow = viewModel.brivaNorRepository.getStampPointInfo(
                AppSettings.AppSession.memberId
            ).catch { emit(StampPointInfo()) }
            // 3. 取得預設會員卡 Flow
            val cardSelection =
                currentPersonalInfo.cardSelection ?: return flow {
                    // With no card selection, the result is a single emission of the current
                    // wrapper; the meta and points flows built above are never collected.
                    emit(viewModel.brivaNorRepository.memberWrapper)
                }.catch {
                    // On failure the current wrapper is emitted, so the member zone still gets it.
                    emit(viewModel.brivaNorRepository.memberWrapper)
                }

            // 4. 個別取得 cardsDetail Flow
            val cardsDetailFlow = viewModel.brivaNorRepository
                .getMemberCardsDetail(CardCodeExtractor.extract(cardSelection.code!!))
                .catch { emit(MemberCardsDetailData()) }

            // Emits only after all three flows have emitted once, then again whenever any of them
            // emits. Meta, details and points fall back to empty objects on error.
            return combine(
                metaFlow,
                cardsDetailFlow,
                pointsFlow
            ) { cardsMeta, memberCardsDetail, pointsInfo ->
                val selectedCardMeta = cardsMeta.data?.firstOrNull { it.id == cardSelection.id }
                // Meta is matched by id and details by code; with no match, the image URL becomes
                // "" and points stay null.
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
                // Passes "" when no detail card matches the selection code.
                viewModel.memberCardHelper.setCurrentMemberCardSelection(
                    selectedDefaultCard?.code ?: ""
                )
                viewModel.brivaNorRepository.setPersonalInfo(personalInfo)
                viewModel.brivaNorRepository.memberWrapper
            }
        }
    }

}
