/*
 * An agree/cancel dialog: the agree button passes the dialog's context to onAgree, and cancel only
 * closes it.
 */
package com.nineyi.brivanor.linebind

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.nineyi.brivanor.R

/** Asks the member to agree to LINE binding's privacy terms. */
class LineBindingPrivacyDialog : DialogFragment() {
    /**
     * Not saved with the fragment, so a dialog recreated by the system holds the no-op default.
     */
    var onAgree: (Context) -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.line_binding_privacy)
            .setPositiveButton(R.string.agree) { _, _ -> onAgree(requireContext()) }
            .setNegativeButton(R.string.cancel, null)
            .create()
}
