/*
 * Stores the default card code in the member_card preferences, replacing any earlier value.
 */
package member

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/** Keeps the code of the member's current default card. */
class MemberCardHelper(context: Context) {
    /**
     * Holds the application context rather than the one passed in, so an Activity given to the
     * constructor is not retained.
     */
    val context: Context = context.applicationContext
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("member_card", Context.MODE_PRIVATE)

    fun setCurrentMemberCardSelection(code: String) {
        sharedPreferences.edit { putString(DEFAULT_CARD_CODE, code) }
    }

    companion object {
        const val DEFAULT_CARD_CODE = "com.login.member.default.card.code"
    }
}
