/*
 * Fetches card metadata on the IO dispatcher, then emits outside withContext, since a flow must
 * emit in its collector's own context.
 */
package app.brivanor

import api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class FetchMemberCardMetaFlow {
    suspend fun fetchMemberCardMeta(collector: FlowCollector<Any?>) {
        val result = withContext(Dispatchers.IO) {
            ApiClient.getMemberCardMeta()
        }
        collector.emit(result)
    }
}
