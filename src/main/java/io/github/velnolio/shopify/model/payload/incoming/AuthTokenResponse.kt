package io.github.velnolio.shopify.model.payload.incoming

import kotlinx.serialization.Serializable

/**
 * What the shop's /admin/oauth/access_token answers with; the snake_case names are the JSON keys.
 */
@Serializable
data class AuthTokenResponse(
    val access_token: String,
    val scope: String
)
