// Stand-in for the GPS tracking server: its stored data (loaded from server-seed.json) and the
// JSON helpers the endpoint files share.
package standin.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun JsonObject.int(key: String, default: Int = 0): Int =
    get(key)?.takeIf { !it.isJsonNull }?.asString?.toDoubleOrNull()?.toInt() ?: default

fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString

fun JsonObject.dbl(key: String): Double = get(key)?.takeIf { !it.isJsonNull }?.asDouble ?: 0.0

fun JsonObject.arr(key: String): JsonArray = getAsJsonArray(key) ?: JsonArray().also { add(key, it) }

fun JsonArray.objects(): List<JsonObject> = map { it.asJsonObject }

fun jsonOf(vararg pairs: Pair<String, Any?>): JsonObject = gson.toJsonTree(mapOf(*pairs)).asJsonObject

fun ints(values: List<Int>): JsonArray = JsonArray().apply { values.forEach { add(it) } }

val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

class ServerState(val root: JsonObject) {

    /** A stored collection by its seed name ("devices", "alerts", ...). */
    fun list(name: String): JsonArray = root.arr(name)

    fun byId(name: String, id: Int?): JsonObject? = list(name).objects().firstOrNull { it.int("id") == id }

    /** The entries of a collection that belong to the user. */
    fun owned(name: String, userId: Int): List<JsonObject> = list(name).objects().filter { it.int("user_id") == userId }

    fun ownedById(name: String, userId: Int, id: Int?): JsonObject? = owned(name, userId).firstOrNull { it.int("id") == id }

    fun nextId(name: String): Int = (list(name).objects().maxOfOrNull { it.int("id") } ?: 0) + 1

    fun add(name: String, item: JsonObject): JsonObject {
        item.addProperty("id", nextId(name))
        list(name).add(item)
        return item
    }

    fun remove(name: String, item: JsonObject) {
        list(name).remove(item)
    }

    fun userByHash(hash: String?): JsonObject? =
        if (hash.isNullOrEmpty()) null else list("users").objects().firstOrNull { it.str("api_hash") == hash }

    companion object {
        private val seed: JsonObject by lazy {
            JsonParser.parseString(ServerState::class.java.getResourceAsStream("/server-seed.json")!!.reader().readText()).asJsonObject
        }

        fun fromSeed(): ServerState = ServerState(seed.deepCopy()).apply { placeTracks() }
    }

    /**
     * Each seeded device track (points without times) becomes timed positions that end just now
     * and all lie within today; the device's position, speed, time and tail follow its last points.
     */
    private fun placeTracks() {
        val now = Calendar.getInstance()
        val sinceMidnight = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND)
        for (device in list("devices").objects()) {
            val track = device.arr("track").map { it.asJsonArray }
            if (track.isEmpty()) continue
            val step = minOf(60, sinceMidnight / (track.size + 1)).toLong()
            val positions = track.mapIndexed { i, p ->
                jsonOf(
                    "lat" to p[0].asDouble, "lng" to p[1].asDouble, "speed" to p[2].asInt, "course" to p[3].asString,
                    "time" to timeFormat.format(now.timeInMillis - (track.size - i) * step * 1000)
                )
            }
            device.add("positions", JsonArray().apply { positions.forEach { add(it) } })
            device.remove("track")
            val last = positions.last()
            device.addProperty("lat", last.dbl("lat"))
            device.addProperty("lng", last.dbl("lng"))
            device.addProperty("speed", last.int("speed"))
            device.addProperty("time", last.str("time"))
            device.add("tail", JsonArray().apply {
                positions.takeLast(10).forEach { add(jsonOf("lat" to it.str("lat"), "lng" to it.str("lng"))) }
            })
        }
    }
}
