/*
 * Wraps a CDN request for a shop's setting list in a cold flow, sent again on each collection.
 */
package app.brivanor

import api.coroutines.WebApiClient
import com.nineyi.data.model.brivanor.BrivanorSettingListReturnCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class BrivaNorSettingListFlow(private val shopId: Int) {
    operator fun invoke(): Flow<BrivanorSettingListReturnCode> {
        return flow {
            // A null body ends the flow without emitting.
            WebApiClient.webCdnService
                .getBrivaNorSettingList(shopId)
                .body()?.also { ret ->
                    emit(ret)
                }
        }
    }
}
