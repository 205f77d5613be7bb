package settings

import android.content.Context
import android.content.SharedPreferences
import feature.FeatureType

/**
 * The app's settings store. Sign-in (not part of this code) leaves the signed-in member here;
 * a run sets the same keys.
 */
object AppSettings {
    const val PREFS_NAME = "app_settings"
    const val KEY_API_BASE_URL = "apiBaseUrl"
    const val KEY_SHOP_ID = "shopId"
    const val KEY_MEMBER_ID = "memberId"
    const val KEY_IS_LOGIN = "isLogin"

    lateinit var context: Context
    val prefs: SharedPreferences get() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /** The base URL of the web, CDN, login and upload APIs. */
    val apiBaseUrl: String get() = prefs.getString(KEY_API_BASE_URL, null).orEmpty()

    val shopId: Int get() = AppSession.getShopId()

    fun getAccountId(): Int = AppSession.memberId

    object AppSession {
        fun getShopId(): Int = prefs.getInt(KEY_SHOP_ID, 0)

        val memberId: Int get() = prefs.getInt(KEY_MEMBER_ID, 0)

        val isLogin: Boolean get() = prefs.getBoolean(KEY_IS_LOGIN, false)

        fun isFeatureEnabled(type: FeatureType): Boolean = prefs.getBoolean("feature.${type.name}", false)

        fun logout() = prefs.edit().putBoolean(KEY_IS_LOGIN, false).apply()
    }
}
