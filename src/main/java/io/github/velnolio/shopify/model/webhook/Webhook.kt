/*
 * Serializable record of a webhook's topic and address, with format defaulting to json.
 */
package io.github.velnolio.shopify.model.webhook

@kotlinx.serialization.Serializable
data class Webhook(
  val topic: String,
  val address: String,
  val format: String = "json"
)
