/*
 * Acts as the privacy dialog's agree callback: it launches a channel-id fetch that triggers Line
 * binding, then dismisses the dialog.
 */
package app.brivanor

import androidx.lifecycle.viewModelScope
import com.nineyi.brivanor.linebind.LineBindingPrivacyDialog
import com.nineyi.brivanor.v3.BrivaNorFragmentV3
import kotlinx.coroutines.launch

class LineBindingPrivacyAgreeAction(
    private val fragment: BrivaNorFragmentV3,
    private val dialog: LineBindingPrivacyDialog
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.viewModelScope.launch {
            fragment.viewModel.fetchLineChannelId(shouldTriggerLineBinding = true)
        }
        // The dialog is dismissed right away, without waiting for the launched fetch.
        dialog.dismiss()
    }
}
