/*
 * Stand-in for the WebEngage debug (inspector) server: a JDK HttpServer on 127.0.0.1 at an
 * ephemeral port. It pairs and validates the sessions it was told about (session_id, token,
 * license_code), answers validation with session_id, token_to_sync and expires_in, accepts event
 * batches only with a session's bearer token_to_sync and keeps them, and answers "stop" to the
 * batches of a session it was told to end.
 */
package com.webengage.debugserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONArray
import org.json.JSONObject

class DebugServer {
    class Session(
        val sessionId: String,
        val token: String,
        val licenseCode: String,
        val tokenToSync: String,
        val expiresIn: String
    ) {
        @Volatile var ended = false
    }

    private val sessions = CopyOnWriteArrayList<Session>()
    val batches = CopyOnWriteArrayList<JSONArray>()
    val validations = AtomicInteger()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun addSession(session: Session) = sessions.add(session)

    fun endSession(sessionId: String) = sessions.filter { it.sessionId == sessionId }.forEach { it.ended = true }

    fun start(): DebugServer {
        server.createContext("/debug/pairing.js") { ex ->
            if (find(ex) == null) reply(ex, 401, mapOf("error" to "Unknown session or license code"))
            else reply(ex, 200, mapOf("paired" to true))
        }
        server.createContext("/debug/validate.js") { ex ->
            validations.incrementAndGet()
            val s = find(ex)
            when {
                s == null -> reply(ex, 401, mapOf("error" to "Unknown session or license code"))
                s.ended -> reply(ex, 200, mapOf("valid" to false, "error" to "Session ended"))
                else -> reply(ex, 200, mapOf("valid" to true, "session_id" to s.sessionId,
                    "token_to_sync" to s.tokenToSync, "expires_in" to s.expiresIn))
            }
        }
        server.createContext("/debug/m2.jpg") { ex ->
            val bearer = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            val s = sessions.firstOrNull { it.tokenToSync == bearer }
            val body = ex.requestBody.use { it.readBytes().toString(Charsets.UTF_8) }
            when {
                s == null -> reply(ex, 401, mapOf("error" to "Invalid sync token"))
                s.ended -> reply(ex, 200, mapOf("data" to "stop"))
                else -> try {
                    val batch = JSONArray(body)
                    batches.add(batch)
                    reply(ex, 200, mapOf("data" to batch.length()))
                } catch (e: Exception) {
                    reply(ex, 400, mapOf("data" to "error", "error" to "Bad batch: ${e.message}"))
                }
            }
        }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    private fun find(ex: HttpExchange): Session? {
        val query = (ex.requestURI.rawQuery ?: "").split("&").filter { "=" in it }.associate {
            val (k, v) = it.split("=", limit = 2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        return sessions.firstOrNull {
            it.sessionId == query["session_id"] && it.token == query["token_to_validate"] &&
                it.licenseCode == query["license_code"]
        }
    }

    private fun reply(ex: HttpExchange, status: Int, body: Map<String, Any>) {
        val bytes = JSONObject(body).toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
