// Stand-in for the app maker's config server (the app's config_host setting points at it): it answers the
// agreement list and the config value asked for from config.json beside this file, and serves the other files
// beside it (the agreement pages). Relative addresses in config.json are made absolute against the Host the
// request came to. Run from the project folder: ConfigServerKt <address> <port>.
package configserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URI

private val dir = File("stubs/configserver")
private val gson = Gson()

fun main(args: Array<String>) {
    val server = HttpServer.create(InetSocketAddress(args[0], args[1].toInt()), 0)
    server.createContext("/") { ex ->
        ex.use { handle(it) }
    }
    server.start()
    println("config server on http://${args[0]}:${args[1]}/, data ${dir.absolutePath}")
}

private fun handle(ex: HttpExchange) {
    val config = gson.fromJson(File(dir, "config.json").readText(), JsonObject::class.java)
    val base = URI("http://" + ex.requestHeaders.getFirst("Host") + "/")
    fun absolute(o: JsonObject?, field: String) {
        val url = o?.get(field)?.asString ?: return
        o.addProperty(field, base.resolve(url).toString())
    }
    val name = ex.requestURI.path.removePrefix("/")
    val answer = JsonObject()
    answer.addProperty("code", 200)
    when (name) {
        "agreements" -> {
            val list = config.getAsJsonArray("agreements")
            list.forEach { absolute(it.asJsonObject, "protocolUrl") }
            answer.add("data", list)
        }
        "config" -> {
            val key = gson.fromJson(ex.requestBody.reader().readText(), JsonObject::class.java)?.get("configKey")
            val entry = config.getAsJsonObject("configs").getAsJsonObject(key?.asString ?: "")
            if (entry != null) {
                val value = entry.get("configValue")
                if (value.isJsonObject) absolute(value.asJsonObject, "downloadUrl")
                val data = JsonObject()
                data.addProperty("configValue", if (value.isJsonObject) value.toString() else value.asString)
                data.add("status", entry.get("status"))
                answer.add("data", data)
            }
        }
        else -> {
            val file = File(dir, name)
            if ('/' in name || !file.isFile) return ex.sendResponseHeaders(404, -1)
            ex.responseHeaders.add("Content-Type",
                if (name.endsWith(".html")) "text/html; charset=utf-8" else "application/octet-stream")
            ex.sendResponseHeaders(200, file.length())
            return file.inputStream().use { it.copyTo(ex.responseBody) }
        }
    }
    println("${ex.requestMethod} /$name -> $answer")
    val bytes = answer.toString().toByteArray()
    ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
    ex.sendResponseHeaders(200, bytes.size.toLong())
    ex.responseBody.write(bytes)
}
