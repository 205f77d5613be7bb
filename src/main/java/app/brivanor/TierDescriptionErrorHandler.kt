/*
 * Handles a failed tier description load by emitting one placeholder with blank fields, so
 * collectors get a value instead of the error, which is discarded.
 */
package app.brivanor

import com.nineyi.data.model.brivanor.MemberTierCalculateDescription
import com.nineyi.data.model.brivanor.MemberTierCalculateDescriptionData
import kotlinx.coroutines.flow.FlowCollector

class TierDescriptionErrorHandler {
    // Falls back to an empty description when loading fails
    suspend fun handle(collector: FlowCollector<MemberTierCalculateDescription>, error: Throwable) {
        collector.emit(
            MemberTierCalculateDescription("", "", MemberTierCalculateDescriptionData(""))
        )
    }
}
