package io.github.velnolio.shopify.model.payload.incoming

import io.github.velnolio.shopify.model.webhook.Webhook
import kotlinx.serialization.Serializable

/**
 * What the webhooks endpoint answers with: its "webhook" key holds the webhook that was created.
 */
@Serializable
data class RegisterWebhookResponse(
    val webhook: Webhook
)
