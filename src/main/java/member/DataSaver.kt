package member

import androidx.core.content.edit
import settings.AppSettings

/** Saves the member zone's data, as JSON, in the app's settings store. */
class DataSaver {
    fun saveString(key: String, value: String) {
        AppSettings.prefs.edit { putString(key, value) }
    }
}
