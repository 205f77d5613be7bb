/*
 * Writes each emitted login channel id into the view model; a missing data object or id is stored
 * as an empty string.
 */
package app.brivanor

import com.nineyi.data.model.login.LoginLineInfo
import kotlinx.coroutines.flow.FlowCollector

class LineChannelIdCollector(private val viewModel: BrivaNorViewModelV3) : FlowCollector<LoginLineInfo> {
    override suspend fun emit(value: LoginLineInfo) {
        viewModel.lineChannelId.value = value.data?.loginChannelId ?: ""
    }
}
