/*
 * Reads the installed version name; AppSettings.init must run first because context is lateinit.
 */
package util

import settings.AppSettings

object AppInfoUtils {
    fun getAppVersionName(): String {
        val context = AppSettings.context
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    }
}
