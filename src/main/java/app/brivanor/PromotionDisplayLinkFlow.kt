/*
 * Chooses the member zone's promotion source. With CRM enabled and usable cached tier data, it
 * returns the repository's first page of newest promotions for the member card; otherwise it
 * returns one empty promotion. Fetch errors become a CDN display-code exception with code "002".
 */
package app.brivanor

import app.api.ApiReturnCode
import settings.AppSettings
import displaycode.DisplayCodes.CdnErrorCode
import flags.FeatureFlags
import member.MemberWrapper
import app.sort.SortOrder
import com.nineyi.data.model.promotion.discount.PromotionDiscount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class PromotionDisplayLinkFlow(
    private val viewModel: BrivaNorViewModelV3
) {
    suspend operator fun invoke(result: MemberWrapper): Flow<PromotionDiscount> {
        val crmTierData = viewModel.brivaNorRepository.memberWrapper.crmTierData
        // Usable means Data is non-null and ReturnCode is not API0003, and the feature flag is
        // checked first.
        val hasValue = FeatureFlags.isCrmEnabled() && crmTierData?.Data != null &&
                ApiReturnCode.API0003.toString() != crmTierData?.ReturnCode
        return if (hasValue) {
            // Only the first page of 30 is requested, and the card id comes from the argument
            // rather than the cached wrapper checked above.
            viewModel.brivaNorRepository.getPromotionList(
                accountId = AppSettings.getAccountId(),
                shopId = AppSettings.shopId,
                order = SortOrder.Newest.name,
                pageIndex = 0,
                pageSize = 30,
                tag = "All",
                deviceInfo = "AndroidApp",
                membershipCardId = result.crmTierData.Data.MemberCardId
            ).catch {
                throw viewModel.createDisplayCodeException(CdnErrorCode.CDN, "002")
            }
        } else {
            // No usable CRM tier data: emit an empty promotion
            flow { emit(PromotionDiscount()) }
        }
    }
}
