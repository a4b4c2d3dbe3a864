// Stand-in for the GPS tracking server the app talks to (it is not available here): an in-memory
// HTTP server on 127.0.0.1:18080, paths under /api/, seeded from server-seed.json, with the images
// it names. Tests only.
package standin.server

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

val gson: Gson = GsonBuilder().serializeNulls().create()

/** One call as the endpoints see it; `user` is the signed-in user of a call that needs one. */
class Request(
    val query: Map<String, List<String>>,
    val form: Map<String, List<String>>,
    val body: JsonObject?,
    val pathParams: Map<String, String>,
    val user: JsonObject?
) {
    /** A parameter from the path, the form, the query or a JSON body, in that order. */
    fun param(name: String): String? = pathParams[name] ?: form[name]?.firstOrNull() ?: query[name]?.firstOrNull()
        ?: body?.get(name)?.takeIf { it.isJsonPrimitive }?.asString

    fun int(name: String): Int? = param(name)?.trim()?.toIntOrNull()

    /** Every value of a repeated parameter (`devices[]`). */
    fun list(name: String): List<String> = form[name] ?: query[name] ?: emptyList()

    val userId: Int get() = user!!.int("id")
}

class Answer(val code: Int, val body: ByteArray, val type: String = "application/json; charset=utf-8")

fun ok(value: Any): Answer = Answer(200, gson.toJson(value).toByteArray())
fun done(vararg extra: Pair<String, Any?>): Answer = ok(mapOf("status" to 1, *extra))
fun fail(code: Int, message: String): Answer = Answer(code, gson.toJson(mapOf("status" to 0, "message" to message)).toByteArray())

class Route(val method: String, pattern: String, val open: Boolean, val handler: (Request, ServerState) -> Answer) {
    private val parts = pattern.split("/")
    val placeholders = parts.count { it.startsWith("{") }

    fun match(method: String, path: String): Map<String, String>? {
        val segments = path.split("/")
        if (method != this.method || segments.size != parts.size) return null
        val params = HashMap<String, String>()
        for ((part, segment) in parts.zip(segments)) {
            if (part.startsWith("{")) params[part.trim('{', '}')] = segment
            else if (part != segment) return null
        }
        return params
    }
}

/** The endpoint table; each area file adds its endpoints with these. */
class Routes {
    val all = mutableListOf<Route>()
    fun get(path: String, open: Boolean = false, h: (Request, ServerState) -> Answer) { all += Route("GET", path, open, h) }
    fun post(path: String, open: Boolean = false, h: (Request, ServerState) -> Answer) { all += Route("POST", path, open, h) }
    fun patch(path: String, h: (Request, ServerState) -> Answer) { all += Route("PATCH", path, false, h) }
    fun delete(path: String, h: (Request, ServerState) -> Answer) { all += Route("DELETE", path, false, h) }
}

class StandInServer {

    @Volatile
    var state: ServerState = ServerState.fromSeed()
        private set

    private val routes = Routes().apply {
        accountEndpoints(); mapEndpoints(); devicesEndpoints(); historySetupEndpoints(); alertsEndpoints(); toolsEndpoints(); imageEndpoints()
    }.all.sortedBy { it.placeholders }

    private var http: HttpServer? = null

    fun start(): StandInServer {
        http = HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0).apply {
            createContext("/api/") { exchange -> exchange.use { respond(it, handle(it)) } }
            start()
        }
        return this
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    /** Back to the seeded state. */
    fun reset() {
        state = ServerState.fromSeed()
    }

    private fun handle(exchange: HttpExchange): Answer {
        val path = exchange.requestURI.rawPath.removePrefix("/api/").trimEnd('/')
        val method = exchange.requestMethod.uppercase()
        val query = parseForm(exchange.requestURI.rawQuery)
        val raw = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val isJson = exchange.requestHeaders.getFirst("Content-Type")?.contains("json") == true
        val body = if (isJson && raw.isNotBlank()) JsonParser.parseString(raw).asJsonObject else null
        val form = if (isJson) emptyMap() else parseForm(raw)

        val (route, pathParams) = routes.firstNotNullOfOrNull { route -> route.match(method, path)?.let { route to it } }
            ?: return fail(404, "No such endpoint: $path")
        synchronized(this) {
            val current = state
            val user = current.userByHash(query["user_api_hash"]?.firstOrNull())
            if (!route.open && user == null) return fail(401, "Unauthenticated")
            val request = Request(query, form, body, pathParams, user)
            return try {
                route.handler(request, current)
            } catch (e: Exception) {
                fail(500, e.toString())
            }
        }
    }

    private fun respond(exchange: HttpExchange, answer: Answer) {
        exchange.responseHeaders.add("Content-Type", answer.type)
        exchange.sendResponseHeaders(answer.code, answer.body.size.toLong())
        exchange.responseBody.use { it.write(answer.body) }
    }

    companion object {
        const val PORT = 18080
        const val BASE_URL = "http://127.0.0.1:$PORT/api/"

        fun parseForm(raw: String?): Map<String, List<String>> {
            if (raw.isNullOrEmpty()) return emptyMap()
            return raw.split("&").filter { it.isNotEmpty() }.map {
                val key = URLDecoder.decode(it.substringBefore("="), "UTF-8")
                key to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
            }.groupBy({ it.first }, { it.second })
        }

        /** Runs the stand-in server alone until the process is stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            StandInServer().start()
            println("Stand-in tracking server at $BASE_URL")
        }
    }
}
