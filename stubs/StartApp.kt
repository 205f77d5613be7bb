/*
 * THE START (host stand-in): `mvn test -Dtest=StartApp` launches MainActivity under Robolectric
 * against the stand-in server with stubs/sample-data.json (or -Dstandin.data=FILE) and prints what
 * the screen shows.
 */
package stubs

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val server = StandInServer(File(System.getProperty("standin.data", "stubs/sample-data.json")).readText())
        val activity = AppRun.launch(server).get()
        println("=== The screen ===")
        AppRun.screenText(activity.window.decorView).forEach(::println)
        server.shutdown()
    }
}
