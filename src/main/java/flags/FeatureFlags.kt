package flags

import settings.AppSettings

/** Switches kept in the app's settings store. */
object FeatureFlags {
    fun isCrmEnabled(): Boolean = AppSettings.prefs.getBoolean("flag.crm", false)

    fun isTierRetryEnabled(): Boolean = AppSettings.prefs.getBoolean("flag.tierRetry", false)
}
