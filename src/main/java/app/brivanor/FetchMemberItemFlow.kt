/*
 * A cold flow that requests a VIP member item for the given shop, member, type and app version,
 * and emits the response body once per collection.
 */
package app.brivanor

import api.coroutines.WebApiClient
import com.nineyi.data.model.brivanor.VipMemberItemData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FetchMemberItemFlow(
    private val shopId: Int,
    private val vipMemberId: Long,
    private val type: Int,
    private val appVersion: String,
) : Flow<VipMemberItemData> {
    override suspend fun collect(collector: FlowCollector<VipMemberItemData>) {
        // A null body ends the flow with no emission, so the collector is never called.
        val response = WebApiClient.webApiService
            .getVIPMemberItem(
                shopId,
                vipMemberId,
                type,
                appVersion,
                true,
            )
            .body() ?: return
        collector.emit(response)
    }
}
