/*
 * Each collection requests the shop's LINE OA channel info and emits the body once; Retrofit's
 * body is null on a non-successful response.
 */
package app.brivanor

import api.coroutines.WebApiClient
import com.nineyi.data.model.login.LoginLineInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LineOAChannelInfoFlow(private val shopId: Int) : Flow<LoginLineInfo> {
    override suspend fun collect(collector: FlowCollector<LoginLineInfo>) {
        // A null body completes without emitting.
        val info = WebApiClient.webApiService.getLineOAChannelInfo(shopId).body() ?: return
        collector.emit(info)
    }
}
