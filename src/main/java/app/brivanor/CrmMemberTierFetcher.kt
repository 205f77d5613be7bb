/*
 * Requests the CRM member tier for one shop and emits the response body to the given flow
 * collector. A null body emits nothing.
 */
package app.brivanor

import com.nineyi.data.model.brivanor.CrmMemberTierData
import kotlinx.coroutines.flow.FlowCollector
import api.coroutines.WebApiClient

class CrmMemberTierFetcher(
    private val collector: FlowCollector<CrmMemberTierData>,
    private val shopId: Int
) {
    suspend fun fetch() {
        val data = WebApiClient.webApiService.getCrmMemberTier(shopId).body()
        if (data != null) {
            collector.emit(data)
        }
    }
}
