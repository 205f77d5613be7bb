/*
 * HOST STAND-IN: Android itself runs here under Robolectric. This starts the app's MainActivity
 * against a [StandInServer], with the settings store filled as sign-in would leave it, runs the
 * main looper until the requests settle, and reads what the screen shows.
 */
package stubs

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import com.nineyi.brivanor.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import settings.AppSettings

object AppRun {
    fun launch(server: StandInServer): ActivityController<MainActivity> {
        val baseUrl = server.start()
        val editor = RuntimeEnvironment.getApplication()
            .getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE).edit()
        for ((key, value) in server.settings.entrySet()) {
            val primitive = value.asJsonPrimitive
            when {
                primitive.isBoolean -> editor.putBoolean(key, primitive.asBoolean)
                primitive.isNumber -> editor.putInt(key, primitive.asInt)
                else -> editor.putString(key, primitive.asString)
            }
        }
        editor.putString(AppSettings.KEY_API_BASE_URL, baseUrl).commit()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle(server)
        return controller
    }

    /** Runs the main looper until no request has come for a while. */
    fun settle(server: StandInServer) {
        var seen = -1
        var quiet = 0
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (server.requests.size == seen && ++quiet >= 15) return
            if (server.requests.size != seen) quiet = 0
            seen = server.requests.size
            Thread.sleep(30)
        }
    }

    /** The texts the screen shows, top to bottom. */
    fun screenText(root: View): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotEmpty()) texts += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return texts
    }
}
