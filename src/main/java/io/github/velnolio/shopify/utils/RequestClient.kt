/*
 * Builds a Ktor HTTP client on the CIO engine that logs traffic and reads and writes JSON bodies
 * through kotlinx.serialization. Each init call returns a new client.
 */
package io.github.velnolio.shopify.utils

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import io.ktor.client.features.logging.DEFAULT
import io.ktor.client.features.logging.LogLevel
import io.ktor.client.features.logging.Logger
import io.ktor.client.features.logging.Logging
import kotlinx.serialization.json.Json

object RequestClient {

    fun init(): HttpClient {
        return HttpClient(CIO) {
            install(Logging) {
                // INFO logs the request line and the response status, but no headers or bodies.
                level = LogLevel.INFO
                logger = Logger.DEFAULT
            }
            install(JsonFeature) {
                serializer = KotlinxSerializer(
                    Json {
                        // Fields with no matching property are skipped instead of failing
                        // decoding, and lenient parsing also accepts unquoted strings.
                        ignoreUnknownKeys = true
                        prettyPrint = true
                        isLenient = true
                    }
                )
            }
        }
    }

}
