/*
 * Processes each emitted VIP member item with the view model's context, then refreshes the view
 * model from its current brivaNorState, in that order.
 */
package app.brivanor

import com.nineyi.data.model.brivanor.VipMemberItemData
import kotlinx.coroutines.flow.FlowCollector
import vipmember.VipMemberItemProcessor

class VipMemberItemCollector(private val viewModel: BrivaNorViewModelV3) : FlowCollector<VipMemberItemData> {
    override suspend fun emit(value: VipMemberItemData) {
        VipMemberItemProcessor(context = viewModel.context).process(value)
        viewModel.refreshBrivaNor(viewModel.brivaNorState)
    }
}
