/*
 * Stand-in for the mall backend, which can't be had here: the JDK's HTTP server on 127.0.0.1
 * answering the app's form POSTs from mall-data.json (pages, totals and the per-subject filter
 * computed from it), and serving the bytes behind every file_url and download_url.
 */
package mall

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.concurrent.Executors

class MallServer(private val data: JsonObject = load()) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /**
     * The server's own address, the base of every path and of the urls it hands out.
     */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    /**
     * Every API request so far: its path and form fields.
     */
    val requests: MutableList<Pair<String, Map<String, String>>> = java.util.concurrent.CopyOnWriteArrayList()

    fun start() = apply {
        server.createContext("/api/") { exchange -> reply(exchange, api(exchange)) }
        server.createContext("/files/") { exchange -> file(exchange) }
        server.executor = Executors.newCachedThreadPool()
        server.start()
    }

    fun stop() = server.stop(0)

    private fun api(exchange: HttpExchange): JsonObject {
        val params = exchange.requestBody.readBytes().decodeToString().split("&")
            .filter { it.contains("=") }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val path = exchange.requestURI.path
        requests.add(path to params)
        if (path == "/api/version/lastestVersionTips") {
            val version = data.getAsJsonObject("version").deepCopy()
            val downloadUrl = version.get("download_url").asString
            if (downloadUrl.startsWith("/")) version.addProperty("download_url", url + downloadUrl)
            return success(version)
        }
        if (params["token"].isNullOrEmpty()) return failure("1001", "请先登录")
        return when (path) {
            "/api/subjectfile/subjectlist" -> success(page(params, JsonArray().apply {
                subjects().forEach { subject ->
                    add(JsonObject().apply {
                        add("subject_id", subject.get("subject_id"))
                        add("subject_name", subject.get("subject_name"))
                        addProperty("total", subject.getAsJsonArray("files").size())
                    })
                }
            }))
            "/api/subjectfile/majorfilelist" -> success(page(params, files(null, data.getAsJsonArray("other_files"), 2)))
            "/api/subjectfile/subjectfilelist" -> {
                val id = params["subject_id"] ?: params["sub_subject_id"]
                val subject = subjects().firstOrNull { it.get("subject_id").asString == id }
                success(page(params, files(subject, subject?.getAsJsonArray("files") ?: JsonArray(), 1)))
            }
            else -> failure("404", "未知接口 $path")
        }
    }

    private fun subjects() = data.getAsJsonArray("subjects").map { it.asJsonObject }

    private fun files(subject: JsonObject?, entries: JsonArray, type: Int) = JsonArray().apply {
        entries.map { it.asJsonObject }.forEach { entry ->
            val name = entry.get("file").asString
            add(JsonObject().apply {
                addProperty("app_id", 1)
                addProperty("create_at", 1700000000)
                addProperty("create_time", "2023-11-15 06:13:20")
                addProperty("file_url", "$url/files/$name")
                addProperty("filemd5", md5(content(name)))
                addProperty("major_id", 1)
                addProperty("status", 1)
                addProperty("subject_file_id", name.hashCode() and 0xffff)
                add("subject_file_name", entry.get("name"))
                addProperty("subject_file_type", type)
                add("subject_file_type_name", entry.get("type_name"))
                addProperty("subject_id", subject?.get("subject_id")?.asInt ?: 0)
                addProperty("sync_id", 0)
                addProperty("type", type)
                addProperty("update_at", 1700000000)
                addProperty("update_time", "2023-11-15 06:13:20")
            })
        }
    }

    private fun page(params: Map<String, String>, all: JsonArray) = JsonObject().apply {
        val page = params["page"]?.toIntOrNull() ?: 1
        val size = params["page_size"]?.toIntOrNull() ?: 20
        val rows = JsonArray()
        all.drop((page - 1) * size).take(size).forEach { rows.add(it) }
        add("data", rows)
        addProperty("page", page)
        addProperty("page_size", size)
        addProperty("total_page", (all.size() + size - 1) / size)
        addProperty("total", all.size())
    }

    private fun file(exchange: HttpExchange) {
        val name = exchange.requestURI.path.substringAfterLast("/")
        val known = name in subjects().flatMap { it.getAsJsonArray("files") }
            .plus(data.getAsJsonArray("other_files")).map { it.asJsonObject.get("file").asString }
            .plus(data.getAsJsonObject("version").get("download_url").asString.substringAfterLast("/"))
        val all = content(name)
        // A "Range: bytes=from-to" request gets that part, as from any file server.
        val range = exchange.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.split("-")
        val from = range?.getOrNull(0)?.toIntOrNull() ?: 0
        val to = range?.getOrNull(1)?.toIntOrNull() ?: (all.size - 1)
        val bytes = all.copyOfRange(from, to + 1)
        if (range != null) exchange.responseHeaders.add("Content-Range", "bytes $from-$to/${all.size}")
        exchange.responseHeaders.add("Accept-Ranges", "bytes")
        val status = if (!known) 404 else if (range != null) 206 else 200
        exchange.sendResponseHeaders(status, if (known) bytes.size.toLong() else -1)
        // Sent in pieces with a pause between them, as over a slow network, so progress shows.
        if (known) bytes.asList().chunked(1024).forEach {
            exchange.responseBody.write(it.toByteArray())
            exchange.responseBody.flush()
            Thread.sleep(25)
        }
        exchange.close()
    }

    private fun reply(exchange: HttpExchange, body: JsonObject) {
        val bytes = Gson().toJson(body).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
        exchange.close()
    }

    private fun success(data: Any) = JsonObject().apply {
        addProperty("status", "0")
        addProperty("msg", "")
        add("data", Gson().toJsonTree(data))
    }

    private fun failure(status: String, msg: String) = JsonObject().apply {
        addProperty("status", status)
        addProperty("msg", msg)
    }

    companion object {
        fun load(): JsonObject = MallServer::class.java.getResourceAsStream("/mall/mall-data.json")!!
            .reader().use { JsonParser.parseReader(it).asJsonObject }

        /**
         * A file's bytes: its name repeated to 32 KB, so every file has its own content and md5.
         */
        fun content(name: String): ByteArray {
            val line = "$name\n".toByteArray()
            return ByteArray(32 * 1024) { line[it % line.size] }
        }

        private fun md5(bytes: ByteArray) =
            MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
    }
}
