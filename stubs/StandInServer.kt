/*
 * STAND-IN SERVER (not the real one): the shop's web API, CDN API, login API and photo-upload
 * (S3-style) endpoint can't be had here. One okhttp3 MockWebServer on this machine answers them all
 * from a JSON data file that the run gives it:
 *   { "settings": { ...the app's settings store, as sign-in leaves it... },
 *     "routes": { "GET /path?query": { "status": 200, "body": ... }, "DELETE /path": { ... } } }
 * A key with the query matches before one without; "status" defaults to 200; a route without a
 * "body" answers empty. Unknown routes answer 404. Every request is kept in [requests], and the
 * "file" part of a multipart upload in [uploads], by path.
 */
package stubs

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class StandInServer(dataText: String) {
    private val data: JsonObject = JsonParser.parseString(dataText).asJsonObject
    val settings: JsonObject = data.getAsJsonObject("settings") ?: JsonObject()
    val routes: JsonObject = data.getAsJsonObject("routes") ?: JsonObject()
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    val uploads = ConcurrentHashMap<String, ByteArray>()
    private val server = MockWebServer()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = answer(request)
        }
    }

    /** Starts on this machine and gives the base URL. */
    fun start(): String {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return server.url("/").toString()
    }

    fun shutdown() = server.shutdown()

    /** Sets (or replaces) the answer of one route. */
    fun route(key: String, body: String?, status: Int = 200) {
        routes.add(key, JsonObject().apply {
            addProperty("status", status)
            if (body != null) add("body", JsonParser.parseString(body))
        })
    }

    private fun answer(request: RecordedRequest): MockResponse {
        val path = request.path.orEmpty()
        val contentType = request.getHeader("Content-Type").orEmpty()
        if (contentType.startsWith("multipart/")) {
            MultipartReader(request.body.clone(), contentType.substringAfter("boundary=")).use { reader ->
                while (true) {
                    val part = reader.nextPart() ?: break
                    if (part.headers["Content-Disposition"].orEmpty().contains("name=\"file\"")) {
                        uploads[path] = part.body.readByteArray()
                    }
                }
            }
        }
        requests += request
        val route = routes["${request.method} $path"] ?: routes["${request.method} ${path.substringBefore('?')}"]
            ?: return MockResponse().setResponseCode(404)
        val answer = route.asJsonObject
        return MockResponse().setResponseCode(answer["status"]?.asInt ?: 200).apply {
            answer["body"]?.let { setBody(it.toString()) }
        }
    }
}
