/*
 * Fetches details for the given card ids on IO and emits the one result in the collector's
 * context.
 */
package app.brivanor

import api.coroutines.MemberCardsDetailRequest
import com.nineyi.data.model.brivanor.MemberCardsDetailRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import settings.AppSettings

class FetchMemberCardsDetailFlow(private val cardIds: List<String>) {
    suspend fun fetchMemberCardsDetail(collector: FlowCollector<Any?>) {
        // The member id is read from the session when fetching, not when this object is built.
        val requestBody = MemberCardsDetailRequestBody(AppSettings.AppSession.memberId, cardIds)
        val result = withContext(Dispatchers.IO) {
            MemberCardsDetailRequest(requestBody).execute()
        }
        collector.emit(result)
    }
}
