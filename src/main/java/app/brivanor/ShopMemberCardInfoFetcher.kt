/*
 * Fetches the CRM shop member card for one shop and emits it to the given flow collector. A null
 * body emits nothing.
 */
package app.brivanor

import com.nineyi.data.model.brivanor.CrmShopMemberCard
import kotlinx.coroutines.flow.FlowCollector
import api.coroutines.WebApiClient

class ShopMemberCardInfoFetcher(
    private val collector: FlowCollector<CrmShopMemberCard>,
    private val shopId: Int
) {
    suspend fun fetch() {
        val card = WebApiClient.webApiService.getCrmShopMemberCardInfo(shopId).body()
        if (card != null) {
            collector.emit(card)
        }
    }
}
