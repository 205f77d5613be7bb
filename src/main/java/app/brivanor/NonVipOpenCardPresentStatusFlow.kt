/*
 * Wraps the non-VIP open-card present-status request for one shop and card code in a cold flow,
 * sent again on each collection.
 */
package app.brivanor

import api.coroutines.WebApiClient
import com.nineyi.data.model.brivanor.PresentStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class NonVipOpenCardPresentStatusFlow(
    private val shopId: Int,
    private val openCardCode: String
) {
    operator fun invoke(): Flow<PresentStatus> {
        return flow {
            // A null body emits nothing.
            WebApiClient.webApiService.getNonVIPOpenCardPresentStatus(shopId, openCardCode).body()?.also { ret ->
                emit(ret)
            }
        }
    }
}
