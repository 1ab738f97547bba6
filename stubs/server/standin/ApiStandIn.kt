// Stand-in for the road-maintenance API server (RoadSurveilanceApiService's endpoints), which
// can't be had here. It keeps drivers, classifiers and tasks from a seed file in memory, issues a
// connection token on login, and computes every answer from that state and the request.
package standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import java.util.UUID

/**
 * Serves the API under /api/v3/winter-season/. Every call needs X-AUTH-TOKEN equal to authKey,
 * and every call but connect an X-CONNECTION-TOKEN issued by connect.
 */
class ApiStandIn(private val seedFile: File, private val authKey: String) : HttpStandIn() {
    private val gson = Gson()
    private lateinit var seed: JsonObject
    private val connections = HashMap<String, JsonObject>()

    init {
        reset()
    }

    val baseUrl: String get() = "http://127.0.0.1:$port/api/v3/winter-season/"

    /**
     * Back to the seed's state, with no connections.
     */
    @Synchronized
    fun reset() {
        seed = JsonParser.parseString(seedFile.readText()).asJsonObject
        connections.clear()
    }

    @Synchronized
    fun task(id: Long): JsonObject? = tasks().firstOrNull { it["id"].asLong == id }

    @Synchronized
    override fun handle(request: Request): Reply {
        val path = request.target.substringAfter("/api/v3/winter-season/", "")
        if (request.headers["x-auth-token"] != authKey) return error(401, "Authentication Required")
        val body = if (request.body.isEmpty()) JsonObject() else JsonParser.parseString(request.body).asJsonObject
        if (request.method == "POST" && path == "connect") return connect(body)
        val driver = connections[request.headers["x-connection-token"]] ?: return error(401, "Authentication Required")
        val segments = path.split('/')
        return when {
            request.method == "GET" && path == "classifiers" -> ok(JsonObject().apply {
                add("masteries", seed["masteries"]); add("job_types", seed["job_types"]); add("materials", seed["materials"])
            })
            request.method == "GET" && path == "tasks" -> ok(JsonObject().apply {
                add("tasks", JsonArray().apply { tasks().filter { isListed(it, driver) }.forEach { add(it) } })
            })
            request.method == "GET" && path == "tasks/ongoing" ->
                tasks().firstOrNull { isOngoingOf(it, driver) }?.let { ok(JsonObject().apply { add("task", it) }) }
                    ?: error(404, "Task not found")
            request.method == "POST" && path == "tasks" -> createTask(body, driver)
            request.method == "POST" && segments.size == 3 && segments[0] == "tasks" -> {
                val id = segments[1].toLong()
                val task = task(id)
                when {
                    segments[2] == "accept" && task != null && isListed(task, driver) -> {
                        task.addProperty("status", "ongoing")
                        task.addProperty("tab_number", driver["tab_number"].asInt)
                        for (key in listOf("material_key", "material_amount", "warehouse_id", "use_solvent")) task.add(key, body[key])
                        ok(JsonObject().apply { addProperty("task_id", id) })
                    }
                    segments[2] == "finish" && task != null && isOngoingOf(task, driver) -> {
                        task.addProperty("status", "finished")
                        ok(JsonObject().apply { addProperty("task_id", id) })
                    }
                    else -> error(404, "Task with ID: $id not found")
                }
            }
            request.method == "POST" && segments.size == 3 && segments[0] == "checkpoints" ->
                checkpoint(segments[1], segments[2], body, driver)
            else -> error(404, "Not found")
        }
    }

    private fun connect(body: JsonObject): Reply {
        val driver = (seed["drivers"] as JsonArray).map { it.asJsonObject }.firstOrNull {
            it["license_plate"].asString == body["license_plate"]?.asString &&
                    it["tab_number"].asString == body["tab_number"]?.asString
        } ?: return error(401, "Authentication Required")
        val token = UUID.randomUUID().toString()
        connections[token] = driver
        return ok(driver.deepCopy().apply { addProperty("token", token) })
    }

    private fun createTask(body: JsonObject, driver: JsonObject): Reply {
        if (warehouseIds(driver).none { it == body["warehouse_id"]?.asLong }) return error(404, "Warehouse not found")
        if ((seed["materials"] as JsonArray).none { it.asJsonObject["key"].asString == body["material_key"]?.asString }) {
            return error(404, "Material not found")
        }
        val task = JsonObject().apply {
            addProperty("id", (tasks().maxOfOrNull { it["id"].asLong } ?: 0) + 1)
            addProperty("status", "ongoing")
            addProperty("tab_number", driver["tab_number"].asInt)
            add("warehouse_id", body["warehouse_id"])
            add("job_type_id", seed["new_task_job_type_id"])
            add("material_key", body["material_key"])
            add("material_amount", body["material_amount"])
            add("material_norm", JsonNull.INSTANCE)
            add("use_solvent", body["use_solvent"])
            addProperty("start_datetime", OffsetDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString())
            add("note", JsonNull.INSTANCE)
            add("road_sections", JsonArray())
            add("available_job_modes", JsonArray().apply { (seed["job_types"] as JsonArray).map { it.asJsonObject["mode"].asString }.distinct().forEach { add(it) } })
            add("checkpoints", JsonArray())
        }
        (seed["tasks"] as JsonArray).add(task)
        return ok(JsonObject().apply { add("task", task) })
    }

    /**
     * Start records a checkpoint on the driver's ongoing task; stop sets the stop time of a
     * recorded one. Both answer with the task's checkpoints.
     */
    private fun checkpoint(uuid: String, action: String, body: JsonObject, driver: JsonObject): Reply {
        val taskId = body["task_id"].asLong
        val task = task(taskId)?.takeIf { isOngoingOf(it, driver) } ?: return error(404, "Task with ID: $taskId not found")
        val checkpoints = task["checkpoints"] as JsonArray
        val recorded = checkpoints.map { it.asJsonObject }.firstOrNull { it["uuid"].asString == uuid }
        when (action) {
            "start" -> {
                if (recorded != null) checkpoints.remove(recorded)
                checkpoints.add(body.deepCopy().apply { addProperty("uuid", uuid); add("stopped_at", JsonNull.INSTANCE) })
            }
            "stop" -> (recorded ?: return error(404, "Checkpoint not found")).add("stopped_at", body["stopped_at"])
            else -> return error(404, "Not found")
        }
        return ok(JsonObject().apply { add("checkpoints", checkpoints) })
    }

    private fun tasks(): List<JsonObject> = (seed["tasks"] as JsonArray).map { it.asJsonObject }

    private fun warehouseIds(driver: JsonObject): List<Long> = (seed["masteries"] as JsonArray).map { it.asJsonObject }
        .filter { it["id"].asLong == driver["mastery_id"].asLong }
        .flatMap { m -> (m["warehouses"] as JsonArray).map { it.asJsonObject["id"].asLong } }

    private fun isOngoingOf(task: JsonObject, driver: JsonObject) =
        task["status"].asString == "ongoing" && task["tab_number"]?.asInt == driver["tab_number"].asInt

    /**
     * New tasks of the driver's mastery's warehouses, and the driver's own ongoing one.
     */
    private fun isListed(task: JsonObject, driver: JsonObject) = isOngoingOf(task, driver) ||
            (task["status"].asString == "new" && task["warehouse_id"].asLong in warehouseIds(driver))

    private fun ok(json: JsonElement) = Reply(200, gson.toJson(json).toByteArray())

    private fun error(status: Int, message: String) =
        Reply(status, gson.toJson(JsonObject().apply { addProperty("message", message) }).toByteArray())
}
