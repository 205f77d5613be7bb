/*
 * A cold flow that, when collected, fetches the birthday present status for one shop and birthday
 * and emits it at most once.
 */
package app.brivanor

import api.coroutines.WebApiClient
import com.nineyi.data.model.brivanor.PresentStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BirthdayPresentStatusFlow(private val shopId: Int, private val birthday: String) : Flow<PresentStatus> {
    override suspend fun collect(collector: FlowCollector<PresentStatus>) {
        // A null response body ends collection without emitting anything.
        val response = WebApiClient.webApiService
            .getBirthdayPresentStatus(
                shopId,
                birthday,
            )
            .body() ?: return
        collector.emit(response)
    }
}
