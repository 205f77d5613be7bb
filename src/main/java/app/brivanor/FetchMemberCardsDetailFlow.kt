package app.brivanor

import api.ApiClient
import com.nineyi.data.model.brivanor.MemberCardsDetailRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import settings.AppSettings

class FetchMemberCardsDetailFlow(private val cardIds: List<String>) {
    suspend fun fetchMemberCardsDetail(collector: FlowCollector<Any?>) {
        // The user ID is read from the current session on each call and sent with the given card
        // IDs.
        val requestBody = MemberCardsDetailRequestBody(AppSettings.appSession.userId(), cardIds)
        val result = withContext(Dispatchers.IO) {
            ApiClient.getMemberCardsDetail(requestBody)
        }
        collector.emit(result)
    }
}
