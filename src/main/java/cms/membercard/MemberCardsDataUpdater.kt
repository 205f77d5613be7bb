/*
 * Fills the shared member card in holder with the selected card's image and balances, returned as
 * a flow. When the user is logged in and has a card selected, invoke combines a card-meta flow
 * with a card-detail flow, and the transform mutates holder.cmsMemberCard in place. Both source
 * flows replace errors with empty data. In every other case the current card is emitted unchanged.
 */
package cms.membercard

import androidx.core.content.edit
import com.nineyi.data.model.cms.model.data.CmsMemberCard
import com.nineyi.data.model.cms.model.data.MemberCard
import com.nineyi.data.model.brivanor.MemberCardsDetailData
import com.nineyi.data.model.brivanor.MembershipCardMeta
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import member.MemberCardHelper
import member.MemberPersonalInfo
import settings.AppSettings.AppSession
import util.CardCodeExtractor

class MemberCardsDataUpdater(
    private val holder: MemberCardModuleDataUpdater
) {

    suspend operator fun invoke(
        input: MemberPersonalInfo
    ): Flow<Any?> {
        // Logged-out users get the held card as it is, before any repository call.
        if (!AppSession.isLogin) {
            return flow { emit(holder.cmsMemberCard) }
        }
        val cardMeta = fetchMemberCardMetaFlow().catch { emit(MembershipCardMeta()) }
        // no card selected: emit the current card as is
        val selectedCard = input.cardSelection ?: return flow { emit(holder.cmsMemberCard) }
        // combine waits for both flows to emit, then reruns the transform on each later emission,
        // overwriting the same held card every time.
        return combine(
            flow = cardMeta,
            flow2 = showMemberCard(selectedCard),
            transform = getTransform(selectedCard),
        )
    }

    private fun getTransform(
        selectedCard: MemberPersonalInfo.CardSelection
    ): suspend (
        meta: MembershipCardMeta,
        data: MemberCardsDetailData
    ) -> CmsMemberCard = { meta, detail ->
        val selectedCardMeta = meta.data
            ?.firstOrNull { selectedCard.id == it.id }

        val selectedCardDetail = detail.data
            ?.firstOrNull { selectedCard.code == it.code }

        holder.memberCardHelper?.let { helper ->
            val code = selectedCardDetail?.code.orEmpty()
            // SharedPreferences helper class save "code"
            helper.sharedPreferences.edit {
                // The matched detail's code, or an empty string when none matched, replaces the
                // saved default.
                putString(MemberCardHelper.DEFAULT_CARD_CODE, code)
            }
        }

        holder.cmsMemberCard.also { card ->
            card.memberDefaultCard =
                MemberCard(selectedCard.id, selectedCard.code, selectedCardMeta?.imageUrl.orEmpty())

            // These become null when no detail entry matched the selected code, so earlier
            // balances on the shared card are cleared.
            card.point = selectedCardDetail?.point
            card.pointToDollars = selectedCardDetail?.pointsToDollars
            card.walletAmount = selectedCardDetail?.walletAmount
        }
        holder.cmsMemberCard
    }

    private suspend fun fetchMemberCardMetaFlow(): Flow<MembershipCardMeta> {
        return holder.memberRepo.getMembershipCardMeta()
    }

    private suspend fun showMemberCard(
        selectedCard: MemberPersonalInfo.CardSelection
    ): Flow<MemberCardsDetailData> {
        val settings = holder.displaySettings
        // A null settings object counts as neither option, so an empty detail is emitted instead.
        return if (
            settings?.IsShowLoyaltyPointInfo == true ||
            settings?.isEnableStoredValue == true
        ) {
            fetchMemberCard(selectedCard)
        } else {
            emptyMemberCard()
        }
    }

    private suspend fun fetchMemberCard(
        selectedCard: MemberPersonalInfo.CardSelection
    ): Flow<MemberCardsDetailData> {
        // The request uses the extracted code, while the transform matches entries against the raw
        // selectedCard.code.
        return holder.memberRepo.getMemberCardsDetail(
            CardCodeExtractor.extract(selectedCard.code)
        )
            .catch { emit(MemberCardsDetailData()) }
    }

    private fun emptyMemberCard(): Flow<MemberCardsDetailData> {
        return flow {
            emit(MemberCardsDetailData())
        }
    }
}
