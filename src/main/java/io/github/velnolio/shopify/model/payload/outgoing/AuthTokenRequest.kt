/*
 * Serializable request body carrying client credentials and a code; snake_case property names
 * become the JSON keys.
 */
package io.github.velnolio.shopify.model.payload.outgoing

import kotlinx.serialization.Serializable

@Serializable
data class AuthTokenRequest(
    val client_id: String,
    val client_secret: String,
    val code: String
)
