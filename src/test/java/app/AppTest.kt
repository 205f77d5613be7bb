/*
 * Base for the Robolectric tests: each test gets a server built from the sample data file, may add
 * or replace routes and settings, and then calls launch, which starts MainActivity and runs the
 * looper until requests stop. The helpers read back screen texts, requests as "METHOD path", the
 * latest alert dialog and the settings store.
 */
package app

import android.app.AlertDialog
import com.nineyi.brivanor.MainActivity
import com.nineyi.brivanor.v3.BrivaNorFragmentV3
import java.io.File
import org.junit.After
import org.robolectric.shadows.ShadowDialog
import settings.AppSettings
import stubs.AppRun
import stubs.StandInServer

/** Starts the app on the stand-in with the sample data, which each test may change first. */
abstract class AppTest {
    val server = StandInServer(File("stubs/sample-data.json").readText())
    lateinit var activity: MainActivity
    /**
     * Read again on each access, so after a refresh it returns whatever fragment is first; it is
     * only usable after launch.
     */
    val fragment get() = activity.supportFragmentManager.fragments.first() as BrivaNorFragmentV3

    fun launch() {
        activity = AppRun.launch(server).get()
    }

    fun settle() = AppRun.settle(server)

    fun screen() = AppRun.screenText(activity.window.decorView)

    fun sent() = server.requests.map { "${it.method} ${it.path}" }

    fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    fun click(button: Int) {
        dialog().getButton(button).performClick()
        settle()
    }

    fun prefs() = AppSettings.prefs

    @After
    fun stop() = server.shutdown()
}
