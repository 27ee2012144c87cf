// Stand-in for the app's server: answers the three CommonService calls on this machine from its
// own state. Every request must carry the nonce MD5(body + body length); the award must carry the
// sign derived from a token it handed out, and each token signs one award.
package com.zaltavia.server

import com.google.gson.JsonObject
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.time.LocalDate
import java.util.UUID

class AppServer(port: Int = 8089) {

    /** The reward type that the server has a config for (ad_id 1). */
    var typeId = 5
    /** Seconds of watching in one unit, and units in one round. */
    var durationPer = 15
    var completeCount = 5
    /** Coins of one award, seconds to wait after it, and awards in a day. */
    var coin = 100
    var waitSeconds = 600
    var awardsPerDay = 10

    private var day = LocalDate.now()
    private var awardsToday = 0
    private var lastAwardAt = 0L
    private val tokens = HashSet<String>()
    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)

    init {
        handle("/welfare/adAwardNewConfig") { config() }
        handle("/user/token") { UUID.randomUUID().toString().let { tokens.add(it); ok("""{"token":"$it"}""") } }
        handle("/welfare/adAward") { award(it) }
    }

    fun start() = server.start()

    fun stop() = server.stop(0)

    private fun handle(path: String, answer: (JsonObject) -> String) {
        server.createContext(path) { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val reply = synchronized(this) {
                if (exchange.requestHeaders.getFirst("nonce") != hex("MD5", body + body.length)) {
                    error(401, "nonce 错误")
                } else {
                    answer(Gson().fromJson(body, JsonObject::class.java))
                }
            }.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, reply.size.toLong())
            exchange.responseBody.use { it.write(reply) }
        }
    }

    private fun ok(busData: String) = """{"code":200,"msg":"ok","data":{"busData":$busData}}"""

    private fun error(code: Int, msg: String) = """{"code":$code,"msg":"$msg","data":null}"""

    private fun newDay() {
        if (LocalDate.now() != day) {
            day = LocalDate.now()
            awardsToday = 0
        }
    }

    /** can: 2 when the day's awards are used up, 1 while waiting after an award, else 0. */
    private fun config(): String {
        newDay()
        val waitLeft = waitSeconds - ((System.currentTimeMillis() - lastAwardAt) / 1000).toInt()
        val can = if (awardsToday >= awardsPerDay) 2 else if (awardsToday > 0 && waitLeft > 0) 1 else 0
        return ok(
            """{"rewards":[{"type_id":$typeId,"ad_id":1,"can":$can,"count_down":${if (can == 1) waitLeft else 0}}],""" +
                """"basic_config":{"kan_kan_zhuan":{"duration_per":$durationPer,"complete_count":$completeCount}}}"""
        )
    }

    /** coin_status: -1 for a reward without config, -3 when the day's awards are used up, else 0. */
    private fun award(request: JsonObject): String {
        val token = tokens.firstOrNull { sign(it) == request.get("sign")?.asString } ?: return error(403, "签名错误")
        tokens.remove(token)
        newDay()
        val status = if (request.get("type_id")?.asString != typeId.toString() || request.get("ad_id")?.asString != "1") -1
            else if (awardsToday >= awardsPerDay) -3 else 0
        if (status == 0) {
            awardsToday++
            lastAwardAt = System.currentTimeMillis()
        }
        return ok("""{"coin_status":$status,"coin":${if (status == 0) coin else 0}}""")
    }

    private fun sign(token: String) = hex("SHA-256", hex("SHA-256", token).substring(10, 40)).substring(10, 50)

    private fun hex(algorithm: String, s: String) =
        MessageDigest.getInstance(algorithm).digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
}
