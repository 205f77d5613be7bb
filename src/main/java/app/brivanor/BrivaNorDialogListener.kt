/*
 * Handles a dialog button press by acting on the fixed kind code given at construction. Kind 0
 * opens the store listing for this app, kind 1 asks the fragment to refresh, and any other value
 * logs the member out in the view model's scope.
 */
package app.brivanor

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.nineyi.brivanor.v3.BrivaNorFragmentV3
import kotlinx.coroutines.launch

class BrivaNorDialogListener(
    private val fragment: BrivaNorFragmentV3,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (kind) {
            0 -> {
                // When no installed app handles the market URI, startActivity throws
                // ActivityNotFoundException, and the press then does nothing.
                try {
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + fragment.requireActivity().packageName)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    // Ignore
                }
            }
            1 -> {
                fragment.refreshBrivaNor()
            }
            else -> {
                val vm = fragment.viewModel
                vm.viewModelScope.launch {
                    EndSessionCoroutine(true, vm).endSession(this)
                }
            }
        }
    }
}
