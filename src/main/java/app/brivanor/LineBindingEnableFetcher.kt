/*
 * Asks the web API whether LINE registration binding is enabled for a shop on the Android
 * platform. It emits the body only when it is non-null.
 */
package app.brivanor

import com.nineyi.data.model.brivanor.LineRegisterBindingEnable
import kotlinx.coroutines.flow.FlowCollector
import api.coroutines.WebApiClient

class LineBindingEnableFetcher(
    private val collector: FlowCollector<LineRegisterBindingEnable>,
    private val shopId: Int
) {
    suspend fun fetch() {
        val enable = WebApiClient.webApiService.getIsEnableRegisterLineBinding(shopId, "Android").body()
        if (enable != null) {
            collector.emit(enable)
        }
    }
}
