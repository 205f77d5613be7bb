/*
 * Emits the result of cmsMemberCardMemberInfo for one shop, once per collection.
 */
package app.brivanor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class CmsMemberCardMemberInfoFlow(private val shopId: Int) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // The lookup runs on the IO dispatcher, and emission happens back in the collector's own
        // context.
        val memberInfo = withContext(Dispatchers.IO) {
            cmsMemberCardMemberInfo(shopId = shopId)
        }
        collector.emit(memberInfo)
    }
}
