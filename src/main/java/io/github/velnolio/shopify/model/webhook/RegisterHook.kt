/*
 * Serializable wrapper that nests one Webhook under a single "webhook" JSON key.
 */
package io.github.velnolio.shopify.model.webhook

import kotlinx.serialization.Serializable

@Serializable
data class RegisterHook(
    val webhook: Webhook
)
