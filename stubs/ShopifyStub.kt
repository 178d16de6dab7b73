/*
 * Stand-in for the two Shopify Admin API endpoints that this library calls, for the tests and the
 * example: HTTPS on the loopback address, state in memory; callers pass `shop` as the shop name.
 */
package io.github.velnolio.shopify.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.Collections
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class ShopifyStub(
    private val apiKey: String,
    private val apiSecret: String,
    private val scope: String,
    port: Int = 0
) {
    private val codes = Collections.synchronizedSet(mutableSetOf<String?>())
    private val tokens = Collections.synchronizedSet(mutableSetOf<String?>())

    /** The webhooks registered so far, each with the id it was given. */
    val webhooks = CopyOnWriteArrayList<JsonObject>()

    private val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val shop get() = "localhost:${server.address.port}"

    init {
        val keyFile = File("stubs/localhost.p12").absolutePath
        val password = "changeit".toCharArray()
        // The JVM that calls the stub trusts its certificate.
        System.setProperty("javax.net.ssl.trustStore", keyFile)
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
        val keyStore = KeyStore.getInstance("PKCS12").apply { File(keyFile).inputStream().use { load(it, password) } }
        val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, password) }
        server.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keys.keyManagers, null, null) })
        // These contexts take any method and any path under the prefix, so a GET to the webhooks
        // path is handled as a registration attempt here, while Shopify answers it with the list
        // of webhooks.
        server.createContext("/admin/oauth/access_token", ::accessToken)
        server.createContext("/admin/api/2021-01/webhooks.json", ::webhook)
        server.start()
    }

    /** A new one-time install code, as Shopify's OAuth redirect carries it. */
    fun newCode(): String = UUID.randomUUID().toString().also { codes.add(it) }

    fun issued(token: String) = token in tokens

    fun stop() = server.stop(0)

    private fun accessToken(exchange: HttpExchange) {
        val body = readObject(exchange)
        if (body == null || body.text("client_id") != apiKey || body.text("client_secret") != apiSecret ||
            !codes.remove(body.text("code"))
        ) {
            return respond(exchange, 400, error("invalid client credentials or code"))
        }
        val token = UUID.randomUUID().toString().also { tokens.add(it) }
        respond(exchange, 200, JsonObject(mapOf("access_token" to JsonPrimitive(token), "scope" to JsonPrimitive(scope))))
    }

    private fun webhook(exchange: HttpExchange) {
        if (exchange.requestHeaders.getFirst("X-Shopify-Access-Token") !in tokens) {
            return respond(exchange, 401, error("invalid access token"))
        }
        val hook = readObject(exchange)?.get("webhook") as? JsonObject
        val topic = hook?.text("topic")
        val address = hook?.text("address")
        if (topic == null || address == null) {
            return respond(exchange, 400, error("webhook needs topic and address"))
        }
        if (webhooks.any { it.text("topic") == topic && it.text("address") == address }) {
            return respond(exchange, 422, error("address for this topic has already been taken"))
        }
        // Ids here count up from 1 in order of registration, unlike the large ids Shopify assigns.
        val stored = JsonObject(mapOf(
            "id" to JsonPrimitive(webhooks.size + 1L),
            "topic" to JsonPrimitive(topic),
            "address" to JsonPrimitive(address),
            "format" to JsonPrimitive(hook.text("format") ?: "json")
        ))
        webhooks.add(stored)
        respond(exchange, 201, JsonObject(mapOf("webhook" to stored)))
    }

    private fun readObject(exchange: HttpExchange): JsonObject? = try {
        Json.parseToJsonElement(exchange.requestBody.reader().readText()) as? JsonObject
    } catch (e: SerializationException) {
        null
    }

    private fun JsonObject.text(key: String) = (get(key) as? JsonPrimitive)?.contentOrNull

    private fun error(message: String) = JsonObject(mapOf("errors" to JsonPrimitive(message)))

    private fun respond(exchange: HttpExchange, status: Int, body: JsonElement) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
